/*
 * Walks the sticker flow on one shared game: the board, the spin after course 1's final game, and
 * placing the gift in the picture, followed by checks of how gift indexes move on. Each test first
 * writes the CoinJuniorSticker preferences through writeStickerPrefs. It then drives the screens
 * with DesktopGame taps, drags and waits, reading singletons such as StickerBoard.instance and
 * StickerPicture.instance. finishCourseOne reaches StickerSpin by playing course 1's final game,
 * while openGiftPicture sets the Sticker statics and shows the picture directly. dropGift drags
 * the gift onto the center of its slot, and assertStickerPrefs compares the five stored sticker
 * values.
 */
package com.belviren.coinjunior.screen.game;

import static com.belviren.coinjunior.DesktopGame.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belviren.coinjunior.DesktopGame;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.object.CourseMenu;
import com.belviren.coinjunior.object.Sticker;
import com.belviren.coinjunior.screen.main.HomeScreen;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

/**
 * J8-J10 from the desktop start: the sticker board, the reward spin after a course's final game,
 * placing the gift; then the rules of the gift index (start floor, subject switch, reset).
 * The game is shared, so the jobs run in name order and each brings the game where it needs it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StickerJobsTest {
    /** As DesktopGame.played names a farm sticker's sound: the map's name, then its key. */
    private static final String FARM_SOUND = "arrFarmSticker" + "sticker/farm_tinified/sound/";
    /**
     * Set once in startGame; screens, music and the Sticker statics carry over from one test to
     * the next.
     */
    private static MyGame game;

    @BeforeClass
    public static void startGame() {
        game = DesktopGame.start();
    }

    @Test
    public void j08_theBoardSavesTheSubjectOpensItsPictureWithoutAGiftAndOffersTheBuyPopup() {
        // null clears the sticker preferences, as on a fresh install.
        writeStickerPrefs(null);
        // btnSticker cannot be reached from this package, so it is read by reflection through
        // field and fetched with call.
        DesktopGame.tap(DesktopGame.call(field(HomeScreen.instance, "btnSticker")));
        DesktopGame.waitUntil("the board", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return game.getScreen() == StickerBoard.instance;
            }
        }, 30);
        final StickerBoard board = StickerBoard.instance;
        // The board's showing must appear among the event strings that DesktopGame records.
        assertTrue(DesktopGame.events.contains("screen_show screen=StickerBoard"));

        DesktopGame.tap(board.banner);
        assertNotNull(board.popupBuy.getStage());
        assertTrue(DesktopGame.events.contains("my_in_app_purchase popup_buynow=sticker_board_buynow_button"));
        // Each child Image with a listener is tapped as a close control, after which the popup
        // must be off the stage.
        for (Actor close : board.popupBuy.getChildren()) {
            if (close instanceof Image && close.getListeners().size > 0) {
                DesktopGame.tap(close);
            }
        }
        assertNull(board.popupBuy.getStage());

        // A slow frame, as on a slow phone: the pictures open before the board has fetched its sounds.
        DesktopGame.run(new Runnable() {
            @Override
            public void run() {
                DesktopGame.sleep(1.5f);
            }
        });
        // The wait proves that the board's items still become touchable after the stalled frame.
        DesktopGame.waitUntil("the board's pictures", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return board.item_forest.isTouchable();
            }
        }, 10);
        DesktopGame.tap(board.choiceForest);
        // From cleared preferences, choosing forest stores subject index 1 and the name FOREST. It
        // sets both the current and the forest gift index to 3 and leaves farm at 0.
        assertStickerPrefs(1, "FOREST", 3, 0, 3);

        DesktopGame.tap(board.item_forest);
        final StickerPicture picture = waitForPicture();
        DesktopGame.run(new Runnable() {
            @Override
            public void run() {
                assertEquals(Sticker.ENUM_STICKERS.FOREST, Sticker.curSubject);
                assertEquals(3, picture.arrSticker.size);
                // With no spin before it, the picture has no gift slot (giftOff is null) and its
                // gift is not on the stage.
                assertNull(picture.giftOff);
                assertNull(picture.gift.getStage());
                assertTrue(game.sound.bg_forest.isPlaying());
            }
        });
        // Sound recording starts before the tap so that played can be checked for the sticker's
        // sound afterwards.
        DesktopGame.run(DesktopGame::recordSounds);
        DesktopGame.tap(picture.arrSticker.get(0));
        // A played entry is the sound map's name joined to its file key, the same form FARM_SOUND
        // builds for farm.
        assertTrue(played.contains("arrForestSticker" + "sticker/forest_tinified/sound/bird_cardinal.ogg"));
        backHome(picture.btnClose);
    }

    @Test
    public void j09_finishingACourseSpinsTheWheelOntoTheGift() {
        // finishCourseOne clears the sticker preferences, so the spin starts from a fresh sticker
        // state.
        final StickerSpin spin = finishCourseOne();
        DesktopGame.run(DesktopGame::recordSounds);
        assertTrue(DesktopGame.events.contains("screen_show screen=StickerSpin"));
        assertTrue(HomeScreen.changeToNextCourse);
        final Sticker gift = DesktopGame.call(new Callable<Sticker>() {
            @Override
            public Sticker call() {
                // Course 1's final game stored id 10 on its way to the spin.
                assertEquals(10, Gdx.app.getPreferences(Settings.CoinJuniorSetting).getInteger(Settings.PREF_LAST_GAME_ID));
                // The spin's index entries form 9 different values, and slot 5 holds index 3; the
                // gift is therefore arrSticker.get(3).
                assertEquals(9, new HashSet<Integer>(Arrays.asList(spin.arrIndex1.toArray(Integer.class))).size());
                assertEquals(3, (int) spin.arrIndex1.get(5));
                assertTrue(game.sound.bg_spin.isPlaying());
                return spin.arrSticker.get(3);
            }
        });

        DesktopGame.tap(spin.btnSpin);
        DesktopGame.run(new Runnable() {
            @Override
            public void run() {
                assertTrue(game.sound.spin.isPlaying());
                float turn = 0;
                // The wheel's last queued action is a sequence of rotations whose amounts add up
                // to the whole turn. Slot 5 lies 200 degrees from the pointer, so a turn of 1640
                // gives (200 - 1640) % 360 = 0.
                for (Action step : ((SequenceAction) spin.luckyWheel.getActions().peek()).getActions()) {
                    turn += ((RotateByAction) step).getAmount();
                }
                // Slot i sits i * 40 degrees clockwise from the top pointer; rotation is counterclockwise.
                assertEquals("the turn ends with the gift's slot at the top", 0, (5 * 40 - turn) % 360, 0.001);
            }
        });
        final StickerPicture picture = waitForPicture();
        DesktopGame.run(new Runnable() {
            @Override
            public void run() {
                // After the spin the picture opens with showGift set. Its gift uses the image of
                // the sticker at slot 5, and the gift's slot giftOff is on the stage.
                assertTrue(Sticker.showGift);
                assertEquals(gift.imageFile, picture.gift.imageFile);
                assertNotNull(picture.giftOff.getStage());
                assertTrue(game.sound.bg_farm.isPlaying());
                assertFalse(game.sound.bg_spin.isPlaying());
                assertTrue(played.contains("play_more_earn_more_stickers"));
            }
        });
    }

    @Test
    public void j10_theGiftGoesBackUnlessDroppedOnItsPlaceThenSoundsAndIsSaved() {
        // If j09 left the picture open with gift 3 showing, it is reused; otherwise the course is
        // finished again and the wheel spun.
        if (!(game.getScreen() instanceof StickerPicture && Sticker.showGift && Sticker.iGift == 3)) {
            DesktopGame.tap(finishCourseOne().btnSpin);
            waitForPicture();
        }
        final StickerPicture picture = StickerPicture.instance;
        DesktopGame.run(DesktopGame::recordSounds);
        // The gift's starting position is kept for comparison after the drag.
        final Vector2 inFrame = new Vector2(picture.gift.getX(), picture.gift.getY());
        DesktopGame.drag(picture.gift, 200, 300);
        // Dropped at 200, 300 instead of on its slot, the gift must come back to within 0.5 of
        // where it started and play string_back.
        DesktopGame.waitUntil("the gift back in its frame", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return inFrame.dst(picture.gift.getX(), picture.gift.getY()) < 0.5f && played.contains("string_back");
            }
        }, 10);
        assertNotNull(picture.giftOff);
        // The missed drop saves nothing: the preferences still hold the defaults left by
        // finishCourseOne's clear.
        assertStickerPrefs(0, null, 0, 0, 0);

        // Dropped on its slot's center, the gift joins arrSticker and the slot is removed. The
        // gift index goes from 3 to 4 and farm's index follows to 4.
        dropGift(picture);
        assertNull(picture.giftOff);
        assertTrue(picture.arrSticker.contains(picture.gift, true));
        assertEquals(4, Sticker.iGift);
        assertStickerPrefs(0, "FARM", 4, 4, 0);
        assertTrue(played.contains(FARM_SOUND + "dove.ogg"));

        DesktopGame.tap(picture.arrSticker.get(0));
        // The first sticker plays its own sound (calf), distinct from the dove sound played on the
        // drop.
        assertTrue(played.contains(FARM_SOUND + "calf.ogg"));

        backHome(picture.btnClose);
        // Home must then move both the course menu and Settings on to course 2, after j09 saw
        // changeToNextCourse set.
        DesktopGame.waitUntil("Home to move on to course 2", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CourseMenu.courseSelected == 2 && Settings.course == 2;
            }
        }, 10);
    }

    @Test
    public void rules_aFullSubjectGoesOnWithTheOtherFromItsFloorOrBothStartAgain() {
        // Farm full, forest never played: forest from the start number, farm shown completed.
        writeStickerPrefs(new int[]{0, 20, 20, 0});
        // Starting from {0, 20, 20, 0}, dropping farm's gift 20 stores farm at 21 and switches to
        // forest. Forest was 0, so it starts at 3, the same value the first forest choice gave in
        // j08.
        dropGift(openGiftPicture(Sticker.ENUM_STICKERS.FARM, 0, 20));
        assertStickerPrefs(1, "FOREST", 3, 21, 3);
        // isBuyDone is set only around the board check and reset in finally, so later jobs see the
        // unbought state even if the check fails.
        Settings.isBuyDone = true;
        try {
            DesktopGame.run(new Runnable() {
                @Override
                public void run() {
                    game.setScreen(StickerBoard.getInstance());
                    assertTrue(StickerBoard.instance.completedFarm.isVisible());
                    assertFalse(StickerBoard.instance.choiceFarm.isVisible());
                    assertFalse(StickerBoard.instance.completedForest.isVisible());
                    assertNull("no buy banner once bought", StickerBoard.instance.banner);
                }
            });
        } finally {
            Settings.isBuyDone = false;
        }
        // backHome taps close at once, so the close button must be touchable before it is called.
        DesktopGame.waitUntil("the board's close button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StickerBoard.instance.btnClose.isTouchable();
            }
        }, 10);
        backHome(StickerBoard.instance.btnClose);

        // Forest full, farm part done: farm goes on where it was.
        writeStickerPrefs(new int[]{1, 19, 7, 19});
        // Starting from {1, 19, 7, 19}, dropping forest's gift 19 stores forest at 20 and switches
        // to farm, which resumes at its stored 7.
        dropGift(openGiftPicture(Sticker.ENUM_STICKERS.FOREST, 1, 19));
        assertStickerPrefs(0, "FARM", 7, 7, 20);

        // Both full: both start again.
        writeStickerPrefs(new int[]{0, 20, 20, 20});
        // Starting from {0, 20, 20, 20}, the farm drop resets the gift and both subject indexes to
        // 0 and switches to FOREST.
        dropGift(openGiftPicture(Sticker.ENUM_STICKERS.FARM, 0, 20));
        assertStickerPrefs(1, "FOREST", 0, 0, 0);
    }

    /** With course 1's last game but one done, Play starts its final game; answers it right. */
    private static StickerSpin finishCourseOne() {
        // Clears the sticker preferences, then saves course 1 with last game id 6, so that Play
        // leads to the course's final game.
        writeStickerPrefs(null);
        DesktopGame.run(new Runnable() {
            @Override
            public void run() {
                Settings.course = 1;
                Settings.lastGameId = 6;
                Settings.saveCourseInfo();
            }
        });
        DesktopGame.tap(DesktopGame.call(field(HomeScreen.instance, "btnPlay")));
        DesktopGame.waitUntil("the course's final game", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PracticeCountMoneyScreen count = PracticeCountMoneyScreen.instance;
                return game.getScreen() == count && DesktopGame.takesTouches(count);
            }
        }, 30);
        final PracticeCountMoneyScreen count = PracticeCountMoneyScreen.instance;
        // The total is typed one digit at a time, so a total of 85 taps 8 and then 5; SUBMIT
        // follows, giving a right answer on the first try.
        for (char digit : String.valueOf(count.group.totalValue).toCharArray()) {
            DesktopGame.tap(DesktopGame.call(() -> DesktopGame.button(count.getStage().getRoot(), String.valueOf(digit))));
        }
        DesktopGame.tap(DesktopGame.call(() -> DesktopGame.button(count.getStage().getRoot(), "SUBMIT")));
        DesktopGame.waitUntil("the spin", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return game.getScreen() == StickerSpin.instance;
            }
        }, 30);
        return StickerSpin.instance;
    }

    /** The picture as the spin ends on it, with the gift of the given index (sounds fetched as Home and the spin do). */
    private static StickerPicture openGiftPicture(final Sticker.ENUM_STICKERS subject, final int index, final int gift) {
        DesktopGame.run(new Runnable() {
            @Override
            public void run() {
                // Both subjects' sound loads are queued and the asset manager finishes loading
                // before the get calls fetch them.
                game.sound.loadFarmStickerSound();
                game.sound.loadForestStickerSound();
                game.asset.finishLoading();
                game.sound.getFarmStickerSound();
                game.sound.getForestStickerSound();
                game.sound.getCommonStickerSound();
                game.sound.getStickerMusic();
                // The picture reads these statics when it is shown: the subject, its index, the
                // gift index and whether to show the gift.
                Sticker.curSubject = subject;
                Sticker.indexSubject = index;
                Sticker.iGift = gift;
                Sticker.showGift = true;
                game.setScreen(StickerPicture.getInstance());
            }
        });
        return StickerPicture.instance;
    }

    /**
     * Reads giftOff's center and drags the gift there, so giftOff must still be present when this
     * is called.
     */
    private static void dropGift(final StickerPicture picture) {
        Vector2 slot = DesktopGame.call(new Callable<Vector2>() {
            @Override
            public Vector2 call() {
                return new Vector2(picture.giftOff.getX() + picture.giftOff.getWidth() / 2,
                        picture.giftOff.getY() + picture.giftOff.getHeight() / 2);
            }
        });
        DesktopGame.drag(picture.gift, slot.x, slot.y);
    }

    private static StickerPicture waitForPicture() {
        DesktopGame.waitUntil("the sticker picture", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return game.getScreen() == StickerPicture.instance;
            }
        }, 30);
        return StickerPicture.instance;
    }

    private static void backHome(Actor close) {
        DesktopGame.tap(close);
        DesktopGame.waitUntil("Home", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return game.getScreen() == HomeScreen.instance;
            }
        }, 10);
    }

    /** Null: a fresh install; else index_subject, index_gift, index_gift_farm, index_gift_forest. */
    private static void writeStickerPrefs(final int[] values) {
        DesktopGame.run(new Runnable() {
            @Override
            public void run() {
                Preferences prefs = Gdx.app.getPreferences(Settings.CoinJuniorSticker);
                prefs.clear();
                if (values != null) {
                    prefs.putInteger(Settings.PREF_STICKER_SUBJECT_INDEX, values[0]);
                    prefs.putInteger(Settings.PREF_STICKER_GIFT_INDEX, values[1]);
                    prefs.putInteger(Settings.PREF_FARM_STICKER_GIFT_INDEX, values[2]);
                    prefs.putInteger(Settings.PREF_FOREST_STICKER_GIFT_INDEX, values[3]);
                }
                prefs.flush();
            }
        });
    }

    /**
     * The defaults (0 and null) mean that cleared preferences pass as assertStickerPrefs(0, null,
     * 0, 0, 0).
     */
    private static void assertStickerPrefs(final int index, final String subject, final int gift, final int farm, final int forest) {
        DesktopGame.run(new Runnable() {
            @Override
            public void run() {
                Preferences prefs = Gdx.app.getPreferences(Settings.CoinJuniorSticker);
                assertEquals(index, prefs.getInteger(Settings.PREF_STICKER_SUBJECT_INDEX, 0));
                assertEquals(subject, prefs.getString(Settings.PREF_STICKER_SUBJECT, null));
                assertEquals(gift, prefs.getInteger(Settings.PREF_STICKER_GIFT_INDEX, 0));
                assertEquals(farm, prefs.getInteger(Settings.PREF_FARM_STICKER_GIFT_INDEX, 0));
                assertEquals(forest, prefs.getInteger(Settings.PREF_FOREST_STICKER_GIFT_INDEX, 0));
            }
        });
    }

    /** A package-private field of a screen in another package. */
    private static Callable<Actor> field(final Object owner, final String name) {
        return new Callable<Actor>() {
            @Override
            public Actor call() throws Exception {
                // getDeclaredField searches only the owner's own class, not its superclasses, and
                // setAccessible lets this package read the field.
                java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
                field.setAccessible(true);
                return (Actor) field.get(owner);
            }
        };
    }
}

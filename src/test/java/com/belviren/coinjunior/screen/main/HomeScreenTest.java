/*
 * Drives the Home screen of one desktop-started game through its user flows and checks what each
 * flow leaves in sound, actors, Settings, preferences, the database and the logged events. Every
 * test shares the game and HomeScreen taken once in start(), the static Settings, and the events
 * list, which is emptied after each test. Tests run in name order: j02 can only see the
 * screen_show event because nothing has cleared the list yet, and each test returns Home to a
 * usable state for the next one.
 */
package com.belviren.coinjunior.screen.main;

import static com.belviren.coinjunior.DesktopGame.call;
import static com.belviren.coinjunior.DesktopGame.events;
import static com.belviren.coinjunior.DesktopGame.run;
import static com.belviren.coinjunior.DesktopGame.tap;
import static com.belviren.coinjunior.DesktopGame.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.DesktopGame;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.IAction;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.database.GameDB;
import com.belviren.coinjunior.object.CourseMenu;
import com.belviren.coinjunior.screen.game.StudyIntroduceCoinScreen;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.ArrayList;
import java.util.List;

/** The Home screen's jobs (jobs.md J2-J5, J11, J12, J14-J16), in job order: J16 ends the game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeScreenTest {
    /**
     * Shared by all tests; set once in start() and never replaced, so state one test leaves is the
     * next test's starting point.
     */
    static MyGame game;
    static HomeScreen home;

    @BeforeClass
    public static void start() {
        game = DesktopGame.start();
        // Read right after start, so every tap targets this instance; j11 builds a second
        // HomeScreen only to inspect it.
        home = HomeScreen.instance;
    }

    @After
    public void forgetEvents() {
        // Each test's events.contains checks therefore see only what that test caused.
        events.clear();
    }

    @Test
    public void j02_idleHomeLoopsItsMusicAndTheWindmillTapTogglesFastMode() {
        // Logged when the game first showed Home; still present only because this is the first
        // test to run.
        assertTrue(events.contains("screen_show screen=HomeScreen"));
        assertTrue(call(() -> game.sound.bg_home.isPlaying() && game.sound.bg_home.isLooping()));
        // First tap doubles the speed and starts the wheel loop; the second tap restores the base
        // speed and stops it.
        tap(home.windmill);
        assertTrue(call(() -> home.speed == home.speedWindmill * 2 && game.sound.wood_wheel_turn_loop.isPlaying()));
        tap(home.windmill);
        assertTrue(call(() -> home.speed == home.speedWindmill && !game.sound.wood_wheel_turn_loop.isPlaying()));
    }

    @Test
    public void j03_playStartsTheCoursesNextGame() {
        tap(home.btnPlay);
        waitUntil("the first game", () -> game.getScreen() instanceof StudyIntroduceCoinScreen, 30);
        assertEquals(GameDB.Id_FirstGame_Course01, game.manager.id);
        assertEquals(1, Settings.course);
        assertTrue(events.contains("home_user_action button_clicked=home_play_button"));
        // Returns to Home so later tests start from it rather than from the game screen.
        run(() -> game.manager.backToHomeFromGame());
        waitUntil("Home", () -> game.getScreen() == home, 30);
    }

    @Test
    public void j04_theCourseBoardSelectsAnOpenCourseAndSendsALockedOneToTheBuyPopup() {
        // Course 1 is put at its final game and course 2 at its first, which the board should show
        // as done and in progress.
        run(() -> {
            Settings.lastGameCourse01Id = GameDB.Id_FinalGame_Course01;
            Settings.lastGameCourse02Id = GameDB.Id_FirstGame_Course02;
        });
        openCourseList();
        assertTrue(events.contains("home_user_action button_clicked=home_course_menu"));
        // Expected icon names: rows 1 to 3 get done, learning and not started, and rows 4 to 12
        // are locked.
        String[] icons = new String[12];
        for (int i = 0; i < 12; i++) {
            icons[i] = i < 3 ? new String[]{"learnning_done.png", "learning.png", "learnning_nor.png"}[i] : "learning_lock.png";
        }
        assertArrayEquals(icons, call(() -> {
            String[] shown = new String[12];
            for (int i = 1; i <= 12; i++) {
                // Each row's child 0 is its icon; the name of the texture file behind its drawable
                // identifies which state is shown.
                Image icon = (Image) row(i).getChildren().get(0);
                shown[i - 1] = ((FileTextureData) ((TextureRegionDrawable) icon.getDrawable()).getRegion().getTexture()
                        .getTextureData()).getFileHandle().name();
            }
            return shown;
        }));

        tap(call(() -> row(2)));
        // Choosing an open course closes the list and loads that course's sounds; both must be
        // finished before the board and label are checked.
        waitUntil("course 2's sounds", () -> home.menuCourseFull.getStage() == null && !home.isLoadingSound4Course, 30);
        assertEquals("Loading ...", home.labelLoading.getText().toString());
        assertNull(home.labelLoading.getStage());
        assertEquals("Course 2", boardText());
        assertEquals(5, home.nextGameId);
        assertTrue(call(() -> game.sound.which_coin_is_this != null));

        openCourseList();
        // Row 5 is locked, so the tap opens the buy popup and leaves the selected course at 2.
        tap(call(() -> row(5)));
        waitUntil("the buy popup", () -> home.popupBuy.getStage() != null, 30);
        assertNull(home.menuCourseFull.getStage());
        assertEquals(2, CourseMenu.courseSelected);
        assertTrue(events.contains("my_in_app_purchase popup_buynow=home_buynow_in_menu"));
        run(() -> game.closePopupBuy());
    }

    @Test
    public void j05_aFinishedCourseMovesTheBoardOnUpToTheLastFreeCourse() {
        // Finishing course 1 moves the board and Settings.course on to course 2 and leaves Play
        // tappable.
        finishCourseAndComeHome(1, GameDB.Id_FinalGame_Course01);
        assertEquals("Course 2", boardText());
        assertEquals(2, Settings.course);
        assertTrue(home.btnPlay.isTouchable());

        // Finishing course 3 leaves the board at course 3 instead of moving it to the locked
        // course 4.
        finishCourseAndComeHome(3, GameDB.Id_FinalGame_Course03);
        assertEquals("Course 3", boardText());
        assertEquals(3, Settings.course);
    }

    @Test
    public void j11_theMusicToggleIsSavedAndReadBackAtTheNextStart() {
        // One tap turns the music off, stops bg_home and saves false under the music preference.
        tap(home.btnMusic);
        assertFalse(Settings.isMusicHomeOn);
        assertSame(home.dMusicOff, home.btnMusic.getDrawable());
        assertFalse(call(() -> game.sound.bg_home.isPlaying()));
        assertFalse(call(() -> Gdx.app.getPreferences(Settings.CoinJuniorSetting).getBoolean(Settings.PREF_PLAYING_HOME_MUSIC)));
        assertTrue(events.contains("home_user_action button_clicked=home_turn_off_music"));

        // The flag is set to true just before construction, so the false that follows can only
        // come from the constructor reading the saved preference.
        HomeScreen next = call(() -> {
            Settings.isMusicHomeOn = true;
            return new HomeScreen();
        });
        assertFalse(Settings.isMusicHomeOn);
        assertSame(next.dMusicOff, next.btnMusic.getDrawable());

        // Turning the music back on keeps it playing and saved for the tests that follow.
        tap(home.btnMusic);
        assertSame(home.dMusicOn, home.btnMusic.getDrawable());
        assertTrue(call(() -> game.sound.bg_home.isPlaying()
                && Gdx.app.getPreferences(Settings.CoinJuniorSetting).getBoolean(Settings.PREF_PLAYING_HOME_MUSIC)));
        assertTrue(events.contains("home_user_action button_clicked=home_turn_on_music"));
    }

    @Test
    public void j12_theRatePopupSharesThroughTheGamesActionAndRatesOnlyOnAndroid() {
        // Records which IAction methods the popup reaches.
        final List<String> asked = new ArrayList<String>();
        // Replaces the game's action handler for this test only; the finally block puts the game
        // itself back.
        game.action = new IAction() {
            @Override
            public void showRate() {
                asked.add("rate");
            }

            @Override
            public void shareApp() {
                asked.add("share");
            }
        };
        try {
            tap(home.btnRating);
            // Child 4 having no actions left is taken as the sign that the popup has finished
            // appearing and can be tapped.
            waitUntil("the rate popup", () -> home.popupRating.getStage() != null && !home.popupRating.getChildren().get(4).hasActions(), 30);
            Actor rate = home.popupRating.getChildren().get(3);
            Actor share = home.popupRating.getChildren().get(4);
            tap(rate);
            waitUntil("the rate tap", () -> !rate.hasActions(), 30);
            tap(share);
            waitUntil("the share tap", () -> !share.hasActions(), 30);
            // Both taps are logged, but only share reaches the action, since on the desktop the
            // rate tap does not call showRate.
            assertEquals("[share]", asked.toString());
            assertTrue(events.contains("home_user_action button_clicked=home_rate_app"));
            assertTrue(events.contains("home_user_action button_clicked=home_share"));
            // Child 2 closes the popup.
            tap(home.popupRating.getChildren().get(2));
            assertNull(home.popupRating.getStage());
        } finally {
            game.action = game;
        }
    }

    @Test
    public void j14_theBuyPopupRestoresShowsThePriceAndUnlocksOnlyForAPaidStore() {
        // The first purchase goes through the stub manager, whose offers are priced USD 2.99 and
        // whose purchase is cancelled.
        ImageTextButton price = openBuyPopup();
        assertTrue(price.isVisible());
        assertEquals("USD2.99", price.getText().toString());
        assertTrue(events.contains("my_in_app_purchase popup_buynow=home_buynow_button"));
        assertTrue(events.contains("my_in_app_purchase popup_buynow=popup_buynow_view"));
        tap(price);
        assertTrue(events.contains("my_in_app_purchase popup_buynow=price_button_clicked"));
        // A cancelled purchase closes the popup but changes neither the buy flag nor course 4's
        // status, and Buy Now stays visible.
        assertNull(home.popupBuy.getStage());
        assertFalse(Settings.isBuyDone);
        assertEquals(4, (int) call(() -> game.db.getCourseStatus(4)));
        assertTrue(home.btnBuyNow.isVisible());

        // Test code alone plays a store that sells.
        final PurchaseManager standIn = game.purchaseManager;
        try {
            // The popup is opened before the manager is swapped, so it shows the stub's price.
            price = openBuyPopup();
            // The purchase passes a transaction for the same identifier straight to the game's
            // observer, so its effects are in place as soon as the tap returns.
            game.purchaseManager = new PurchaseManagerGoogleBilling(null) {
                @Override
                public void purchase(String identifier) {
                    Transaction sold = new Transaction();
                    sold.setIdentifier(identifier);
                    game.purchaseObserver.handlePurchase(sold);
                }
            };
            tap(price);
            // A completed purchase sets and saves the buy flag, hides Buy Now and gives course 12
            // status 1.
            assertTrue(Settings.isBuyDone);
            assertTrue(call(() -> Gdx.app.getPreferences(Settings.CoinJuniorSetting).getBoolean(Settings.PREF_BUY_DONE_ALL)));
            assertNull(home.popupBuy.getStage());
            assertFalse(home.btnBuyNow.isVisible());
            assertEquals(1, (int) call(() -> game.db.getCourseStatus(12)));
        } finally {
            // Puts the stub manager back and saves the buy flag as false again, so neither stays
            // changed after this test.
            run(() -> {
                game.purchaseManager = standIn;
                Settings.isBuyDone = false;
                Settings.saveInAppPurchaseInfo();
            });
        }
    }

    /**
     * Esc calls MyGame.onExit, whose Timer task would System.exit the test JVM after 0.2 s. The
     * default Timer is stopped first, on the render thread, so that task can never run; it is then
     * dropped. The statics onExit clears and the queued task are read in between.
     */
    @Test
    public void j16_escOnHomeClearsTheGameAndQueuesTheExit() {
        Object[] after = call(() -> {
            Timer.instance().stop();
            Timer.instance().clear();
            Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE);
            // The timer is read before it is cleared again, so false here means onExit queued a
            // task.
            Object[] seen = {MyGame.getInstance(), HomeScreen.instance, LoadingScreen.instance, Timer.instance().isEmpty()};
            Timer.instance().clear();
            return seen;
        });
        assertArrayEquals(new Object[]{null, null, null, false}, after);
    }

    private static void openCourseList() {
        tap(home.menuCourseHome);
        // Tapping the board on Home opens the full course list.
        waitUntil("the course list", () -> home.menuCourseFull.getStage() != null, 30);
    }

    /** The row of the course list that shows the course. */
    private static Group row(int course) {
        // The list sits in the ScrollPane added last to menuCourseFull; its rows are Groups whose
        // child 1 is the "Course n" label, and any other actors are skipped.
        Group list = (Group) ((ScrollPane) home.menuCourseFull.getChildren().peek()).getActor();
        for (Actor row : list.getChildren()) {
            if (row instanceof Group && ((Label) ((Group) row).getChildren().get(1)).textEquals("Course " + course)) {
                return (Group) row;
            }
        }
        // A missing row fails the test here instead of returning null.
        throw new AssertionError("no row for course " + course);
    }

    private static String boardText() {
        return call(() -> {
            // The board's text is the label at child 1 of its first Group; null if the board has
            // none.
            for (Actor a : home.menuCourseHome.getChildren()) {
                if (a instanceof Group) {
                    return ((Label) ((Group) a).getChildren().get(1)).getText().toString();
                }
            }
            return null;
        });
    }

    /** As the game leaves it when the course's final game is won: back on Home with the flag set. */
    private static void finishCourseAndComeHome(final int course, final int finalGame) {
        // The finished course is saved and the next-course flag set before Home is shown again, so
        // showing it acts on both.
        run(() -> {
            Settings.course = course;
            Settings.lastGameId = finalGame;
            Settings.saveCourseInfo();
            CourseMenu.courseSelected = course;
            HomeScreen.changeToNextCourse = true;
            game.setScreen(home);
        });
        // Home's stage being back among its input processors is taken as the sign that the board
        // has finished moving.
        waitUntil("the board to unfold", () -> home.inputProcessor.getProcessors().contains(home.getStage(), true), 30);
    }

    private static ImageTextButton openBuyPopup() {
        tap(home.btnBuyNow);
        waitUntil("the buy popup", () -> home.popupBuy.getStage() != null, 30);
        // The price button is the first ImageTextButton in the popup; null if there is none.
        return call(() -> {
            for (Actor a : home.popupBuy.getChildren()) {
                if (a instanceof ImageTextButton) {
                    return (ImageTextButton) a;
                }
            }
            return null;
        });
    }
}

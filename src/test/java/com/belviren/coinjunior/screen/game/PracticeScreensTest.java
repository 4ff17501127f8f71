/*
 * Drives the practice screens through DesktopGame against one game that startGame starts once and
 * every test shares. Each test opens a screen with openGameAfter and waits until the screen takes
 * touches or shows its answer widgets. It then reads the right answer from the screen's own state
 * and taps a wrong answer, a right one, or both in turn. The helpers type digits and SUBMIT on a
 * NumberPad, tap the pad's eraser, and wait for the SORRY, INCORRECT explanation and its GOT IT
 * button. Each round is closed by assertFunctionBarAndSaved, which checks where the function bar
 * sits and which game id is stored in preferences.
 */
package com.belviren.coinjunior.screen.game;

import static com.belviren.coinjunior.DesktopGame.button;
import static com.belviren.coinjunior.DesktopGame.call;
import static com.belviren.coinjunior.DesktopGame.find;
import static com.belviren.coinjunior.DesktopGame.findAll;
import static com.belviren.coinjunior.DesktopGame.openGameAfter;
import static com.belviren.coinjunior.DesktopGame.takesTouches;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.belviren.coinjunior.DesktopGame;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.object.ActionBar;
import com.belviren.coinjunior.object.FunctionBar;
import com.belviren.coinjunior.object.NumberPad;
import com.belviren.coinjunior.screen.main.GameParentScreen;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

/**
 * The practice screens 6-11 from the desktop start: each is entered as the game goes on to its
 * course entry (setupNextGame, its sounds, setScreen), answered wrong and right with real taps,
 * and ends with the function bar and the game saved as played.
 */
public class PracticeScreensTest {
    /**
     * Set once in startGame and kept across tests, so each test opens its own screen instead of
     * relying on a fresh game.
     */
    static MyGame game;

    @BeforeClass
    public static void startGame() {
        game = DesktopGame.start();
    }

    /**
     * Returns the first label whose text starts with the given prefix, so the varying rest of the
     * text need not be known; waitExplanation treats a null result as not shown yet.
     */
    static Label label(GameParentScreen screen, String start) {
        return find(screen.getStage().getRoot(), Label.class, l -> l.getText().toString().startsWith(start));
    }

    static void type(NumberPad pad, String keys) {
        // Each character is used as a key's text, so "12" taps the "1" key and then the "2" key;
        // SUBMIT follows, so one call enters and submits a whole answer.
        for (char key : keys.toCharArray()) {
            DesktopGame.tap(call(() -> button(pad, String.valueOf(key))));
        }
        DesktopGame.tap(call(() -> button(pad, "SUBMIT")));
    }

    static void erase(NumberPad pad, int times) {
        // The eraser is taken as the first Image inside the pad that carries at least one
        // listener.
        Image eraser = call(() -> {
            for (Image image : findAll(pad, Image.class)) {
                if (image.getListeners().size > 0) return image;
            }
            return null;
        });
        // One tap removes one character: in the pad test one erase turns "12" into "1", and two
        // more on "1" leave "", so erasing more times than there are characters still ends empty.
        for (int i = 0; i < times; i++) DesktopGame.tap(eraser);
    }

    static void waitOpen(GameParentScreen screen) {
        DesktopGame.waitUntil("the screen to take touches", () -> takesTouches(screen), 30);
    }

    /** The round ended: the function bar slid in and the game was saved as the last one played. */
    static void assertFunctionBarAndSaved(int gameId) {
        // The bar counts as slid in once btnNext's x is within 1 of zero while the action bar is
        // hidden. The game id is read only after this wait.
        DesktopGame.waitUntil("the function bar", () -> Math.abs(FunctionBar.instance.btnNext.getX()) < 1
                && !ActionBar.getInstance().isVisible(), 30);
        // Read from the CoinJuniorSetting preferences, so a round passes only if it also stored
        // the expected game id as the last one played.
        assertEquals(gameId, Gdx.app.getPreferences(Settings.CoinJuniorSetting).getInteger(Settings.PREF_LAST_GAME_ID));
    }

    static void waitExplanation(GameParentScreen screen) {
        DesktopGame.waitUntil("the explanation", () -> label(screen, "SORRY, INCORRECT") != null, 10);
    }

    /** Waits for GOT IT and taps it. */
    static void gotIt(GameParentScreen screen) {
        // GOT IT can exist while still hidden (the explanation test asserts it starts invisible),
        // so the tap waits for isVisible.
        ImageTextButton gotIt = call(() -> button(screen.getStage().getRoot(), "GOT IT"));
        DesktopGame.waitUntil("GOT IT", gotIt::isVisible, 10);
        DesktopGame.tap(gotIt);
    }

    @Test
    public void purchaseItemSaysThePriceAndYesIsRightWhenTheCoinsReachIt() {
        // The same round is played twice: first answered wrong, which must pass through the
        // explanation and GOT IT, then answered right, which goes straight to the function bar.
        for (final boolean answerRight : new boolean[]{false, true}) {
            final PracticePurchaseItemScreen screen = openGameAfter(1, 2);
            // btnYes starts null and must also be on a stage, so the tap below hits a button that
            // is shown.
            DesktopGame.waitUntil("YES and NO", () -> screen.btnYes != null && screen.btnYes.getStage() != null, 30);
            PracticePurchaseItemScreen.Question q = screen.question;
            // The question's item sound must be registered in the sound map under its
            // goodFileSound key.
            assertNotNull(game.sound.arrItemSound.get(q.goodFileSound));
            String text = call(() -> label(screen, "A").getText().toString());
            // "An?" accepts both "A" and "An" before the item name; for a goodCost of 30 the text
            // must end "costs 30 cents.".
            assertTrue(text, text.matches("An? " + q.goodName + " costs " + q.goodCost + " cents\\."));
            // YES is correct when the coins reach the price: a total of 35 or 30 against a price
            // of 30 is enough, and 25 is not.
            boolean enough = q.totalValue >= q.goodCost;
            // When answerRight is true this taps the correct button and otherwise the other one;
            // for example, enough true while answering wrong taps NO.
            DesktopGame.tap(enough == answerRight ? screen.btnYes : screen.btnNo);
            if (!answerRight) {
                waitExplanation(screen);
                String answer = call(() -> label(screen, "You have " + q.totalValue + "\u00A2.").getText().toString());
                assertTrue(answer, answer.matches(".* You (do not )?have enough money to buy an? " + q.goodName + "\\."));
                // The verdict must agree with enough: "do not" appears only when the coins fall
                // short of the price.
                assertEquals(enough, !answer.contains("do not"));
                gotIt(screen);
            }
            assertFunctionBarAndSaved(6);
        }
    }

    @Test
    public void exchangingGroupGivesAnotherTryAfterAWrongCountAndEndsOnTheRightOne() {
        PracticeExchangingGroupScreen screen = openGameAfter(6, 11);
        waitOpen(screen);
        // The right count is how many result coins make the group's total, so 50 cents in 10-cent
        // coins gives 5.
        int answer = call(() -> screen.group.totalValue / screen.group.coinResult.getCoinValue());
        // answer + 1 is always wrong. After it, the screen must count one wrong try, keep SUBMIT
        // touchable and show no explanation scroll pane (sp is still null).
        type(screen.padCal, String.valueOf(answer + 1));
        DesktopGame.waitUntil("a second try", () -> screen.countWrong == 1, 10);
        assertTrue(call(() -> button(screen.padCal, "SUBMIT").isTouchable()));
        assertNull(screen.sp);
        // Two erases clear an entry of up to two digits, such as the 10 typed when the right
        // answer is 9.
        erase(screen.padCal, 2);
        type(screen.padCal, String.valueOf(answer));
        assertFunctionBarAndSaved(7);
    }

    @Test
    public void exchangingCoinTakesTheNumberInTheBlank() {
        PracticeExchangingCoinScreen screen = openGameAfter(4, 14);
        // The number that fills the blank is the question's secondValue.
        int answer = screen.question.secondValue;
        type(screen.padCal, String.valueOf(answer + 1));
        DesktopGame.waitUntil("a second try", () -> screen.countWrong == 1, 10);
        erase(screen.padCal, 2);
        type(screen.padCal, String.valueOf(answer));
        assertFunctionBarAndSaved(8);
    }

    @Test
    public void countMoneyGivesTwoMoreTriesAndEndsOnTheTotal() {
        PracticeCountMoneyScreen screen = openGameAfter(2, 6);
        waitOpen(screen);
        int total = call(() -> screen.group.totalValue);
        // The first two wrong totals each raise countWrong by one and leave isExplanation false.
        // Three erases clear up to three digits, such as 101 typed for a total of 100.
        for (int wrong = 1; wrong <= 2; wrong++) {
            type(screen.padCal, String.valueOf(total + 1));
            // Copied into a per-iteration local because the lambda below may capture only an
            // effectively final variable.
            int tries = wrong;
            DesktopGame.waitUntil("try " + (wrong + 1), () -> screen.countWrong == tries, 10);
            assertFalse(call(() -> screen.isExplanation));
            erase(screen.padCal, 3);
        }
        type(screen.padCal, String.valueOf(total));
        assertFunctionBarAndSaved(10);
    }

    @Test
    public void equivalentGroupEndsOnTheGroupOfTheSameAmount() {
        for (boolean answerRight : new boolean[]{false, true}) {
            PracticeEquivalentGroupScreen screen = openGameAfter(8, 10);
            // box2 being set means both answer groups are built.
            DesktopGame.waitUntil("the answer groups", () -> screen.box2 != null
                    && takesTouches(screen), 30);
            // The correct box holds the group whose total equals the shown group's. If group1
            // matches, box1 is correct; if not, box2 is correct.
            boolean firstIsSame = call(() -> screen.group1.totalValue == screen.group.totalValue);
            DesktopGame.tap(firstIsSame == answerRight ? screen.box1 : screen.box2);
            // groupSelected records the tapped box as 1 or 2 and is read right after the tap,
            // before SUBMIT.
            assertEquals(firstIsSame == answerRight ? 1 : 2, screen.groupSelected);
            DesktopGame.tap(screen.btnSubmit);
            if (!answerRight) {
                waitExplanation(screen);
                gotIt(screen);
            }
            assertFunctionBarAndSaved(9);
        }
    }

    @Test
    public void compareTwoGroupsEndsOnTheGroupWorthMore() {
        for (boolean answerRight : new boolean[]{false, true}) {
            PracticeCompareTwoGroupScreen screen = compareTwoGroups(answerRight);
            if (!answerRight) {
                waitExplanation(screen);
                gotIt(screen);
            }
            assertFunctionBarAndSaved(11);
        }
    }

    /** Opens the two-group comparison and submits the group worth more, or the other one. */
    static PracticeCompareTwoGroupScreen compareTwoGroups(boolean answerRight) {
        PracticeCompareTwoGroupScreen screen = openGameAfter(6, 12);
        // The screen counts as ready only when exactly two MyGroup actors are on the stage and the
        // screen takes touches.
        DesktopGame.waitUntil("the two groups", () -> findAll(screen.getStage().getRoot(), PracticeCompareTwoGroupScreen.MyGroup.class).size() == 2
                && takesTouches(screen), 30);
        List<PracticeCompareTwoGroupScreen.MyGroup> groups = call(() -> findAll(screen.getStage().getRoot(), PracticeCompareTwoGroupScreen.MyGroup.class));
        // On equal totals the second group is taken as worth more; less is then whichever group
        // more is not.
        PracticeCompareTwoGroupScreen.MyGroup more = groups.get(0).totalValue > groups.get(1).totalValue ? groups.get(0) : groups.get(1);
        PracticeCompareTwoGroupScreen.MyGroup less = more == groups.get(0) ? groups.get(1) : groups.get(0);
        DesktopGame.tap(answerRight ? more : less);
        // SUBMIT is found by its text from the stage root instead of through a field.
        DesktopGame.tap(call(() -> button(screen.getStage().getRoot(), "SUBMIT")));
        return screen;
    }

    // Home while the explanation still hides GOT IT: its 1.3 s task and the music's 1.2 s task must
    // not outlive the screen.
    @Test
    public void leaveCompareTwoGroupsExplanationBeforeGotItShows() {
        PracticeCompareTwoGroupScreen screen = compareTwoGroups(false);
        waitExplanation(screen);
        DesktopGame.leaveToHome(1.6f);
        // Read after leaving for Home, so any delayed start of the explanation music left over
        // from the screen would show up here as playing.
        assertFalse(call(() -> game.sound.bg_explaining.isPlaying()));
    }

    @Test
    public void numberPadTakesDigitsUpToItsLengthErasesAndSubmitsOnlyAnEntry() {
        PracticeExchangingCoinScreen screen = openGameAfter(4, 14);
        NumberPad pad = screen.padCal;
        // Pressing 1, 2 and 3 leaves "12", so the pad keeps two digits here and ignores the third.
        for (String key : new String[]{"1", "2", "3"}) DesktopGame.tap(call(() -> button(pad, key)));
        assertEquals("12", pad.getResult());
        erase(pad, 1);
        assertEquals("1", pad.getResult());
        erase(pad, 2);
        assertEquals("", pad.getResult());
        // SUBMIT with nothing typed neither submits nor locks the pad.
        DesktopGame.tap(call(() -> button(pad, "SUBMIT")));
        assertFalse(pad.isSubmit());
        assertTrue(call(() -> button(pad, "SUBMIT").isTouchable()));
    }

    @Test
    public void explanationMusicToggleIsSavedItScrollsAndGotItLeadsToTheFunctionBar() {
        PracticeCountMoneyScreen screen = openGameAfter(2, 6);
        waitOpen(screen);
        int total = call(() -> screen.group.totalValue);
        // The third wrong total gets no wait or erase, because it brings up the explanation
        // instead of another try.
        for (int wrong = 1; wrong <= 3; wrong++) {
            type(screen.padCal, String.valueOf(total + 1));
            int tries = wrong;
            if (wrong < 3) {
                DesktopGame.waitUntil("try " + (wrong + 1), () -> screen.countWrong == tries, 10);
                erase(screen.padCal, 3);
            }
        }
        waitExplanation(screen);
        ImageTextButton gotIt = call(() -> button(screen.getStage().getRoot(), "GOT IT"));
        // As soon as the explanation appears, the correct-answer label is there but GOT IT is
        // still hidden.
        assertFalse(gotIt.isVisible());
        assertNotNull(call(() -> label(screen, "The correct answer is:")));
        DesktopGame.waitUntil("the explanation music", () -> game.sound.bg_explaining.isPlaying(), 10);

        // Each tap of btnSound flips the explanation music and stores the choice under
        // PREF_PLAYING_EXP_MUSIC. Each read uses the default opposite to the expected value, so
        // only a stored flag passes.
        DesktopGame.tap(screen.btnSound);
        assertFalse(call(() -> game.sound.bg_explaining.isPlaying()));
        assertFalse(Gdx.app.getPreferences(Settings.CoinJuniorSetting).getBoolean(Settings.PREF_PLAYING_EXP_MUSIC, true));
        DesktopGame.tap(screen.btnSound);
        assertTrue(call(() -> game.sound.bg_explaining.isPlaying()));
        assertTrue(Gdx.app.getPreferences(Settings.CoinJuniorSetting).getBoolean(Settings.PREF_PLAYING_EXP_MUSIC, false));

        // The drag starts 10 units below the scroll pane's top, at its horizontal middle. The wait
        // then requires a positive visual scroll.
        float top = call(() -> screen.sp.getY() + screen.sp.getHeight() - 10);
        DesktopGame.drag(screen.sp, call(() -> screen.sp.getX() + screen.sp.getWidth() / 2), top);
        DesktopGame.waitUntil("the explanation to scroll", () -> screen.sp.getVisualScrollY() > 0, 10);

        gotIt(screen);
        assertFunctionBarAndSaved(10);
        // The game music is back at its own volume (course music 1 and 8 share the explanation's file).
        assertTrue(call(() -> game.sound.bg_playing.isPlaying() && game.sound.bg_playing.getVolume() == 0.2f));
        // Passes if the game and explanation music are the same object, or if the explanation
        // music has stopped.
        assertTrue(call(() -> game.sound.bg_playing == game.sound.bg_explaining || !game.sound.bg_explaining.isPlaying()));
    }
}

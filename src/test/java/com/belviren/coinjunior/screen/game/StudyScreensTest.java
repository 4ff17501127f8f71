/*
 * Plays the study screens of the running desktop game as a player would, then checks the
 * GameManager round generators directly. Each screen test opens a game after a given course and
 * id, taps or swipes, and waits until the expected sound names, label texts and coin states all
 * appear. It ends by reading the last-game preference saved for the course. The generator tests
 * run on the game thread and call setupValues on each kind of round. The scripted ones are
 * compared against a per-course coin table, and the unscripted ones must draw every coin once per
 * cycle.
 */
package com.belviren.coinjunior.screen.game;

import static com.belviren.coinjunior.DesktopGame.findAll;
import static com.belviren.coinjunior.DesktopGame.openGameAfter;
import static com.belviren.coinjunior.DesktopGame.played;
import static com.belviren.coinjunior.DesktopGame.takesTouches;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.belviren.coinjunior.DesktopGame;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.GameManager;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.object.Bear;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.FunctionBar;
import com.belviren.coinjunior.screen.main.GameParentScreen;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The study screens (ids 101-104, 2, 3, 4, 5) played through the desktop start, each reached as
 * the course progression reaches it; then the question generators they rest on.
 */
public class StudyScreensTest {
    /**
     * Sound names indexed by coin id, so NAME_SOUND[coin.getId()] is the name the game should say
     * for a tapped coin; the last two ids share one name.
     */
    static final String[] NAME_SOUND = {"", "penny", "nickel", "dime", "quarter", "half_dollar", "one_dollar", "one_dollar"};
    /**
     * One game is started for the whole class, and every test drives this same instance, its
     * screens and its shared managers.
     */
    static MyGame game;

    @BeforeClass
    public static void startGame() {
        game = DesktopGame.start();
    }

    @Test
    public void introduceCoinSwipesThroughTheFiveNickelFactsThenGoesOn() {
        final StudyIntroduceCoinScreen screen = openGameAfter(1, 10); // course 2 starts with 102, the nickel
        // Swipes are sent only after the screen takes touches and the first fact is both spoken
        // and shown; otherwise the first swipe could be lost.
        waitFor("the first fact spoken and the screen open", () -> played.contains("study2_this_is_a_nickel")
                && takesTouches(screen) && texts().contains("This is a nickel."));
        DesktopGame.swipe(-300, 0); // left: the next fact, on the coin's back
        // All three conditions must hold together, so this passes only once the text change, the
        // flip to side 2 and the fact's sound have all happened.
        waitFor("fact two", () -> texts().contains("A nickel is worth 5 cents.") && screen.coinQA.getSide() == 2
                && played.contains("study2_a_nickel_is_worth_5_cents"));
        DesktopGame.swipe(300, 0); // right: back to fact one
        // played keeps every sound in order, so counting occurrences tells a replay apart: 2 after
        // swiping back, 3 after the downward swipe.
        waitFor("fact one again", () -> Collections.frequency(played, "study2_this_is_a_nickel") == 2);
        DesktopGame.swipe(0, 300); // down: fact one replayed
        waitFor("fact one replayed", () -> Collections.frequency(played, "study2_this_is_a_nickel") == 3);
        // The earlier right swipe left index at 0, so four left swipes step index through 1, 2, 3
        // and 4, the fifth and last fact, which is zero-based.
        for (int fact = 1; fact <= 4; fact++) {
            // Copied into an effectively final variable for the lambda.
            final int index = fact;
            DesktopGame.swipe(-300, 0);
            waitFor("fact " + (index + 1), () -> screen.index == index);
        }
        // On the last fact the question coin is hidden, and screen4 shows the twenty nickels that
        // the text speaks of.
        waitFor("fact five: 20 nickels, = and the bill", () -> texts().contains("20 nickels equal 1 dollar.")
                && !screen.coinQA.isVisible() && findAll(screen.screen4, Coin.class).size() == 20
                && played.contains("study2_20_nickels_equal_1_dollar")); // spoken 0.1 s after the text changes
        assertTrue(played.containsAll(Arrays.asList("study2_president_thomas_jefferson_is_on_the_front_of_the_nickel",
                "study2_president_thomas_jeffersons_house_the_monticello_is_on_the_back_of_the_nickel",
                "study2_20_nickels_equal_1_dollar")));
        // lastGameOf pads the course to two digits, so course 2 is read as "02"; 102 here means
        // this introduction was recorded as finished.
        waitFor("the game saved as done", () -> lastGameOf("02") == 102);
        assertTrue(played.contains("kids_cheer"));
        FunctionBar bar = FunctionBar.getInstance();
        // The bar is usable once btnNext has slid to x below 1 and btnRefresh has no running
        // action; tapping earlier could hit a moving button.
        waitFor("the function bar", () -> bar.btnNext.getX() < 1 && !bar.btnRefresh.hasActions());
        DesktopGame.tap(bar.btnNext);
        // In course 2 the game after 102 is id 5, the coin-name screen.
        waitFor("the next game", () -> game.getScreen() == StudyCoinNameScreen.instance && game.manager.id == 5);
    }

    @Test
    public void touchCoinMakeValueCountsThePenniesTappedInOrder() {
        StudyTouchCoinMakeValueScreen screen = openGameAfter(1, 3); // course 1: 101, 4, 3, then 2
        // Coin.isEnable is one static flag for all coins; taps are only counted while it is set.
        waitFor("the question said and the coins open", () -> takesTouches(screen) && Coin.isEnable
                && texts().contains("Make 5 cents from penny coins.\nA penny is worth 1 cent."));
        assertTrue(played.containsAll(Arrays.asList("make_5_cents_from_penny_coins", "a_penny_is_worth_1_cent")));
        // Scene-graph reads go through DesktopGame.call so they run on the game thread and hand
        // their result back.
        List<Coin> coins = DesktopGame.call(() -> findAll(screen.getStage().getRoot(), Coin.class));
        // Five pennies match checkMakeValue's count for a non-quarter at level 1: 5 × 1.
        assertEquals(5, coins.size());
        for (int i = 0; i < 5; i++) {
            final int total = i + 1;
            DesktopGame.tap(coins.get(i));
            // Tap n must show the running total and play its sound, e.g. the third tap gives "3¢"
            // and "arrValueSound3".
            waitFor(total + " cents", () -> texts().contains(total + "¢") && played.contains("arrValueSound" + total));
            if (i == 0) { // tapping a counted coin again adds nothing
                waitFor("coins enabled", () -> Coin.isEnable);
                DesktopGame.tap(coins.get(0));
                // Nothing changes to wait for, so a fixed pause is followed by a check that the
                // label still reads 1¢.
                DesktopGame.sleep(0.5f);
                assertTrue(DesktopGame.call(() -> texts().contains("1¢")));
            }
            // The next tap waits for the coins to be enabled again, since a tap while disabled is
            // ignored.
            waitFor("coins enabled", () -> Coin.isEnable);
        }
        // After the fifth coin the sum is shown and spoken, which finishes game 2 of course 1.
        waitFor("the sum", () -> texts().contains("EQUAL 5 CENTS") && played.contains("compare_5_pennies_equal_5_cents"));
        waitFor("the game saved as done", () -> lastGameOf("01") == 2);
        assertTrue(played.contains("firework"));
    }

    @Test
    public void leavingIntroduceCoinBeforeItsSwipeHintShows() {
        openGameAfter(1, 10); // Home before the 3.5 s hint: the hint's task must not outlive the screen
        DesktopGame.leaveToHome(4);
    }

    @Test
    public void leavingMakeValueDuringItsQuestionCancelsTheWorthSound() {
        openGameAfter(1, 3); // Home just as the question starts: its worth sound must not follow
        // The question's first sound has already played by the time openGameAfter returns.
        assertTrue(played.contains("make_5_cents_from_penny_coins"));
        DesktopGame.leaveToHome(3.5f);
        // Only the first sound may have played; the worth sound queued after it must not appear
        // once Home is reached.
        assertFalse(played.contains("a_penny_is_worth_1_cent"));
    }

    @Test
    public void recognizeCoinSaysAWrongCoinsNameThenTakesThePenny() {
        // In course 1 the game after 4 is 3, the recognize screen, which is why game 3 is saved
        // below.
        final StudyRecognizeCoinScreen screen = openGameAfter(1, 4);
        waitFor("the question and the coins landed", () -> played.contains("which_coin_is_a_penny") && settled(screen)
                && texts().contains("Which coin is a penny?"));
        List<Coin> coins = DesktopGame.call(() -> findAll(screen.getStage().getRoot(), Coin.class));
        // The penny is the coin with id 1; wrong ends as the last other coin found.
        Coin penny = null, wrong = null;
        for (Coin coin : coins) {
            if (coin.getId() == 1) penny = coin;
            else wrong = coin;
        }
        final String wrongName = NAME_SOUND[wrong.getId()];
        DesktopGame.tap(wrong);
        // The wrong coin's own name is spoken, followed by the retry prompt, while the bear turns
        // sad.
        waitFor("its name, then please try again and a sad bear", () -> played.contains(wrongName)
                && played.contains("please_try_again") && Bear.getInstance().statusBear == Bear.sadBear);
        DesktopGame.tap(penny);
        waitFor("the game saved as done", () -> lastGameOf("01") == 3);
        // After the right answer only the penny is left on the stage.
        assertEquals(Arrays.asList(penny), DesktopGame.call(() -> findAll(screen.getStage().getRoot(), Coin.class)));
        assertTrue(played.containsAll(Arrays.asList("penny", "correct5", "firework")));
    }

    @Test
    public void coinValueAfterAWrongValueExplainsThePenny() {
        // Course 1 after 101 opens game 4, the coin-value quiz; the helper returns the question
        // coin, the right answer and a wrong one, in that order.
        Coin[] coins = questionAndAnswers(openGameAfter(1, 101), "How much is this coin worth?");
        DesktopGame.tap(coins[0]);
        // In this quiz tapping the question coin flips it to side 2 and says its name.
        waitFor("the coin flipped and named", () -> coins[0].getSide() == 2 && played.contains("penny"));
        DesktopGame.tap(coins[2]);
        // A wrong answer is spoken by its own value, e.g. "arrValueSound" + 25 for a coin worth
        // 25.
        waitFor("the wrong value, try again, a sad bear", () -> played.contains("arrValueSound" + coins[2].getCoinValue())
                && played.contains("please_try_again") && Bear.getInstance().statusBear == Bear.sadBear);
        DesktopGame.tap(coins[1]);
        waitFor("the explanation", () -> texts().containsAll(Arrays.asList("This is a penny. It is worth 1 cent.",
                "The other side looks like this.")) && played.contains("the_other_side_looks_like_this"));
        assertTrue(played.containsAll(Arrays.asList("how_much_is_this_coin_worth", "short_wrong_sound", "correct_sound",
                "arrValueSound1", "arrExpCoinValue1")));
        waitFor("the game saved as done", () -> lastGameOf("01") == 4);
    }

    @Test
    public void coinValueQuestionCoinFlipsAgainAfterAQuickWrongValue() {
        Coin[] coins = questionAndAnswers(openGameAfter(1, 101), "How much is this coin worth?");
        DesktopGame.tap(coins[0]);
        DesktopGame.tap(coins[2]); // while the flipping coin ignores taps (0.6 s)
        DesktopGame.sleep(0.7f);
        // The wrong tap, made during the flip, must leave the question coin active, so it can
        // still be flipped back.
        assertTrue(DesktopGame.call(coins[0]::isActive));
        DesktopGame.tap(coins[0]);
        waitFor("the coin flipped back", () -> coins[0].getSide() == 1 && !coins[0].hasActions());
    }

    @Test
    public void coinNameAfterAWrongNameExplainsTheNickel() {
        // Course 2 after 102 opens game 5, the coin-name quiz.
        Coin[] coins = questionAndAnswers(openGameAfter(2, 102), "Which coin is this?");
        DesktopGame.tap(coins[0]);
        waitFor("the coin flipped", () -> coins[0].getSide() == 2);
        assertFalse(played.contains("nickel")); // unlike the value quiz, the flip does not give the answer away
        DesktopGame.tap(coins[2]);
        waitFor("the wrong name, try again, a sad bear", () -> played.contains(NAME_SOUND[coins[2].getId()])
                && played.contains("please_try_again") && Bear.getInstance().statusBear == Bear.sadBear);
        DesktopGame.tap(coins[1]);
        waitFor("the explanation", () -> texts().containsAll(Arrays.asList("This is a nickel. It is worth 5 cents.",
                "The other side looks like this.")) && played.contains("the_other_side_looks_like_this"));
        assertTrue(played.containsAll(Arrays.asList("which_coin_is_this", "short_wrong_sound", "correct_sound", "arrExpCoinValue2")));
        waitFor("the game saved as done", () -> lastGameOf("02") == 5);
    }

    /** Scripted rounds: the coin (and for id 2 the level) of each course-table entry. */
    @Test
    public void scriptedStudyRoundsUseTheCoinAndLevelOfTheCourseTable() {
        // The coin each course's study rounds 2-5 teach; the introductions 101-104 teach coin id - 100.
        final int[] courseCoin = {0, 1, 2, 3, 4, 1, 2, 3, 4, 0, 4, 3, 1};
        // All of this runs on the game thread; course and id are saved first because each entry
        // overwrites them.
        final List<String> rounds = DesktopGame.call(() -> {
            GameManager m = game.manager;
            int course0 = Settings.course, id0 = m.id;
            List<String> seen = new ArrayList<String>();
            // Walks every entry of the course table, setting course and id as the game would
            // before building a round.
            for (int i = 0; i < game.db.list.size; i++) {
                int course = game.db.list.get(i).getCourse(), id = game.db.list.get(i).getGameId();
                Settings.course = course;
                m.id = id;
                GameManager.inScript = true;
                int level = game.db.getLevelId(course, id), coin;
                // An introduction's coinId plus 100 must equal its id, e.g. game 102 must give
                // coinId 2.
                if (id > 100) {
                    m.studyIntroduceCoin.setupValues();
                    coin = m.studyIntroduceCoin.coinId + 100;
                } else if (id == 2) {
                    m.studyTouchCoinMakeValue.setupValues();
                    coin = m.studyTouchCoinMakeValue.coinId;
                    checkMakeValue(m.studyTouchCoinMakeValue, level);
                } else if (id == 3) {
                    m.studyRecognizeCoin.setupValues();
                    coin = m.studyRecognizeCoin.coinId;
                } else if (id == 4) {
                    m.studyCoinValue.setupValues();
                    coin = m.studyCoinValue.coinId;
                } else if (id == 5) {
                    m.studyCoinName.setupValues();
                    coin = m.studyCoinName.coinId;
                } else {
                    // Other game ids have no study round here and are left out of seen.
                    continue;
                }
                assertFalse(GameManager.inScript);
                // Rounds 2–5 take their coin from courseCoin by course, e.g. a course-10 entry
                // with id 3 must give coin 4.
                assertEquals(course + ":" + id, id > 100 ? id : courseCoin[course], coin);
                seen.add(course + ":" + id);
            }
            // Course and id are restored so that later tests start from the state they expect.
            Settings.course = course0;
            m.id = id0;
            return seen;
        });
        // 28 is the number of table entries with an id from 2 to 5 or above 100.
        assertEquals(28, rounds.size());
    }

    /** Unscripted rounds: each coin once in four rounds; for id 2 each lesson once per level, level 1 first. */
    @Test
    public void unscriptedStudyRoundsDrawEachCoinAndLessonOncePerCycle() {
        DesktopGame.run(() -> {
            GameManager m = game.manager;
            // With no script, setupValues draws its own coin instead of taking the course table's.
            GameManager.inScript = false;
            // New generator instances, separate from the manager's fields that the screens use.
            GameManager.StudyIntroduceCoin introduce = m.new StudyIntroduceCoin();
            GameManager.StudyRecognizeCoin recognize = m.new StudyRecognizeCoin();
            GameManager.StudyCoinValue value = m.new StudyCoinValue();
            GameManager.StudyCoinName name = m.new StudyCoinName();
            Set<Integer> allCoins = new HashSet<Integer>(Arrays.asList(1, 2, 3, 4));
            Set<String> drawn = new HashSet<String>();
            for (int round = 0; round < 4; round++) {
                introduce.setupValues();
                recognize.setupValues();
                value.setupValues();
                name.setupValues();
                drawn.addAll(Arrays.asList("introduce" + introduce.coinId, "recognize" + recognize.coinId,
                        "value" + value.coinId, "name" + name.coinId));
            }
            // Four kinds times four coins gives 16 only if each generator drew every coin exactly
            // once in the four rounds; any repeat leaves fewer.
            assertEquals(16, drawn.size());

            GameManager.StudyTouchCoinMakeValue makeValue = m.new StudyTouchCoinMakeValue();
            Set<Integer> levelOne = new HashSet<Integer>(), levelTwo = new HashSet<Integer>();
            // Eight draws: the first four must be level 1 and the last four level 2, each set
            // covering all four coins.
            for (int round = 0; round < 8; round++) {
                makeValue.setupValues();
                checkMakeValue(makeValue, round < 4 ? 1 : 2);
                (round < 4 ? levelOne : levelTwo).add(makeValue.coinId);
            }
            assertEquals(allCoins, levelOne);
            assertEquals(allCoins, levelTwo);
        });
    }

    /** Level 1 asks for 5 coins (2 quarters), level 2 for 10 (4 quarters); the question names their sum. */
    static void checkMakeValue(GameManager.StudyTouchCoinMakeValue round, int level) {
        // A Coin built from the id supplies the value and name that the question should contain.
        Coin coin = new Coin(round.coinId);
        // Expected count is 2 for the quarter (id 4), else 5, times the level: a level-2 quarter
        // asks for 4 coins and a level-1 penny for 5.
        assertEquals(round.question, (round.coinId == 4 ? 2 : 5) * level, round.number);
        // For a level-1 penny this gives "Make 5 cents from penny coins.\nA penny is worth 1
        // cent"; startsWith lets "cent" go on as "cents".
        assertTrue(round.question, round.question.startsWith("Make " + round.number * coin.getCoinValue() + " cents from "
                + coin.getCoinName() + " coins.\nA " + coin.getCoinName() + " is worth " + coin.getCoinValue() + " cent"));
    }

    /** The question coin, the right answer and a wrong one, once the question has been said and all has settled. */
    static Coin[] questionAndAnswers(final GameParentScreen screen, String question) {
        waitFor("the question said and the coins settled", () -> Coin.isEnable && settled(screen) && texts().contains(question));
        return DesktopGame.call(() -> {
            Coin[] coins = new Coin[3];
            // The question coin is the one wider than 200 px; a coin exactly 200 wide would fall
            // in neither group.
            for (Coin coin : findAll(screen.getStage().getRoot(), Coin.class)) {
                if (coin.getWidth() > 200) coins[0] = coin;
            }
            for (Coin coin : findAll(screen.getStage().getRoot(), Coin.class)) {
                // An answer with the question coin's id goes to slot 1 and any other to slot 2,
                // the last one found winning.
                if (coin.getWidth() < 200) coins[coin.getId() == coins[0].getId() ? 1 : 2] = coin;
            }
            return coins;
        });
    }

    /**
     * True when no coin on the stage has a running action, including when there are no coins at
     * all.
     */
    static boolean settled(GameParentScreen screen) {
        for (Coin coin : findAll(screen.getStage().getRoot(), Coin.class)) {
            if (coin.hasActions()) return false;
        }
        return true;
    }

    static int lastGameOf(String course) {
        // The key is PREF_LAST_GAME_ID + "_" + course; libGDX's getInteger gives 0 when nothing
        // has been saved.
        return Gdx.app.getPreferences(Settings.CoinJuniorSetting).getInteger(Settings.PREF_LAST_GAME_ID + "_" + course);
    }

    /**
     * Reads the labels of whatever screen is current, which must be a GameParentScreen or the cast
     * fails.
     */
    static List<String> texts() {
        List<String> texts = new ArrayList<String>();
        for (Label label : findAll(((GameParentScreen) game.getScreen()).getStage().getRoot(), Label.class)) {
            texts.add(label.getText().toString());
        }
        return texts;
    }

    /**
     * Polls the condition with a 30-second limit; what describes the awaited state.
     */
    static void waitFor(String what, java.util.concurrent.Callable<Boolean> condition) {
        DesktopGame.waitUntil(what, condition, 30);
    }
}

/*
 * Checks the rules behind the practice screens on a headless game whose GameManager is built once.
 * Course 12 and inScript false are set before any test, so each setupValues call draws random
 * rounds rather than scripted ones. Each test reads the manager's shared practice objects after
 * setupValues and checks article text, purchase totals, exchange answers, counting sizes and that
 * choice rounds differ.
 */
package com.belviren.coinjunior.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.belviren.coinjunior.DesktopGame;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.GameManager;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.database.GameDB;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the practice screens rest on: the article before an item, and the random rounds' values. */
public class PracticeRulesTest {
    /**
     * Shared by all tests; each setupValues call overwrites the same practice objects.
     */
    static GameManager manager;

    @BeforeClass
    public static void startGame() {
        MyGame game = DesktopGame.headless();
        game.db = new GameDB();
        manager = new GameManager(game.firebase.getNumberCourseFree());
        // Random rounds, as after a refresh in a paid course.
        Settings.course = 12;
        // Static flag: it stays false for every test in this class.
        GameManager.inScript = false;
    }

    @Test
    public void getArticlesGivesACapitalAtSentenceStartASmallOneMidSentenceAndNoneForPlurals() {
        // A second argument of 1 gives a capital article for a sentence start, and 0 gives a
        // lowercase one.
        assertEquals("A ", CommonUtil.getArticles("pear", 1));
        assertEquals("An ", CommonUtil.getArticles("apple", 1));
        assertEquals("a ", CommonUtil.getArticles("bunch of bananas", 0));
        assertEquals("an ", CommonUtil.getArticles("orange", 0));
        assertEquals("a ", CommonUtil.getArticles("bowl of noodles", 0));
        // Plural items get no article in either position.
        assertEquals("", CommonUtil.getArticles("noodles", 1));
        assertEquals("", CommonUtil.getArticles("sweets", 0));
    }

    @Test
    public void purchaseRoundsAreShortFourTimesInTenAndTheCoinsMakeTheTotal() {
        // Twenty blocks of ten rounds; each block must hold exactly four short rounds, so the
        // ratio is checked per block, not on average.
        for (int cycle = 0; cycle < 20; cycle++) {
            int shortOfPrice = 0;
            for (int round = 0; round < 10; round++) {
                GameManager.PracticePurchaseItem p = manager.practicePurchaseItem;
                p.setupValues();
                // Short means the coins add up to less than the item's price.
                if (p.totalValue < p.goodCost) shortOfPrice++;
                assertTrue(p.totalValue > 0);
                assertEquals(p.totalValue, CoinMath.valueOf(p.arrCoins));
                // The screen lays out 1 to 9 coins.
                assertTrue(p.arrCoins.size + " coins", p.arrCoins.size >= 1 && p.arrCoins.size <= 9);
            }
            assertEquals(4, shortOfPrice);
        }
    }

    @Test
    public void exchangingAndCountingRoundsHaveWholeAnswersThatFitThePad() {
        // Lessons 1-6: pennies, pennies, pennies, nickels, nickels, dimes for nickels, dimes,
        // quarters, dimes, quarters, quarters (the screen's coins and its answer coin).
        int[] unit = {0, 1, 1, 1, 5, 5, 10};
        int[] target = {0, 5, 10, 25, 10, 25, 25};
        for (int round = 0; round < 60; round++) {
            GameManager.PracticeExchangingGroup g = manager.practiceExchangingGroup;
            g.setupValues();
            int value = g.numberOfCoins * unit[g.lesson];
            assertEquals(0, value % target[g.lesson]);
            // Whole answers must stay below 100.
            assertTrue(value / target[g.lesson] < 100);

            GameManager.PracticeCountMoney c = manager.practiceCountMoney;
            c.setupValues();
            assertNotNull(c.arrCoins);
            // The counting round holds exactly number coins, worth under 1000 cents.
            assertEquals(c.number, c.arrCoins.size);
            assertTrue(CoinMath.valueOf(c.arrCoins) < 1000);
        }
    }

    @Test
    public void choiceRoundsNeverOfferTwoEqualAmounts() {
        for (int round = 0; round < 200; round++) {
            GameManager.PracticeCompareTwoGroup c = manager.pacticeCompareTwoGroup;
            c.setupValues();
            // The two groups must never be worth the same amount, or the choice would have no
            // single right answer.
            assertNotEquals(CoinMath.valueOf(c.arrCoin1), CoinMath.valueOf(c.arrCoin2));

            GameManager.PracticeEquivalentGroup e = manager.practiceEquivalentGroup;
            e.setupValues();
            int value = CoinMath.valueOf(e.arrCoins);
            // An equal group built from the value, and a wrong value, must match and differ from
            // it respectively.
            Array<Integer> same = CoinMath.makeArrayAtLeastCoin(value, true, true, true);
            int wrong = CoinMath.makeWrongValue(value);
            assertEquals(value, CoinMath.valueOf(same));
            assertTrue(wrong > 0 && wrong != value);
        }
    }
}

package com.belviren.coinjunior.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The coin rules games 12-15 rest on: group values, random groups, and the market's counting words. */
public class CoinMathTest {

    @Test
    public void coinsAreWorthOneFiveTenAndTwentyFiveCents() {
        assertEquals(41, CoinMath.valueOf(Array.with(1, 2, 3, 4)));
        assertEquals(100, CoinMath.valueOf(Array.with(4, 4, 4, 4)));
        assertEquals(0, CoinMath.valueOf(null));
    }

    // Each enabled coin at least once, no other coin, min..max coins but never fewer than the types.
    @Test
    public void randomGroupsHoldEveryEnabledCoinAndNoOther() {
        MathUtils.random.setSeed(1);
        for (int round = 0; round < 200; round++) {
            Array<Integer> pennyQuarter = CoinMath.makeArrayCoin(4, 5, true, false, false, true);
            assertTrue(pennyQuarter.size == 4 || pennyQuarter.size == 5);
            assertEquals(Arrays.asList(1, 4), new ArrayList<Integer>(CoinMath.countCoinByType(pennyQuarter).keySet()));
            assertEquals(4, CoinMath.makeArrayCoin(3, 3, true, true, true, true).size);
        }
        assertNull(CoinMath.makeArrayCoin(3, 3, false, false, false, false));
    }

    @Test
    public void theMarketExplanationCountsByThePrice() {
        assertEquals("ones", CoinMath.countBy(1));
        assertEquals("tens", CoinMath.countBy(10));
        assertEquals("twenty-fives", CoinMath.countBy(25));
        assertEquals("", CoinMath.countBy(26));
    }
}

/*
 * Builds, reshapes and measures coin lists for money exercises, where each coin is an integer
 * code: 1 penny (1 cent), 2 nickel (5), 3 dime (10) and 4 quarter (25), as valueOf shows.
 * Generators fill a list from enabled types, fixed counts, fixed patterns or a greedy fewest-coin
 * breakdown, and most then shuffle it by drawing random positions. The makeArrayEqualValueBy*
 * helpers rewrite a list into another holding the same total, and valueOf, countCoinByType,
 * makeWrongValue and countBy turn lists or totals into answers, counts, distractors or words. All
 * methods are static and keep no shared state.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

public class CoinMath {

	/**
	 * Returns a shuffled list with at least one of each enabled type, or null when no type is
	 * enabled.
	 */
	public static Array<Integer> makeArrayCoin(int minCoin, int maxCoin, boolean pennyEnable, boolean nickelEnable, boolean dimeEnable, boolean quarterEnable) {
		if (pennyEnable == false && nickelEnable == false && dimeEnable == false && quarterEnable == false ) {
			return null;
		}

		// The target size is drawn inclusively from minCoin to maxCoin.
		int numberCoinLeast = MathUtils.random(minCoin, maxCoin);
		Array<Integer> arrayCoinCompare = new Array<Integer>(numberCoinLeast);
		Array<Integer> arrayCoinSelect = new Array<Integer>();

		if (pennyEnable == true) {
			arrayCoinCompare.add(1);
			arrayCoinSelect.add(1);
		}

		if (nickelEnable == true) {
			arrayCoinCompare.add(2);
			arrayCoinSelect.add(2);
		}

		if (dimeEnable == true) {
			arrayCoinCompare.add(3);
			arrayCoinSelect.add(3);
		}

		if (quarterEnable == true) {
			arrayCoinCompare.add(4);
			arrayCoinSelect.add(4);
		}
		
		// The bound stays fixed because arrayCoinSelect does not grow here. With a target of 6 and
		// two enabled types, 4 random fillers are added, giving 6 coins. If the target is below
		// the enabled count, no fillers are added and the list keeps one of each type.
		for (int i = 0; i < numberCoinLeast - arrayCoinSelect.size; i++) {
			arrayCoinCompare.add(arrayCoinSelect.random());
		}

		// The enabled coins were appended in type order, so the shuffle hides that pattern.
		return makeArrayEqualValueByChangePosition(arrayCoinCompare);
	}
	
	/**
	 * Repeats a random draw until the fewest-coin breakdown of a nearby total has an allowed
	 * length. Each try moves valueBase by 1 to valueRandom cents up or down. For example, a base
	 * of 30, an offset of -4 and all coins enabled give 26: one quarter and one penny, which is 2
	 * coins.
	 */
	public static Array<Integer> makeArrayAtLeastCoin(int valueBase, int valueRandom, int minNumberOfCoin, int maxNumberOfCoin, boolean quarterEnable, boolean dimeEnable, boolean nickelEnable) {
		Array<Integer> arrayAtLeastCoin;
		
		boolean employed;
		do {
			// MathUtils.random(1) returns 0 or 1, so each sign is equally likely.
			int temp = MathUtils.random(1);
			int plusOrMinus;
			if (temp <= 0) {
				plusOrMinus = -1;
			} else {
				plusOrMinus = 1;
			}
			int value = MathUtils.random(1, valueRandom);
			
			value *= plusOrMinus;
			arrayAtLeastCoin = makeArrayAtLeastCoin(valueBase + value, quarterEnable, dimeEnable, nickelEnable);
			// Both size bounds are inclusive.
			if (arrayAtLeastCoin.size >= minNumberOfCoin && arrayAtLeastCoin.size <= maxNumberOfCoin) {
				employed = true;
			} else {
				employed = false;
			}
		} while (!employed);
		
		return arrayAtLeastCoin;
	}
	
	/**
	 * Lays out the requested counts grouped by type, then shuffles them. Returns null when all
	 * counts are zero.
	 */
	public static Array<Integer> makeArrayByFixCoinNumber(int numberOfPenny, int numberOfNickel, int numberOfDime, int numberOfQuarter) {
		if (numberOfPenny == 0 && numberOfNickel == 0 && numberOfDime == 0 && numberOfQuarter == 0) {
			return null;
		}

		int totalNumberOfCoin = numberOfPenny + numberOfNickel + numberOfDime + numberOfQuarter;
		Array<Integer> arrayCoinByFix = new Array<Integer>(totalNumberOfCoin);
		Array<Integer> tempArrayForPosition = new Array<Integer>(totalNumberOfCoin);

		for (int i = 0; i < numberOfPenny; i++) {
			arrayCoinByFix.add(1);
		}

		for (int i = 0; i < numberOfNickel; i++) {
			arrayCoinByFix.add(2);
		}

		for (int i = 0; i < numberOfDime; i++) {
			arrayCoinByFix.add(3);
		}

		for (int i = 0; i < numberOfQuarter; i++) {
			arrayCoinByFix.add(4);
		}
		
		arrayCoinByFix = makeArrayEqualValueByChangePosition(arrayCoinByFix);
		
		return arrayCoinByFix;
	}
	
	/**
	 * Shuffles into a new list, so the total value is unchanged and the input is left as it was.
	 * Each step draws one still-unused original index, copies that coin and drops the index from
	 * the pool.
	 */
	public static Array<Integer> makeArrayEqualValueByChangePosition(Array<Integer> array) {
		Array<Integer> temp = new Array<Integer>(array.size);
		Array<Integer> tempArrayForPosition = new Array<Integer>(array.size);

		for (int j = 0; j < array.size; j++) {
			tempArrayForPosition.add(j);
		}

		for (int j = 0; j < array.size; j++) {
			int index = tempArrayForPosition.random();
			temp.add(array.get(index));
			tempArrayForPosition.removeValue(index, true);
		}

		return temp;
	}
	
	/**
	 * Works on a copy, so the caller's list keeps its order.
	 */
	public static Array<Integer> makeArrayEqualValueByReverse(Array<Integer> array) {
		Array<Integer> temp = new Array<Integer>(array);
		temp.reverse();
		return temp;
	}
	
	/**
	 * Merges the first and last nickel into one dime at the first nickel's position, which keeps
	 * the total (5 + 5 = 10). For example, [2,1,2] becomes [3,1]. Returns null when fewer than two
	 * nickels are present.
	 */
	public static Array<Integer> makeArrayEqualValueByReduceCoin(Array<Integer> array) {
		if (array.contains(2, true)) {
			int indexFirstNickel = array.indexOf(2, true);
			int indexLastNickel = array.lastIndexOf(2, true);
			
			if (indexFirstNickel != indexLastNickel) {
				Array<Integer> temp = new Array<Integer>(array.size - 1);
				
				for (int i = 0; i < array.size; i++) {
					if (i == indexFirstNickel) {
						temp.add(3);
					} else if (i == indexLastNickel) {
						// the second nickel is merged into the dime above
					} else {
						temp.add(array.get(i));
					}
				}
				
				return temp;
			}
		}
		return null;
	}
	
	/**
	 * Splits one coin into smaller coins of the same total. A dime is tried first, then a quarter,
	 * then a nickel, and only the first match is split. For example, [4,1] becomes [3,3,2,1].
	 * Returns null when the list holds only pennies.
	 */
	public static Array<Integer> makeArrayEqualValueByExpandCoin(Array<Integer> array) {
		Array<Integer> temp = null;
		if (array.contains(3, true)) {
			temp = new Array<Integer>(array.size + 1);
			int indexDime = array.indexOf(3, true);
			for (int i = 0; i < array.size; i++) {
				if (i == indexDime) {
					temp.add(2);
					temp.add(2);
				} else {
					temp.add(array.get(i));
				}
			}
		} else 	if (array.contains(4, true)) {
			// A quarter becomes two dimes and a nickel: 10 + 10 + 5 = 25.
			temp = new Array<Integer>(array.size + 2);
			int indexQuater = array.indexOf(4, true);
			for (int i = 0; i < array.size; i++) {
				if (i == indexQuater) {
					temp.add(3);
					temp.add(3);
					temp.add(2);
				} else {
					temp.add(array.get(i));
				}
			}
		} else if (array.contains(2, true)) {
			temp = new Array<Integer>(array.size + 4);
			int indexNickel = array.indexOf(2, true);
			for (int i = 0; i < array.size; i++) {
				if (i == indexNickel) {
					temp.add(1);
					temp.add(1);
					temp.add(1);
					temp.add(1);
					temp.add(1);
				} else {
					temp.add(array.get(i));
				}
			}
		}
		
		return temp;
	}
	
	/**
	 * Mode 0 draws every coin freely from the enabled types. Mode 1 includes each enabled type at
	 * least once and shuffles the result. Any other mode returns an empty list.
	 */
	public static Array<Integer> makeArrayCoinRandom(int size, boolean pennyEnable, boolean nickelEnable, boolean dimeEnable, boolean quarterEnable, int onModeEqualOrNot) {
		if (pennyEnable == false && nickelEnable == false && dimeEnable == false && quarterEnable == false ) {
			return null;
		}
		
		Array<Integer> arrayResult = new Array<Integer>(size);
		Array<Integer> arrayForRandom = new Array<Integer>();
		
		if (pennyEnable == true) {
			arrayForRandom.add(1);
		}
		
		if (nickelEnable == true) {
			arrayForRandom.add(2);
		}
		
		if (dimeEnable == true) {
			arrayForRandom.add(3);
		}
		
		if (quarterEnable == true) {
			arrayForRandom.add(4);
		}
		
		switch (onModeEqualOrNot) {
		case 0:
			for (int i = 0; i < size; i++) {
				arrayResult.add(arrayForRandom.random());
			}
			break;
		case 1:
			// Mode 1 cannot fit one of each enabled type into fewer slots, so it returns null.
			if (size < arrayForRandom.size) {
				return null;
			}
			Array<Integer> arraySetEqual = new Array<Integer>(size);
			for (int i = 0; i < arrayForRandom.size; i++) {
				arraySetEqual.add(arrayForRandom.get(i));
			}
			
			for (int i = 0; i < size - arrayForRandom.size; i++) {
				arraySetEqual.add(arrayForRandom.random());
			}
			
			arrayResult = makeArrayEqualValueByChangePosition(arraySetEqual);
			break;
		}
		
		return arrayResult;
	}
	
	/**
	 * Builds five pennies plus numberOfCoin - 5 copies of one filler type, then shuffles them.
	 * Returns null below 5 coins.
	 */
	public static Array<Integer> makeArray5Penny(int numberOfCoin) {
		if (numberOfCoin < 5) {
			return null;
		}
		
		Array<Integer> result = new Array<Integer>(numberOfCoin);
		Array<Integer> unSort = new Array<Integer>(numberOfCoin);
		
		// make 5 penny
		unSort.add(1);
		unSort.add(1);
		unSort.add(1);
		unSort.add(1);
		unSort.add(1);
		
		Array<Integer> backup = new Array<Integer>();
		backup.add(1);
		backup.add(2);
		backup.add(3);
		backup.add(4);
		
		int backupMember = backup.random();
		
		// Redraws the filler while it is a dime with at least 3 fillers, or a nickel with at least
		// 2 fillers. With 8 coins there are 3 fillers, so only a penny or a quarter can remain.
		// With 6 coins there is 1 filler, and any type is kept.
		while (true) {
			if (backupMember == 3 && (numberOfCoin - 5) >= 3 ) {
				backupMember = backup.random(); 
			} else	if (backupMember == 2 && (numberOfCoin - 5) >= 2 ) {
				backupMember = backup.random(); 
			}
			else {
				break;
			}
		}
		
		for (int i = 0; i < numberOfCoin - 5; i++) {
			unSort.add(backupMember);
		}
		
		// Uses the same index-pool shuffle as makeArrayEqualValueByChangePosition.
		Array<Integer> temp = new Array<Integer>();
		for (int i = 0; i < numberOfCoin; i++) {
			temp.add(i);
		}
		
		for (int i = 0; i < numberOfCoin; i++) {
			int index = temp.random();
			result.add(unSort.get(index));
			temp.removeValue(index, true);
		}
		
		return result;
	}
	/**
	 * Builds two nickels plus repeated copies of one filler type, then shuffles them. Returns null
	 * below 2 coins.
	 */
	public static Array<Integer> makeArray2Nickel(int numberOfCoin) {
		if (numberOfCoin < 2) {
			return null;
		}
		
		Array<Integer> result = new Array<Integer>(numberOfCoin);
		Array<Integer> unSort = new Array<Integer>(numberOfCoin);
		
		// make 2 nickel
		unSort.add(2);
		unSort.add(2);
		
		Array<Integer> backup = new Array<Integer>();
		backup.add(1);
		backup.add(2);
		backup.add(3);
		backup.add(4);
		
		int backupMember = backup.random();
		
		// A dime filler is redrawn when 3 or more fillers are needed; other types are accepted at
		// once.
		while (true) {
			if (backupMember == 3 && (numberOfCoin - 2) >= 3 ) {
				backupMember = backup.random(); 
			} else {
				break;
			}
		}
		
		for (int i = 0; i < numberOfCoin - 2; i++) {
			unSort.add(backupMember);
		}
		
		Array<Integer> temp = new Array<Integer>();
		for (int i = 0; i < numberOfCoin; i++) {
			temp.add(i);
		}
		
		for (int i = 0; i < numberOfCoin; i++) {
			int index = temp.random();
			result.add(unSort.get(index));
			temp.removeValue(index, true);
		}
		
		return result;
	}
	
	/**
	 * Builds two dimes and a nickel, plus fillers, then shuffles them. Returns null below 3 coins.
	 */
	public static Array<Integer> makeArray2Dime1Nickel(int numberOfCoin) {
		if (numberOfCoin < 3) {
			return null;
		}
		
		Array<Integer> result = new Array<Integer>(numberOfCoin);
		Array<Integer> unSort = new Array<Integer>(numberOfCoin);
		
		// make 3 : 2dime, 1nickel
		unSort.add(3);
		unSort.add(3);
		unSort.add(2);
		
		// Only penny and quarter can serve as the repeated filler here.
		Array<Integer> backup = new Array<Integer>();
		backup.add(1);
		backup.add(4);
		
		int backupMember = backup.random();
		
		for (int i = 0; i < numberOfCoin - 3; i++) {
			unSort.add(backupMember);
		}
		
		Array<Integer> temp = new Array<Integer>();
		for (int i = 0; i < numberOfCoin; i++) {
			temp.add(i);
		}
		
		for (int i = 0; i < numberOfCoin; i++) {
			int index = temp.random();
			result.add(unSort.get(index));
			temp.removeValue(index, true);
		}
		
		return result;
	}
	/**
	 * Builds three dimes plus copies of one filler of any type, then shuffles them. Returns null
	 * below 3 coins.
	 */
	public static Array<Integer> makeArray3Dime(int numberOfCoin) {
		if (numberOfCoin < 3) {
			return null;
		}
		
		Array<Integer> result = new Array<Integer>(numberOfCoin);
		Array<Integer> unSort = new Array<Integer>(numberOfCoin);
		
		// make 3 dime
		unSort.add(3);
		unSort.add(3);
		unSort.add(3);
		
		Array<Integer> backup = new Array<Integer>();
		backup.add(1);
		backup.add(2);
		backup.add(3);
		backup.add(4);
		
		int backupMember = backup.random();
		
		for (int i = 0; i < numberOfCoin - 3; i++) {
			unSort.add(backupMember);
		}
		
		Array<Integer> temp = new Array<Integer>();
		for (int i = 0; i < numberOfCoin; i++) {
			temp.add(i);
		}
		
		for (int i = 0; i < numberOfCoin; i++) {
			int index = temp.random();
			result.add(unSort.get(index));
			temp.removeValue(index, true);
		}
		
		return result;
	}
	
	/**
	 * Maps each coin code to how many times it occurs. Codes that never occur are removed, so an
	 * empty input gives an empty map.
	 */
	public static Map<Integer, Integer> countCoinByType(Array<Integer> array) {
		Map<Integer, Integer> temp = new HashMap<Integer, Integer>();
		temp.clear();
		temp.put(1, 0);
		temp.put(2, 0);
		temp.put(3, 0);
		temp.put(4, 0);
		
		for (int i = 0; i < array.size; i++) {
			temp.put(array.get(i), temp.get(array.get(i)) + 1);
		}
		
		// Zero counts are removed only after counting, because the increment step reads a starting
		// value for every code.
		for (int i = 1; i <= 4; i++) {
			if (temp.get(i) == 0) {
				temp.remove(i);
			}
		}
		
		return temp;
	}
	
	/**
	 * Sums coin values in cents. A null list sums to 0, and codes other than 1 to 4 add nothing.
	 */
	public static int valueOf(Array<Integer> arrayCoin) {
		if (arrayCoin == null) {
			return 0;
		}
		int sum = 0;
		
		for (int i = 0; i < arrayCoin.size; i++) {
			if (arrayCoin.get(i) == 1) {
				sum += 1;
			} else if (arrayCoin.get(i) == 2) {
				sum += 5;
			} else if (arrayCoin.get(i) == 3) {
				sum += 10;
			} else if (arrayCoin.get(i) == 4) {
				sum += 25;
			}
		}
		
		return sum;
	}
	
	/**
	 * Returns the answer shifted by a random offset that is never zero, so the result always
	 * differs from valueAnswer.
	 */
	public static int makeWrongValue(int valueAnswer) {
		Array<Integer> temp = new Array<Integer>();
		temp.add(-10);
		temp.add(-5);
		temp.add(1);
		temp.add(5);
		temp.add(10);
		temp.add(25);
		
		// Negative offsets are dropped for small answers, so a positive answer never gives a
		// result below 1. For an answer of 8, only -10 is removed, and the results are 3, 9, 13,
		// 18 or 33.
		if (valueAnswer <= 5) {
			temp.removeValue(-5, true);
			temp.removeValue(-10, true);
		} else if (valueAnswer <= 10) {
			temp.removeValue(-10, true);
		}
		
		return valueAnswer + temp.random();
	}
	
	/**
	 * Returns the skip-counting word for 1 to 25, or an empty string for any other value.
	 */
	public static String countBy(int value) {
		String cal = "";
		
		switch (value) {
		case 1: cal = "ones"; break;
		case 2: cal = "twos"; break;
		case 3: cal = "threes"; break;
		case 4: cal = "fours"; break;
		case 5: cal = "fives"; break;
		case 6: cal = "sixes"; break;
		case 7: cal = "sevens"; break;
		case 8: cal = "eights"; break;
		case 9: cal = "nines"; break;
		case 10: cal = "tens"; break;
		case 11: cal = "elevens"; break;
		case 12: cal = "twelves"; break;
		case 13: cal = "thirteens"; break;
		case 14: cal = "fourteens"; break;
		case 15: cal = "fifteens"; break;
		case 16: cal = "sixteens"; break;
		case 17: cal = "seventeens"; break;
		case 18: cal = "eighteens"; break;
		case 19: cal = "nineteens"; break;
		case 20: cal = "twenties"; break;
		case 21: cal = "twenty-ones"; break;
		case 22: cal = "twenty-twos"; break;
		case 23: cal = "twenty-threes"; break;
		case 24: cal = "twenty-fours"; break;
		case 25: cal = "twenty-fives"; break;
		}
		
		return cal;
	}
	
	/**
	 * Breaks coin cents into counts greedily, largest enabled type first, with pennies taking the
	 * remainder. The map always holds all four codes, including zero counts. For example, 67 with
	 * every type gives 2 quarters, 1 dime, 1 nickel and 2 pennies. Without dimes, it gives 2
	 * quarters, 3 nickels and 2 pennies.
	 */
	public static Map<Integer, Integer> makeLeastNumberOfCoins(int coin, boolean quarterOption, boolean dimeOption, boolean nickelOption) {
		Map<Integer, Integer> mapResult = new HashMap<Integer, Integer>();
		mapResult.clear();
		
		int valueOfCoin = coin;
		int numberOfQuarter;
		if (quarterOption == true) {
			numberOfQuarter = valueOfCoin / 25;
			valueOfCoin -= (numberOfQuarter) * 25;
		} else {
			numberOfQuarter = 0;
		}
		
		int numberOfDime;
		if (dimeOption == true) {
			numberOfDime = valueOfCoin / 10;
			valueOfCoin -= (numberOfDime) * 10;
		} else {
			numberOfDime = 0;
		}
		
		int numberOfNickel;
		if (nickelOption == true) {
			numberOfNickel = valueOfCoin / 5;
			valueOfCoin -= (numberOfNickel) * 5;
		} else {
			numberOfNickel = 0;
		}
		
		// Pennies are always allowed, so every cent is accounted for.
		int numberOfPenny = valueOfCoin / 1;
		
		mapResult.put(1, numberOfPenny); // penny
		mapResult.put(2, numberOfNickel); // nickel
		mapResult.put(3, numberOfDime); // dime
		mapResult.put(4, numberOfQuarter); // quarter
		
		return mapResult;
	}
	
	/**
	 * Uses the same greedy breakdown as makeLeastNumberOfCoins, but returns the coins as a list in
	 * random order. Returns null for totals of 0 or less.
	 */
	public static Array<Integer> makeArrayAtLeastCoin(int coin, boolean quarterEnable, boolean dimeEnable, boolean nickelEnable) {
		if (coin <= 0) {
			return null;
		}
		
		// create coin and number of coin maybe
		int valueOfCoin = coin;
		int quarter;
		if (quarterEnable == true) {
			quarter = valueOfCoin / 25;
			valueOfCoin -= (quarter) * 25;
		} else {
			quarter = 0;
		}
		
		int dime;
		if (dimeEnable == true) {
			dime = valueOfCoin / 10;
			valueOfCoin -= (dime) * 10;
		} else {
			dime = 0;
		}
		
		int nickel;
		if (nickelEnable == true) {
			nickel = valueOfCoin / 5;
			valueOfCoin -= (nickel) * 5;
		} else {
			nickel = 0;
		}
		
		int penny = valueOfCoin / 1;
		
		int sumNumberOfCoinMaybe = quarter + dime + nickel + penny;
		
		Array<Integer> arrayTempSelected = new Array<Integer>(sumNumberOfCoinMaybe);
		Array<Integer> arrayTempPositionPrepare = new Array<Integer>(sumNumberOfCoinMaybe);
		
		// Fills a placeholder 0 at every slot and keeps a pool of free positions, so each coin
		// below lands in a distinct random slot.
		for (int i = 0; i < sumNumberOfCoinMaybe; i++) {
			arrayTempPositionPrepare.add(i);
			arrayTempSelected.add(0);
		}
		
		for (int i = 0; i < quarter; i++) {
			int randomPosition = arrayTempPositionPrepare.random();
			arrayTempPositionPrepare.removeValue(randomPosition, true);
			arrayTempSelected.set(randomPosition, 4);
		}
		
		for (int i = 0; i < dime; i++) {
			int randomPosition = arrayTempPositionPrepare.random();
			arrayTempPositionPrepare.removeValue(randomPosition, true);
			arrayTempSelected.set(randomPosition, 3);
		}
		
		for (int i = 0; i < nickel; i++) {
			int randomPosition = arrayTempPositionPrepare.random();
			arrayTempPositionPrepare.removeValue(randomPosition, true);
			arrayTempSelected.set(randomPosition, 2);
		}
		
		// After this loop every slot is filled, because the four counts add up to the list size.
		for (int i = 0; i < penny; i++) {
			int randomPosition = arrayTempPositionPrepare.random();
			arrayTempPositionPrepare.removeValue(randomPosition, true);
			arrayTempSelected.set(randomPosition, 1);
		}
		
		return arrayTempSelected;
	}
}

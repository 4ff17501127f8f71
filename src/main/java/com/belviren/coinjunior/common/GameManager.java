/*
 * Holds the parameter generators for every exercise and the logic that chooses which exercise
 * screen runs next. Each inner class keeps pools of lesson, level or value choices. Its
 * setupValues asks game.db for a lesson or level stored for the current Settings.course and id,
 * and draws from its pool when the database returns 0. It then removes the chosen value, refills
 * the pool once it is empty, fills public fields and clears the static inScript flag.
 * setupNextGame, startGame and setupGameDemo set inScript and move Settings.course and id along
 * game.db.list, and getCurrentGame maps id to a singleton screen. moveToNextGame slides the
 * current stage away during the bear's walk, then switches to the next game while the music fades
 * in and out.
 */
package com.belviren.coinjunior.common;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.object.ActionBar;
import com.belviren.coinjunior.object.Bear;
import com.belviren.coinjunior.object.CoinMath;
import com.belviren.coinjunior.object.PlayingBackground;
import com.belviren.coinjunior.screen.game.GameDragToBoxMakeValueScreen;
import com.belviren.coinjunior.screen.game.GameDragToTreasureChestScreen;
import com.belviren.coinjunior.screen.game.GameGoMarketScreen;
import com.belviren.coinjunior.screen.game.GameMatchGroupToAnswerScreen;
import com.belviren.coinjunior.screen.game.PracticeCompareTwoGroupScreen;
import com.belviren.coinjunior.screen.game.PracticeCountMoneyScreen;
import com.belviren.coinjunior.screen.game.PracticeEquivalentGroupScreen;
import com.belviren.coinjunior.screen.game.PracticeExchangingCoinScreen;
import com.belviren.coinjunior.screen.game.PracticeExchangingGroupScreen;
import com.belviren.coinjunior.screen.game.PracticePurchaseItemScreen;
import com.belviren.coinjunior.screen.game.StudyCoinNameScreen;
import com.belviren.coinjunior.screen.game.StudyCoinValueScreen;
import com.belviren.coinjunior.screen.game.StudyIntroduceCoinScreen;
import com.belviren.coinjunior.screen.game.StudyRecognizeCoinScreen;
import com.belviren.coinjunior.screen.game.StudyTouchCoinMakeValueScreen;
import com.belviren.coinjunior.screen.main.GameParentScreen;
import com.belviren.coinjunior.screen.main.HomeScreen;

import java.util.Random;

/**
 * Built once with the number of the last free course. The inner classes are non-static, so each
 * one reads game, id and the shared inScript flag of this instance.
 */
public class GameManager {
	/**
	 * Picks which coin, with ids 1 to 4, the introduction round shows, and goes through all four
	 * before any coin repeats.
	 */
	public class StudyIntroduceCoin {
		public int coinId;
		public int coinSide;
		public int index;
		/**
		 * Coin ids not yet used in the current cycle; init refills all four.
		 */
		Array<Integer> arrIds = new Array<Integer>();
		
		public StudyIntroduceCoin() {
			init();
		}
		void init() {
			arrIds = new Array<Integer>();
			arrIds.add(1);
			arrIds.add(2);
			arrIds.add(3);
			arrIds.add(4);
		}
		/**
		 * A coin id stored in the database for this course and game wins over the pool; 0 means
		 * none is stored, so an id is drawn at random. Example: pool {1,2,3,4}, draw 3, pool
		 * becomes {1,2,4}; after the fourth draw the pool is empty and init restores it.
		 */
		public void setupValues() {
			coinId = game.db.getCoinId(Settings.course, id);
			if (coinId == 0) {
				coinId = arrIds.random();
			}
			// Side and index are reset at the start of every round.
			coinSide = 1;
			index = 0;
			// A database id is also removed, so it counts as used in this cycle. An id not in the
			// pool leaves the pool unchanged, because removeValue with identity false compares
			// with equals.
			arrIds.removeValue(coinId, false);
			if (arrIds.size == 0) {
				init();
			}
			// Clearing the static flag marks the setup as finished; setupNextGame, startGame and
			// setupGameDemo set it to true before id changes.
			inScript = false;
		}
	}
	/**
	 * Chooses a coin type, how many of it to touch and the question text from the current level
	 * and lesson.
	 */
	public class StudyTouchCoinMakeValue {
		public int coinId;
		public int number;
		public String question;

		int lesson;
		int level;
		Array<Integer> arrLesson = new Array<Integer>();
		Array<Integer> arrLevel = new Array<Integer>();
		Array<Integer> arrQuestion1 = new Array<Integer>();

		public StudyTouchCoinMakeValue() {
			initLevel();
			initLesson();
		}
		void initLevel() {
			arrLevel = new Array<Integer>();
			arrLevel.add(1);
			arrLevel.add(2);
		}
		void initLesson() {
			arrLesson = new Array<Integer>();
			arrLesson.add(1);
			arrLesson.add(2);
			arrLesson.add(3);
			arrLesson.add(4);
		}
		/**
		 * The lesson is drawn at random from four, but the level is the head of arrLevel, not a
		 * random entry. Level 1 is used for four rounds; when its lesson pool empties, level 1 is
		 * removed and level 2 follows for the next four rounds. When arrLevel empties in turn,
		 * both lists are refilled. The level is removed only after it has been used in this call.
		 */
		void getLevelLesson() {
			lesson = game.db.getLessonId(Settings.course, id);
			if (lesson == 0) {
				lesson = arrLesson.random();
			}
			arrLesson.removeValue(lesson, false);
			level = game.db.getLevelId(Settings.course, id);
			if (level == 0) {
				level = arrLevel.get(0);
			}
			if (arrLesson.size == 0) {
				initLesson();
				arrLevel.removeValue(level, false);
				if (arrLevel.size == 0) {
					initLevel();
				}
			}
		}
		/**
		 * number times the coin's worth equals the amount named in the question. Example: level 2,
		 * lesson 4 gives 4 quarters × 25 = 100 cents; level 1, lesson 2 gives 5 nickels × 5 = 25
		 * cents. A level or lesson outside these cases leaves the previous round's values in
		 * place.
		 */
		public void setupValues() {
			getLevelLesson();

			switch (level) {
			case level_1:
				if (lesson == lesson_1) {
					coinId = penny;
					number = 5;
					question = "Make 5 cents from penny coins.\nA penny is worth 1 cent.";
				} else if (lesson == lesson_2) {
					coinId = nickel;
					number = 5;
					question = "Make 25 cents from nickel coins.\nA nickel is worth 5 cents.";
				} else if (lesson == lesson_3) {
					coinId = dime;
					number = 5;
					question = "Make 50 cents from dime coins.\nA dime is worth 10 cents.";
				} else if (lesson == lesson_4) {
					coinId = quarter;
					number = 2;
					question = "Make 50 cents from quarter coins.\nA quarter is worth 25 cents.";
				}
				break;
			case level_2:
				if (lesson == lesson_1) {
					coinId = penny;
					number = 10;
					question = "Make 10 cents from penny coins.\nA penny is worth 1 cent.";
				} else if (lesson == lesson_2) {
					coinId = nickel;
					number = 10;
					question = "Make 50 cents from nickel coins.\nA nickel is worth 5 cents.";
				} else if (lesson == lesson_3) {
					coinId = dime;
					number = 10;
					question = "Make 100 cents from dime coins.\nA dime is worth 10 cents.";
				} else if (lesson == lesson_4) {
					coinId = quarter;
					number = 4;
					question = "Make 100 cents from quarter coins.\nA quarter is worth 25 cents.";
				}
				break;

			default:
				break;
			}
			inScript = false;
		}
	}
	/**
	 * Picks the coin id for the recognition round from a pool of 1 to 4; a database value
	 * overrides the draw and is still taken out of the pool.
	 */
	public class StudyRecognizeCoin {
		public int coinId;
		Array<Integer> arrIds = new Array<Integer>();

		public StudyRecognizeCoin() {
			init();
		}
		void init() {
			arrIds = new Array<Integer>();
			arrIds.add(1);
			arrIds.add(2);
			arrIds.add(3);
			arrIds.add(4);
		}
		/**
		 * Same cycle as the introduction picker: an id is removed after use, and the pool is
		 * refilled as soon as the last id is taken.
		 */
		public void setupValues() {
			coinId = game.db.getCoinId(Settings.course, id);
			if (coinId == 0) {
				coinId = arrIds.random();
			}
			arrIds.removeValue(coinId, false);
			if (arrIds.size == 0) {
				init();
			}
			inScript = false;
		}
	}
	/**
	 * Chooses the coin id for the coin-value round, cycling through ids 1 to 4 without repeating
	 * within a cycle.
	 */
	public class StudyCoinValue {
		public int coinId;
		Array<Integer> arrIds = new Array<Integer>();

		public StudyCoinValue() {
			init();
		}
		void init() {
			arrIds = new Array<Integer>();
			arrIds.add(1);
			arrIds.add(2);
			arrIds.add(3);
			arrIds.add(4);
		}
		public void setupValues() {
			coinId = game.db.getCoinId(Settings.course, id);
			if (coinId == 0) {
				coinId = arrIds.random();
			}
			arrIds.removeValue(coinId, false);
			if (arrIds.size == 0) {
				init();
			}
			inScript = false;
		}
	}
	/**
	 * Chooses the coin id for the coin-name round with the same database-first, then pool, rule.
	 */
	public class StudyCoinName {
		public int coinId;
		Array<Integer> arrIds = new Array<Integer>();

		public StudyCoinName() {
			init();
		}
		void init() {
			arrIds = new Array<Integer>();
			arrIds.add(1);
			arrIds.add(2);
			arrIds.add(3);
			arrIds.add(4);
		}
		public void setupValues() {
			coinId = game.db.getCoinId(Settings.course, id);
			if (coinId == 0) {
				coinId = arrIds.random();
			}
			arrIds.removeValue(coinId, false);
			if (arrIds.size == 0) {
				init();
			}
			inScript = false;
		}
	}
	/**
	 * Builds one purchase round: an item price (goodCost), the money held (totalValue) with its
	 * coins, and an item catalogue path. The lesson sets the price range and the coin flags passed
	 * to CoinMath.
	 */
	public class PracticePurchaseItem {
		public int goodCost;
		public int totalValue;
		public String groceryPath;
		int lesson;
		/**
		 * Price pools for lessons 1 to 4, each drawn without repeats until empty and then
		 * refilled; lesson 5 draws any price from 5 to 50.
		 */
		Array<Integer> arr1 = new Array<Integer>();
		Array<Integer> arr2 = new Array<Integer>();
		Array<Integer> arr3 = new Array<Integer>();
		Array<Integer> arr4 = new Array<Integer>();
		/**
		 * Ten answer flags used one per round from the front: 1 makes totalValue at least
		 * goodCost, 0 makes it smaller.
		 */
		Array<Integer> arrAnswer = new Array<Integer>();
		Array<Integer> arrLesson = new Array<Integer>();
		/**
		 * Catalogue asset paths, drawn without repeats until all four have been used.
		 */
		Array<String> arrGroceryPath = new Array<String>();
		public Array<Integer> arrCoins = new Array<Integer>();

		public PracticePurchaseItem() {
			initGroceryPath();
			init1();
			init2();
			init3();
			init4();
			createLesson();
			createAnswer();
			arrCoins = new Array<Integer>();
		}
		void initGroceryPath() {
			arrGroceryPath = new Array<String>();
			arrGroceryPath.add("items_tinified/items_fruit.txt");
			arrGroceryPath.add("items_tinified/items_food.txt");
			arrGroceryPath.add("items_tinified/items_good.txt");
			arrGroceryPath.add("items_tinified/items_toy.txt");
		}
		/**
		 * Starts with ten 1s, then sets four distinct random positions to 0. Each batch of ten
		 * rounds therefore has exactly four where the money falls short and six where it suffices.
		 * Removing each chosen index from arr keeps the four positions distinct.
		 */
		void createAnswer() {
			Array<Integer> arr = new Array<Integer>();
			arrAnswer = new Array<Integer>();
			for (int i = 0; i < 10; i++) {
				arr.add(i);
				arrAnswer.add(1);
			}

			int index = arr.random();
			arrAnswer.set(index, 0);
			arr.removeValue(index, false);
			index = arr.random();
			arrAnswer.set(index, 0);
			arr.removeValue(index, false);
			index = arr.random();
			arrAnswer.set(index, 0);
			arr.removeValue(index, false);
			index = arr.random();
			arrAnswer.set(index, 0);
		}
		void createLesson() {
			arrLesson = new Array<Integer>();
			arrLesson.add(1);
			arrLesson.add(2);
			arrLesson.add(3);
			arrLesson.add(4);
			arrLesson.add(5);
		}
		void init1() {
			arr1 = new Array<Integer>();
			arr1.add(5);
			arr1.add(6);
			arr1.add(7);
			arr1.add(8);
		}
		void init2() {
			arr2 = new Array<Integer>();
			arr2.add(10);
			arr2.add(15);
			arr2.add(20);
			arr2.add(25);
			arr2.add(30);
			arr2.add(35);
			arr2.add(40);
		}
		void init3() {
			arr3 = new Array<Integer>();
			arr3.add(10);
			arr3.add(20);
			arr3.add(30);
			arr3.add(40);
			arr3.add(50);
		}
		void init4() {
			arr4 = new Array<Integer>();
			arr4.add(25);
			arr4.add(50);
		}
		/**
		 * Prices 5 to 8. Enough money adds 0 or 1 cent; short money subtracts 1 or 2, so a price
		 * of 7 leaves 5 or 6 cents. MathUtils.random bounds are inclusive.
		 */
		void randomValue1(int answer) {
			goodCost = arr1.random();
			arr1.removeValue(goodCost, false);
			if (arr1.size == 0) {
				init1();
			}
			if (answer == 1) {
				totalValue = goodCost + MathUtils.random(1);
			} else if (answer == 0) {
				totalValue = goodCost - MathUtils.random(1, 2);
			}
			arrCoins = CoinMath.makeArrayAtLeastCoin(totalValue, false, false, false);
		}
		/**
		 * random(2) gives 0, 1 or 2, and 2 is turned into 5, so the surplus is 0, 1 or 5 cents. A
		 * short round always holds exactly 5 less, e.g. price 10 gives 5.
		 */
		void randomValue2(int answer) {
			goodCost = arr2.random();
			arr2.removeValue(goodCost, false);
			if (arr2.size == 0) {
				init2();
			}
			int a = MathUtils.random(2);
			if (a == 2) {
				a = 5;
			}
			if (answer == 1) {
				totalValue = goodCost + a;
			} else if (answer == 0) {
				totalValue = goodCost - 5;
			}
			arrCoins = CoinMath.makeArrayAtLeastCoin(totalValue, false, false, true);
		}
		/**
		 * a from 0 to 3 maps to a surplus of 0, 1, 5 or 10, with 0 taken through the default
		 * branch. A short round subtracts 5 or 10. With a price of 10 minus 10 the total would be
		 * 0, so it is raised to 5, which is still below the price.
		 */
		void randomValue3(int answer) {
			goodCost = arr3.random();
			arr3.removeValue(goodCost, false);
			if (arr3.size == 0) {
				init3();
			}
			int value = 0;
			int a = MathUtils.random(3);
			switch (a) {
			case 1:
				value = 1;
				break;
			case 2:
				value = 5;
				break;
			case 3:
				value = 10;
				break;

			default:
				break;
			}
			if (answer == 1) {
				totalValue = goodCost + value;
			} else if (answer == 0) {
				totalValue = goodCost - MathUtils.random(1, 2) * 5;
				if (totalValue == 0) {
					totalValue = 5;
				}
			}

			arrCoins = CoinMath.makeArrayAtLeastCoin(totalValue, false, true, true);
		}
		/**
		 * Prices 25 or 50; the surplus is 0, 1 or 25 cents. A short round subtracts 5 or 10,
		 * giving 15 or 20 for a 25 price and 40 or 45 for a 50 price.
		 */
		void randomValue4(int answer) {
			goodCost = arr4.random();
			arr4.removeValue(goodCost, false);
			if (arr4.size == 0) {
				init4();
			}
			int a = MathUtils.random(2);
			if (a == 2) {
				a = 25;
			}
			if (answer == 1) {
				totalValue = goodCost + a;
			} else if (answer == 0) {
				totalValue = goodCost - MathUtils.random(1, 2) * 5;
			}

			arrCoins = CoinMath.makeArrayAtLeastCoin(totalValue, true, true, true);
		}
		/**
		 * A short round first subtracts 1 to 10. If that drops below 1, which can only happen when
		 * the price is at most 10, it redraws 1 to 4. Since the price is at least 5, the total is
		 * then at least 1. Example: price 6, first draw 8 gives -2, redraw 3 gives 3.
		 */
		void randomValue5(int answer) {
			goodCost = MathUtils.random(5, 50);
			if (answer == 1) {
				totalValue = goodCost + MathUtils.random(10);
			} else if (answer == 0) {
				totalValue = goodCost - MathUtils.random(1, 10);
				if (totalValue < 1) {
					totalValue = goodCost - MathUtils.random(1, 4);
				}
			}
			arrCoins = CoinMath.makeArrayAtLeastCoin(totalValue, true, true, true);
		}
		/**
		 * A lesson stored in the database wins; otherwise one of 1 to 5 is drawn. Either way it is
		 * removed, and the pool refills when empty.
		 */
		void chooseLesson() {
			// kiem tra lesson trong db
			lesson = game.db.getLessonId(Settings.course, id);
			Debug.log("Lesson=" + lesson);
			if (lesson == 0) {
				lesson = arrLesson.random();
			}
			arrLesson.removeValue(lesson, false);
			if (arrLesson.size == 0) {
				createLesson();
			}
		}
		/**
		 * The catalogue path is drawn independently of the lesson. arrAnswer is refilled here only
		 * once all ten flags have been used, so flags are taken in the order createAnswer laid
		 * them out.
		 */
		public void setupValues() {
			groceryPath = arrGroceryPath.random();
			arrGroceryPath.removeValue(groceryPath, false);
			if (arrGroceryPath.size == 0) {
				initGroceryPath();
			}

			if (arrLesson.size == 0) {
				createLesson();
			}
			if (arrAnswer.size == 0) {
				createAnswer();
			}
			chooseLesson();
			// Each case passes the front flag and then drops it. A lesson outside 1 to 5 uses no
			// flag and keeps the last round's values.
			switch (lesson) {
			case 1:
				randomValue1(arrAnswer.get(0));
				arrAnswer.removeIndex(0);
				break;
			case 2:
				randomValue2(arrAnswer.get(0));
				arrAnswer.removeIndex(0);
				break;
			case 3:
				randomValue3(arrAnswer.get(0));
				arrAnswer.removeIndex(0);
				break;
			case 4:
				randomValue4(arrAnswer.get(0));
				arrAnswer.removeIndex(0);
				break;
			case 5:
				randomValue5(arrAnswer.get(0));
				arrAnswer.removeIndex(0);
				break;

			default:
				break;
			}
			inScript = false;
		}
	}
	/**
	 * Sets the exchange question text and a coin count for one of six lessons.
	 */
	public class PracticeExchangingGroup {
		public int lesson;
		public int numberOfCoins = 0;
		public String strQuestion = "";
		Array<Integer> arrLesson = new Array<Integer>();
		/**
		 * Count pools taken from the front in fixed order, not at random. Lesson 1 yields 5, 10,
		 * 15, 20, 30 and then starts over; lesson 3 holds only 25, so it yields 25 every time.
		 */
		Array<Integer> arrNumberLesson1 = new Array<Integer>();
		Array<Integer> arrNumberLesson2 = new Array<Integer>();
		Array<Integer> arrNumberLesson3 = new Array<Integer>();
		Array<Integer> arrNumberLesson4 = new Array<Integer>();
		Array<Integer> arrNumberLesson5 = new Array<Integer>();
		Array<Integer> arrNumberLesson6 = new Array<Integer>();

		public PracticeExchangingGroup() {
			init();
			init1();
			init2();
			init3();
			init4();
			init5();
			init6();
		}
		void init() {
			arrLesson = new Array<Integer>();
			arrLesson.add(1);
			arrLesson.add(2);
			arrLesson.add(3);
			arrLesson.add(4);
			arrLesson.add(5);
			arrLesson.add(6);
		}
		void init1() {
			arrNumberLesson1 = new Array<Integer>();
			arrNumberLesson1.add(5);
			arrNumberLesson1.add(10);
			arrNumberLesson1.add(15);
			arrNumberLesson1.add(20);
			arrNumberLesson1.add(30);
		}
		void init2() {
			arrNumberLesson2 = new Array<Integer>();
			arrNumberLesson2.add(10);
			arrNumberLesson2.add(20);
			arrNumberLesson2.add(30);
		}
		void init3() {
			arrNumberLesson3 = new Array<Integer>();
			arrNumberLesson3.add(25);
		}
		void init4() {
			arrNumberLesson4 = new Array<Integer>();
			arrNumberLesson4.add(2);
			arrNumberLesson4.add(4);
			arrNumberLesson4.add(6);
			arrNumberLesson4.add(8);
			arrNumberLesson4.add(10);
		}
		void init5() {
			arrNumberLesson5 = new Array<Integer>();
			arrNumberLesson5.add(5);
			arrNumberLesson5.add(10);
			arrNumberLesson5.add(15);
			arrNumberLesson5.add(20);
		}
		void init6() {
			arrNumberLesson6 = new Array<Integer>();
			arrNumberLesson6.add(5);
			arrNumberLesson6.add(10);
			arrNumberLesson6.add(15);
		}
		/**
		 * The lesson comes from the database or a random draw of 1 to 6, is removed, and the pool
		 * refills once every lesson has been used.
		 */
		public void setupValues() {
			lesson = game.db.getLessonId(Settings.course, id);
			if (lesson == 0) {
				lesson = arrLesson.random();
			}
			arrLesson.removeValue(lesson, false);
			if (arrLesson.size == 0) {
				init();
			}
			// Each count divides evenly by the rate in its question when read as the number of
			// coins given up. Examples: 15 pennies give 3 nickels, 8 nickels give 4 dimes, 15
			// dimes give 6 quarters.
			switch (lesson) {
			case lesson_1:
				strQuestion = "How many nickels can you get for the pennies?";
				numberOfCoins = arrNumberLesson1.get(0);
				arrNumberLesson1.removeIndex(0);
				if (arrNumberLesson1.size == 0) {
					init1();
				}
				break;
			case lesson_2:
				strQuestion = "How many dimes can you get for the pennies?";
				numberOfCoins = arrNumberLesson2.get(0);
				arrNumberLesson2.removeIndex(0);
				if (arrNumberLesson2.size == 0) {
					init2();
				}
				break;
			case lesson_3:
				strQuestion = "How many quarters can you get for the pennies?";
				numberOfCoins = arrNumberLesson3.get(0);
				arrNumberLesson3.removeIndex(0);
				if (arrNumberLesson3.size == 0) {
					init3();
				}
				break;
			case lesson_4:
				strQuestion = "How many dimes can you get for the nickels?";
				numberOfCoins = arrNumberLesson4.get(0);
				arrNumberLesson4.removeIndex(0);
				if (arrNumberLesson4.size == 0) {
					init4();
				}
				break;
			case lesson_5:
				strQuestion = "How many quarters can you get for the nickels?";
				numberOfCoins = arrNumberLesson5.get(0);
				arrNumberLesson5.removeIndex(0);
				if (arrNumberLesson5.size == 0) {
					init5();
				}
				break;
			case lesson_6:
				strQuestion = "How many quarters can you get for the dimes?";
				numberOfCoins = arrNumberLesson6.get(0);
				arrNumberLesson6.removeIndex(0);
				if (arrNumberLesson6.size == 0) {
					init6();
				}
				break;

			default:
				break;
			}
			inScript = false;
		}
	}
	/**
	 * Only chooses a lesson from 1 to 10, without repeats inside each cycle of ten unless the
	 * database supplies one.
	 */
	public class PracticeExchangingCoin {
		public int lesson;
		Array<Integer> arrLesson = new Array<Integer>();

		public PracticeExchangingCoin() {
			init();
		}
		void init() {
			arrLesson = new Array<Integer>();
			arrLesson.add(1);
			arrLesson.add(2);
			arrLesson.add(3);
			arrLesson.add(4);
			arrLesson.add(5);
			arrLesson.add(6);
			arrLesson.add(7);
			arrLesson.add(8);
			arrLesson.add(9);
			arrLesson.add(10);
		}
		public void setupValues() {
			lesson = game.db.getLessonId(Settings.course, id);
			if (lesson == 0) {
				lesson = arrLesson.random();
			}
			arrLesson.removeValue(lesson, false);
			if (arrLesson.size == 0) {
				init();
			}

			inScript = false;
		}
	}
	/**
	 * Chooses a coin count and a coin group for an equivalence round across six levels of four
	 * lessons each.
	 */
	public class PracticeEquivalentGroup {
		int lesson;
		public int number;
		public Array<Integer> arrCoins = new Array<Integer>();
		int level;
		Array<Integer> arrLesson = new Array<Integer>();
		Array<Integer> arrLevel = new Array<Integer>();

		public PracticeEquivalentGroup() {
			initLevel();
			initLesson();
		}
		void initLevel() {
			arrLevel = new Array<Integer>();
			arrLevel.add(1);
			arrLevel.add(2);
			arrLevel.add(3);
			arrLevel.add(4);
			arrLevel.add(5);
			arrLevel.add(6);
		}
		void initLesson() {
			arrLesson = new Array<Integer>();
			arrLesson.add(1);
			arrLesson.add(2);
			arrLesson.add(3);
			arrLesson.add(4);
		}
		/**
		 * The level is the database value or the head of arrLevel, so levels run 1 to 6 in order.
		 * The lesson is drawn at random. A level is dropped only after all four of its lessons
		 * have been drawn, which gives 24 rounds per full cycle when the database returns 0.
		 */
		void getLevelLesson() {
			// kiem tra level trong db
			level = game.db.getLevelId(Settings.course, id);
			if (level == 0) {
				level = arrLevel.get(0);
			}

			// kiem tra lesson trong db
			lesson = game.db.getLessonId(Settings.course, id);
			if (lesson == 0) {
				lesson = arrLesson.random();
			}
			arrLesson.removeValue(lesson, false);
			if (arrLesson.size == 0) {
				initLesson();
				arrLevel.removeValue(level, false);
				if (arrLevel.size == 0) {
					initLevel();
				}
			}
		}
		/**
		 * Lessons 1 to 3 use level + 2 coins (3 up to 8). Lesson 4 uses 5, 6, 7, 8, 8, 8. From
		 * level 5 onward, lesson 4 switches from makeArray5Penny to makeArrayCoinRandom with coin
		 * flags. A level outside 1 to 6 leaves the previous round's values.
		 */
		public void setupValues() {
			getLevelLesson();

			if (level == 1) {
				if (lesson == 1) {
					number = 3;
					arrCoins = CoinMath.makeArray3Dime(number);
				} else if (lesson == 2) {
					number = 3;
					arrCoins = CoinMath.makeArray2Nickel(number);
				} else if (lesson == 3) {
					number = 3;
					arrCoins = CoinMath.makeArray2Dime1Nickel(number);
				} else if (lesson == 4) {
					number = 5;
					arrCoins = CoinMath.makeArray5Penny(number);
				}
			} else if (level == 2) {
				if (lesson == 1) {
					number = 4;
					arrCoins = CoinMath.makeArray3Dime(number);
				} else if (lesson == 2) {
					number = 4;
					arrCoins = CoinMath.makeArray2Nickel(number);
				} else if (lesson == 3) {
					number = 4;
					arrCoins = CoinMath.makeArray2Dime1Nickel(number);
				} else if (lesson == 4) {
					number = 6;
					arrCoins = CoinMath.makeArray5Penny(number);
				}
			} else if (level == 3) {
				if (lesson == 1) {
					number = 5;
					arrCoins = CoinMath.makeArray3Dime(number);
				} else if (lesson == 2) {
					number = 5;
					arrCoins = CoinMath.makeArray2Nickel(number);
				} else if (lesson == 3) {
					number = 5;
					arrCoins = CoinMath.makeArray2Dime1Nickel(number);
				} else if (lesson == 4) {
					number = 7;
					arrCoins = CoinMath.makeArray5Penny(number);
				}
			} else if (level == 4) {
				if (lesson == 1) {
					number = 6;
					arrCoins = CoinMath.makeArray3Dime(number);
				} else if (lesson == 2) {
					number = 6;
					arrCoins = CoinMath.makeArray2Nickel(number);
				} else if (lesson == 3) {
					number = 6;
					arrCoins = CoinMath.makeArray2Dime1Nickel(number);
				} else if (lesson == 4) {
					number = 8;
					arrCoins = CoinMath.makeArray5Penny(number);
				}
			} else if (level == 5) {
				if (lesson == 1) {
					number = 7;
					arrCoins = CoinMath.makeArray3Dime(number);
				} else if (lesson == 2) {
					number = 7;
					arrCoins = CoinMath.makeArray2Nickel(number);
				} else if (lesson == 3) {
					number = 7;
					arrCoins = CoinMath.makeArray2Dime1Nickel(number);
				} else if (lesson == 4) {
					number = 8;
					arrCoins = CoinMath.makeArrayCoinRandom(number, true, true, false, false, 0);
				}
			} else if (level == 6) {
				if (lesson == 1) {
					number = 8;
					arrCoins = CoinMath.makeArray3Dime(number);
				} else if (lesson == 2) {
					number = 8;
					arrCoins = CoinMath.makeArray2Nickel(number);
				} else if (lesson == 3) {
					number = 8;
					arrCoins = CoinMath.makeArray2Dime1Nickel(number);
				} else if (lesson == 4) {
					number = 8;
					arrCoins = CoinMath.makeArrayCoinRandom(number, true, true, true, false, 0);
				}
			}

			inScript = false;
		}
	}
	/**
	 * Chooses a coin count and coins to be counted. Each of the three levels has its own lesson
	 * pool of 5, 6 and 7 lessons.
	 */
	public class PracticeCountMoney {
		public int lesson;
		public int level;
		public int number;
		public Array<Integer> arrCoins = new Array<Integer>();

		Array<Integer> arrLessonLevel1 = new Array<Integer>();
		Array<Integer> arrLessonLevel2 = new Array<Integer>();
		Array<Integer> arrLessonLevel3 = new Array<Integer>();
		Array<Integer> arrLevel = new Array<Integer>();

		public PracticeCountMoney() {
			initLesson1();
			initLesson2();
			initLesson3();
			initLevel();
		}
		void initLesson1() {
			arrLessonLevel1 = new Array<Integer>();
			arrLessonLevel1.add(1);
			arrLessonLevel1.add(2);
			arrLessonLevel1.add(3);
			arrLessonLevel1.add(4);
			arrLessonLevel1.add(5);
		}
		void initLesson2() {
			arrLessonLevel2 = new Array<Integer>();
			arrLessonLevel2.add(1);
			arrLessonLevel2.add(2);
			arrLessonLevel2.add(3);
			arrLessonLevel2.add(4);
			arrLessonLevel2.add(5);
			arrLessonLevel2.add(6);
		}
		void initLesson3() {
			arrLessonLevel3 = new Array<Integer>();
			arrLessonLevel3.add(1);
			arrLessonLevel3.add(2);
			arrLessonLevel3.add(3);
			arrLessonLevel3.add(4);
			arrLessonLevel3.add(5);
			arrLessonLevel3.add(6);
			arrLessonLevel3.add(7);
		}
		void initLevel() {
			arrLevel = new Array<Integer>();
			arrLevel.add(1);
			arrLevel.add(2);
			arrLevel.add(3);
		}
		/**
		 * Only the pool of the current level shrinks, and the level leaves arrLevel when that pool
		 * empties. With nothing stored in the database, the rounds run 5 at level 1, 6 at level 2
		 * and 7 at level 3, then start again. A level above 3 leaves lesson unchanged.
		 */
		void getLevelLesson() {
			// kiem tra level trong db
			level = game.db.getLevelId(Settings.course, id);
			if (level == 0) {
				level = arrLevel.get(0);
			}

			if (level == 1) {
				lesson = game.db.getLessonId(Settings.course, id);
				if (lesson == 0) {
					lesson = arrLessonLevel1.random();
				}
				arrLessonLevel1.removeValue(lesson, false);
				if (arrLessonLevel1.size == 0) {
					initLesson1();
					arrLevel.removeValue(level, false);
					if (arrLevel.size == 0) {
						initLevel();
					}
				}
			} else if (level == 2) {
				lesson = game.db.getLessonId(Settings.course, id);
				if (lesson == 0) {
					lesson = arrLessonLevel2.random();
				}
				arrLessonLevel2.removeValue(lesson, false);
				if (arrLessonLevel2.size == 0) {
					initLesson2();
					arrLevel.removeValue(level, false);
					if (arrLevel.size == 0) {
						initLevel();
					}
				}
			} else if (level == 3) {
				lesson = game.db.getLessonId(Settings.course, id);
				if (lesson == 0) {
					lesson = arrLessonLevel3.random();
				}
				arrLessonLevel3.removeValue(lesson, false);
				if (arrLessonLevel3.size == 0) {
					initLesson3();
					arrLevel.removeValue(level, false);
					if (arrLevel.size == 0) {
						initLevel();
					}
				}
			}
		}
		public void setupValues() {
			getLevelLesson();

			if (level == 1) {// in cent
				if (lesson == 1) {// 1penny
					// nextInt(3) + 3 yields 3 to 5, and nextInt(4) + 2 below yields 2 to 5.
					// Quarters use a fixed count of 2.
					number = new Random().nextInt(3) + 3;
					arrCoins = CoinMath.makeArrayCoinRandom(number, true, false, false, false, 0);
				} else if (lesson == 2) {// 1nickel
					number = new Random().nextInt(4) + 2;
					arrCoins = CoinMath.makeArrayCoinRandom(number, false, true, false, false, 0);
				} else if (lesson == 3) {// 1dime
					number = new Random().nextInt(4) + 2;
					arrCoins = CoinMath.makeArrayCoinRandom(number, false, false, true, false, 0);
				} else if (lesson == 4) {// 1quarter
					number = 2;
					arrCoins = CoinMath.makeArrayCoinRandom(number, false, false, false, true, 0);
				} else if (lesson == 5) {// penny nickel
					number = new Random().nextInt(4) + 2;
					arrCoins = CoinMath.makeArrayCoinRandom(number, true, true, false, false, 1);
				}
			} else if (level == 2) {// cent
				if (lesson == 1) {// 1 penny
					// MathUtils.random(6, 10) includes both ends, so 6 to 10 coins.
					number = MathUtils.random(6, 10);
					arrCoins = CoinMath.makeArrayCoinRandom(number, true, false, false, false, 0);
				} else if (lesson == 2) {// 1 nickel
					number = MathUtils.random(6, 10);
					arrCoins = CoinMath.makeArrayCoinRandom(number, false, true, false, false, 0);
				} else if (lesson == 3) {// 1 dime
					number = MathUtils.random(6, 10);
					arrCoins = CoinMath.makeArrayCoinRandom(number, false, false, true, false, 0);
				} else if (lesson == 4) {// 1 quarter
					number = 4;
					arrCoins = CoinMath.makeArrayCoinRandom(number, false, false, false, true, 0);
				} else if (lesson == 5) {// penny nickel
					number = MathUtils.random(6, 10);
					arrCoins = CoinMath.makeArrayCoinRandom(number, true, true, false, false, 1);
				} else if (lesson == 6) {// penny nickel dime
					number = MathUtils.random(3, 5);
					arrCoins = CoinMath.makeArrayCoinRandom(number, true, true, true, false, 1);
				}
			} else if (level == 3) {
				if (lesson == 1) {// from 11 to 20 penny
					number = MathUtils.random(11, 20);
					arrCoins = CoinMath.makeArrayCoinRandom(number, true, false, false, false, 0);
				} else if (lesson == 2) {// from 11 to 20 nickel
					number = MathUtils.random(11, 20);
					arrCoins = CoinMath.makeArrayCoinRandom(number, false, true, false, false, 0);
				} else if (lesson == 3) {
					number = MathUtils.random(11, 20);
					arrCoins = CoinMath.makeArrayCoinRandom(number, false, false, true, false, 0);
				} else if (lesson == 4) {// penny nickel
					number = MathUtils.random(11, 20);
					arrCoins = CoinMath.makeArrayCoinRandom(number, true, true, false, false, 1);
				} else if (lesson == 5) {// penny nickel dime
					number = MathUtils.random(6, 10);
					arrCoins = CoinMath.makeArrayCoinRandom(number, true, true, true, false, 1);
				} else if (lesson == 6) {// penny nickel dime quarter
					number = MathUtils.random(4, 6);
					arrCoins = CoinMath.makeArrayCoinRandom(number, true, true, true, true, 1);
				} else if (lesson == 7) {// 1 quarter
					number = 3;
					arrCoins = CoinMath.makeArrayCoinRandom(number, false, false, false, true, 0);
				}
			}
			inScript = false;
		}
	}
	/**
	 * Builds two coin groups to compare; level 1 has 29 lesson recipes and level 2 has 16.
	 */
	public class PracticeCompareTwoGroup {
		public Array<Integer> arrCoin1 = new Array<Integer>();
		public Array<Integer> arrCoin2 = new Array<Integer>();

		int level;
		int lesson;
		Array<Integer> arrLevel = new Array<Integer>();
		Array<Integer> arrLessonLevel1 = new Array<Integer>();
		Array<Integer> arrLessonLevel2 = new Array<Integer>();

		public PracticeCompareTwoGroup() {
			initLesson1();
			initLesson2();
			initLevel();
		}
		void initLesson1() {
			arrLessonLevel1 = new Array<Integer>();
			for (int i = 1; i <= 29; i++) {
				arrLessonLevel1.add(i);
			}
		}
		void initLesson2() {
			arrLessonLevel2 = new Array<Integer>();
			for (int i = 1; i <= 16; i++) {
				arrLessonLevel2.add(i);
			}
		}
		void initLevel() {
			arrLevel = new Array<Integer>();
			arrLevel.add(1);
			arrLevel.add(2);
		}
		/**
		 * Same level-then-lesson cycle as the count exercise. Level 1 lasts 29 rounds and level 2
		 * lasts 16 before arrLevel is restored.
		 */
		void getLevelLesson() {
			// kiem tra level trong db
			level = game.db.getLevelId(Settings.course, id);
			if (level == 0) {
				level = arrLevel.get(0);
			}

			if (level == 1) {
				lesson = game.db.getLessonId(Settings.course, id);
				if (lesson == 0) {
					lesson = arrLessonLevel1.random();
				}
				arrLessonLevel1.removeValue(lesson, false);
				if (arrLessonLevel1.size == 0) {
					initLesson1();
					arrLevel.removeValue(level, false);
					if (arrLevel.size == 0) {
						initLevel();
					}
				}
			} else if (level == 2) {
				lesson = game.db.getLessonId(Settings.course, id);
				if (lesson == 0) {
					lesson = arrLessonLevel2.random();
				}
				arrLessonLevel2.removeValue(lesson, false);
				if (arrLessonLevel2.size == 0) {
					initLesson2();
					arrLevel.removeValue(level, false);
					if (arrLevel.size == 0) {
						initLevel();
					}
				}
			}
		}
		/**
		 * Most lessons pass four fixed coin counts to makeArrayByFixCoinNumber, with some counts
		 * drawn from inclusive MathUtils ranges, so the same lesson can give a different second
		 * group each time.
		 */
		public void setupValues() {
			getLevelLesson();

			if (level == 1) {
				if (lesson == 1) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(5, 6), 0, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(2, 5), 1, 0, 0);
				} else if (lesson == 2) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 3, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 4), 2, 0, 0);
				} else if (lesson == 3) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 3, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(5, 1, 0, 0);
				} else if (lesson == 4) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 3, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(0, 2, 1, 0);
				} else if (lesson == 5) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 3, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 4), 1, 1, 0);
				} else if (lesson == 6) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 3, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(2, 4), 0, 1, 0);
				} else if (lesson == 7) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 4, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 3), 3, 0, 0);
				} else if (lesson == 8) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 4, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(2, 4), 2, 0, 0);
				} else if (lesson == 9) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 4, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 4), 1, 1, 0);
				} else if (lesson == 10) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 4, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 3), 2, 1, 0);
				} else if (lesson == 11) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 4, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(0, 1, 2, 0);
				} else if (lesson == 12) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 4, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 4), 0, 2, 0);
				} else if (lesson == 13) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 5, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 2), 4, 0, 0);
				} else if (lesson == 14) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 5, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(2, 3), 3, 0, 0);
				} else if (lesson == 15) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 5, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 4), 0, 2, 0);
				} else if (lesson == 16) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 5, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(0, 0, 3, 0);
				} else if (lesson == 17) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 5, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(2, 5), 0, 0, 1);
				} else if (lesson == 18) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 6, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 3), 0, 3, 0);
				} else if (lesson == 19) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 6, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(2, 4), 0, 0, 1);
				} else if (lesson == 20) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 0, 3, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(0, 3), 1, 2, 0);
				} else if (lesson == 21) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 0, 3, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(2, 4), 0, 0, 1);
				} else if (lesson == 22) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 0, 3, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 4), 1, 0, 1);
				} else if (lesson == 23) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 0, 4, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(0, 2), 1, 3, 0);
				} else if (lesson == 24) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 0, 4, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(0, 0, 2, 1);
				} else if (lesson == 25) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 0, 4, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(0, 4, 0, 1);
				} else if (lesson == 26) {
					// Here the second group is built from the value of the first through
					// CoinMath.valueOf, so the first group must be built before it.
					arrCoin1 = CoinMath.makeArrayCoin(3, 3, true, true, false, false);
					arrCoin2 = CoinMath.makeArrayAtLeastCoin(CoinMath.valueOf(arrCoin1), 5, 3, 6,
							false, false, true);
				} else if (lesson == 27) {
					arrCoin1 = CoinMath.makeArrayCoin(4, 4, true, true, false, false);
					arrCoin2 = CoinMath.makeArrayAtLeastCoin(CoinMath.valueOf(arrCoin1), 5, 3, 6,
							false, false, true);
				} else if (lesson == 28) {
					arrCoin1 = CoinMath.makeArrayCoin(3, 3, true, true, true, false);
					arrCoin2 = CoinMath.makeArrayAtLeastCoin(CoinMath.valueOf(arrCoin1), 5, 3, 6,
							false, true, true);
				} else if (lesson == 29) {
					arrCoin1 = CoinMath.makeArrayCoin(4, 4, true, true, true, false);
					arrCoin2 = CoinMath.makeArrayAtLeastCoin(CoinMath.valueOf(arrCoin1), 5, 3, 6,
							false, true, true);
				}

			} else if (level == 2) {
				if (lesson == 1) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 5, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(0, 3), 2, 1, 0);
				} else if (lesson == 2) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 5, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 3), 3, 1, 0);
				} else if (lesson == 3) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 5, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 3), 1, 2, 0);
				} else if (lesson == 4) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 5, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 4), 0, 2, 0);
				} else if (lesson == 5) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 5, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 4), 1, 0, 1);
				} else if (lesson == 6) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 6, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 2), 2, 2, 0);
				} else if (lesson == 7) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 6, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(0, 3), 1, 2, 0);
				} else if (lesson == 8) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 6, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(1, 4, 1, 0);
				} else if (lesson == 9) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 6, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(0, 2), 3, 1, 0);
				} else if (lesson == 10) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 6, 0, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 4), 1, 0, 1);
				} else if (lesson == 11) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 0, 4, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(0, 1), 3, 2, 0);
				} else if (lesson == 12) {
					arrCoin1 = CoinMath.makeArrayByFixCoinNumber(0, 0, 4, 0);
					arrCoin2 = CoinMath.makeArrayByFixCoinNumber(MathUtils.random(1, 3), 1, 1, 1);
				} else if (lesson == 13) {
					// Level 2 uses the same two-step build as the last four lessons of level 1,
					// with first groups of 5 or 6.
					arrCoin1 = CoinMath.makeArrayCoin(5, 5, true, true, false, false);
					arrCoin2 = CoinMath.makeArrayAtLeastCoin(CoinMath.valueOf(arrCoin1), 5, 3, 6,
							false, false, true);
				} else if (lesson == 14) {
					arrCoin1 = CoinMath.makeArrayCoin(6, 6, true, true, false, false);
					arrCoin2 = CoinMath.makeArrayAtLeastCoin(CoinMath.valueOf(arrCoin1), 5, 3, 6,
							false, false, true);
				} else if (lesson == 15) {
					arrCoin1 = CoinMath.makeArrayCoin(5, 5, true, true, true, false);
					arrCoin2 = CoinMath.makeArrayAtLeastCoin(CoinMath.valueOf(arrCoin1), 5, 3, 6,
							false, true, true);
				} else if (lesson == 16) {
					arrCoin1 = CoinMath.makeArrayCoin(6, 6, true, true, true, false);
					arrCoin2 = CoinMath.makeArrayAtLeastCoin(CoinMath.valueOf(arrCoin1), 5, 3, 6,
							false, true, true);
				}
			}

			inScript = false;
		}
	}
	/**
	 * Chooses an item catalogue and ten prices whose range depends on level and lesson.
	 */
	public class GameGoMarket {
		public String groceryPath;
		public int number;
		public Array<Integer> arrPrice = new Array<Integer>();
		int level;
		int lesson;
		Array<String> arrGroceryPath = new Array<String>();
		Array<Integer> arrLessonLevel1 = new Array<Integer>();
		Array<Integer> arrLessonLevel2 = new Array<Integer>();
		Array<Integer> arrLevel = new Array<Integer>();

		public GameGoMarket() {
			initGroceryPath();
			initLesson1();
			initLesson2();
			initLevel();
		}
		void initGroceryPath() {
			arrGroceryPath = new Array<String>();
			arrGroceryPath.add("items_tinified/items_fruit.txt");
			arrGroceryPath.add("items_tinified/items_food.txt");
			arrGroceryPath.add("items_tinified/items_good.txt");
			arrGroceryPath.add("items_tinified/items_toy.txt");
		}
		void initLesson1() {
			arrLessonLevel1 = new Array<Integer>();
			arrLessonLevel1.add(1);
			arrLessonLevel1.add(2);
			arrLessonLevel1.add(3);
		}
		void initLesson2() {
			arrLessonLevel2 = new Array<Integer>();
			arrLessonLevel2.add(1);
			arrLessonLevel2.add(2);
		}
		void initLevel() {
			arrLevel = new Array<Integer>();
			arrLevel.add(1);
			arrLevel.add(2);
		}
		/**
		 * Level 1 has three lessons and level 2 has two; the level advances only after its lesson
		 * pool empties.
		 */
		void getLevelLesson() {
			// kiem tra level trong db
			level = game.db.getLevelId(Settings.course, id);
			if (level == 0) {
				level = arrLevel.get(0);
			}

			if (level == 1) {
				lesson = game.db.getLessonId(Settings.course, id);
				if (lesson == 0) {
					lesson = arrLessonLevel1.random();
				}
				arrLessonLevel1.removeValue(lesson, false);
				if (arrLessonLevel1.size == 0) {
					initLesson1();
					arrLevel.removeValue(level, false);
					if (arrLevel.size == 0) {
						initLevel();
					}
				}
			} else if (level == 2) {
				lesson = game.db.getLessonId(Settings.course, id);
				if (lesson == 0) {
					lesson = arrLessonLevel2.random();
				}
				arrLessonLevel2.removeValue(lesson, false);
				if (arrLessonLevel2.size == 0) {
					initLesson2();
					arrLevel.removeValue(level, false);
					if (arrLevel.size == 0) {
						initLevel();
					}
				}
			}
		}
		public void setupValues() {
			// A scratch list of allowed prices, filled only for the lessons that pick from a fixed
			// set.
			Array<Integer> arr = new Array<Integer>();
			number = 10;

			groceryPath = arrGroceryPath.random();
			arrGroceryPath.removeValue(groceryPath, false);
			if (arrGroceryPath.size == 0) {
				initGroceryPath();
			}
			// The constructor argument is a capacity; the list starts empty. If the level is
			// neither 1 nor 2, it stays empty.
			arrPrice = new Array<Integer>(number);

			getLevelLesson();

			if (level == 1) {
				if (lesson == 1) {
					// random from 1,5,10
					arr.add(1);
					arr.add(5);
					arr.add(10);
					// Prices are drawn with replacement, so the ten prices can repeat.
					for (int i = 0; i < number; i++) {
						arrPrice.add(arr.random());
					}
				} else if (lesson == 2) {
					// random from 1 to 5
					for (int i = 0; i < number; i++) {
						arrPrice.add(MathUtils.random(1, 5));
					}
				} else if (lesson == 3) {
					// random from 1 to 10
					for (int i = 0; i < number; i++) {
						arrPrice.add(MathUtils.random(1, 10));
					}
				}
			} else if (level == 2) {
				if (lesson == 1) {
					// random from 1,5,10,20,25
					arr.add(1);
					arr.add(5);
					arr.add(10);
					arr.add(20);
					arr.add(25);
					for (int i = 0; i < number; i++) {
						arrPrice.add(arr.random());
					}
				} else if (lesson == 2) {
					// random from 1 to 25
					for (int i = 0; i < number; i++) {
						arrPrice.add(MathUtils.random(1, 25));
					}
				}
			}

			inScript = false;
		}
	}
	/**
	 * Builds three coin groups, each from a different lesson recipe.
	 */
	public class GameMatchGroupToAnswer {
		public Array<Integer> arrCoin1 = new Array<Integer>();
		public Array<Integer> arrCoin2 = new Array<Integer>();
		public Array<Integer> arrCoin3 = new Array<Integer>();

		int level;
		Array<Integer> arrLessonLevel1 = new Array<Integer>();
		Array<Integer> arrLessonLevel2 = new Array<Integer>();
		Array<Integer> arrLevel = new Array<Integer>();
		// lesson of each of the three groups
		Array<Integer> arrLessonPart = new Array<Integer>();

		public GameMatchGroupToAnswer() {
			initLesson1();
			initLesson2();
			initLevel();
		}
		void initLesson1() {
			arrLessonLevel1 = new Array<Integer>();
			for (int i = 1; i <= 12; i++) {
				arrLessonLevel1.add(i);
			}
		}
		void initLesson2() {
			arrLessonLevel2 = new Array<Integer>();
			for (int i = 1; i <= 10; i++) {
				arrLessonLevel2.add(i);
			}
		}
		void initLevel() {
			arrLevel = new Array<Integer>();
			arrLevel.add(1);
			arrLevel.add(2);
		}
		/**
		 * The first lesson comes from the database or the level's pool, and only that one is
		 * removed from the pool. The other two are drawn from a fresh full list without it, so all
		 * three differ. Example at level 1: first 7, others 2 and 11 give [7, 2, 11], and the pool
		 * loses only 7.
		 */
		void getLevelLesson() {
			// kiem tra level trong db
			level = game.db.getLevelId(Settings.course, id);
			if (level == 0) {
				level = arrLevel.get(0);
			}
			// Reset every round so that exactly three entries are added for level 1 or 2, and none
			// for any other level.
			arrLessonPart = new Array<Integer>();

			if (level == 1) {
				Array<Integer> arr = new Array<Integer>();
				for (int i = 1; i <= 12; i++) {
					arr.add(i);
				}
				int lessonId = game.db.getLessonId(Settings.course, id);
				if (lessonId == 0) {
					lessonId = arrLessonLevel1.random();
				}
				arrLessonPart.add(lessonId);
				arr.removeValue(lessonId, false);
				arrLessonLevel1.removeValue(lessonId, false);
				// two other distinct lessons for the remaining groups
				int other = arr.random();
				arrLessonPart.add(other);
				arr.removeValue(other, false);
				other = arr.random();
				arrLessonPart.add(other);
				arr.removeValue(other, false);
				if (arrLessonLevel1.size == 0) {
					initLesson1();
					arrLevel.removeValue(level, false);
					if (arrLevel.size == 0) {
						initLevel();
					}
				}
			} else if (level == 2) {
				Array<Integer> arr = new Array<Integer>();
				for (int i = 1; i <= 10; i++) {
					arr.add(i);
				}
				int lessonId = game.db.getLessonId(Settings.course, id);
				if (lessonId == 0) {
					lessonId = arrLessonLevel2.random();
				}
				arrLessonPart.add(lessonId);
				arr.removeValue(lessonId, false);
				arrLessonLevel2.removeValue(lessonId, false);
				// two other distinct lessons for the remaining groups
				int other = arr.random();
				arrLessonPart.add(other);
				arr.removeValue(other, false);
				other = arr.random();
				arrLessonPart.add(other);
				arr.removeValue(other, false);
				if (arrLessonLevel2.size == 0) {
					initLesson2();
					arrLevel.removeValue(level, false);
					if (arrLevel.size == 0) {
						initLevel();
					}
				}
			}
		}
		/**
		 * Slot 0 receives the lesson taken from the database or pool; indices other than 0 to 2
		 * are ignored.
		 */
		void setCoinGroup(int index, Array<Integer> coins) {
			if (index == 0) {
				arrCoin1 = coins;
			} else if (index == 1) {
				arrCoin2 = coins;
			} else if (index == 2) {
				arrCoin3 = coins;
			}
		}
		/**
		 * Each lesson number selects its own range and coin flags for CoinMath.makeArrayCoin. At
		 * level 1, lesson 12 is the only one that enables all four coin types.
		 */
		public void setupValues() {
			getLevelLesson();

			if (level == 1) {
				for (int i = 0; i < 3; i++) {
					Array<Integer> coins;
					switch (arrLessonPart.get(i)) {
					case 1:
						coins = CoinMath.makeArrayCoin(3, 6, true, false, false, false);
						break;
					case 2:
						coins = CoinMath.makeArrayCoin(3, 4, false, true, false, false);
						break;
					case 3:
						coins = CoinMath.makeArrayCoin(3, 5, false, false, true, false);
						break;
					case 4:
						coins = CoinMath.makeArrayCoin(3, 4, false, false, false, true);
						break;
					case 5:
						coins = CoinMath.makeArrayCoin(3, 5, true, true, false, false);
						break;
					case 6:
						coins = CoinMath.makeArrayCoin(3, 5, true, false, true, false);
						break;
					case 7:
						coins = CoinMath.makeArrayCoin(3, 3, true, false, false, true);
						break;
					case 8:
						coins = CoinMath.makeArrayCoin(3, 3, false, true, true, false);
						break;
					case 9:
						coins = CoinMath.makeArrayCoin(3, 3, false, true, false, true);
						break;
					case 10:
						coins = CoinMath.makeArrayCoin(3, 3, false, false, true, true);
						break;
					case 11:
						coins = CoinMath.makeArrayCoin(3, 3, true, true, true, false);
						break;
					case 12:
						coins = CoinMath.makeArrayCoin(4, 4, true, true, true, true);
						break;

					default:
						// An unknown lesson skips setCoinGroup, so that slot keeps the previous
						// round's group.
						continue;
					}
					setCoinGroup(i, coins);
				}
			} else if (level == 2) {
				for (int i = 0; i < 3; i++) {
					Array<Integer> coins;
					switch (arrLessonPart.get(i)) {
					case 1:
						coins = CoinMath.makeArrayCoin(5, 6, false, true, false, false);
						break;
					case 2:
						coins = CoinMath.makeArrayCoin(5, 6, false, false, true, false);
						break;
					case 3:
						coins = CoinMath.makeArrayCoin(4, 6, true, true, false, false);
						break;
					case 4:
						coins = CoinMath.makeArrayCoin(4, 6, true, false, true, false);
						break;
					case 5:
						coins = CoinMath.makeArrayCoin(4, 4, true, false, false, true);
						break;
					case 6:
						coins = CoinMath.makeArrayCoin(4, 6, false, true, true, false);
						break;
					case 7:
						coins = CoinMath.makeArrayCoin(4, 4, false, true, false, true);
						break;
					case 8:
						coins = CoinMath.makeArrayCoin(4, 4, false, false, true, true);
						break;
					case 9:
						coins = CoinMath.makeArrayCoin(4, 6, true, true, true, false);
						break;
					case 10:
						coins = CoinMath.makeArrayCoin(4, 6, true, true, true, true);
						break;

					default:
						continue;
					}
					setCoinGroup(i, coins);
				}
			}

			inScript = false;
		}
	}
	/**
	 * Works out how many coins of each type to drag and where their centres sit, with width and
	 * height spanning those centres.
	 */
	public class GameDragToTreasureChest {
		public int number;
		public float width, height;
		public Array<Float> arrPosXCenter = new Array<Float>();
		public Array<Float> arrPosYCenter = new Array<Float>();

		int level;
		int lesson;
		/**
		 * Spacing values written by each layout method before it places centres.
		 */
		float D, distanceH;
		Array<Integer> arrLessonLevel1 = new Array<Integer>();
		Array<Integer> arrLessonLevel2 = new Array<Integer>();
		Array<Integer> arrLevel = new Array<Integer>();

		public GameDragToTreasureChest() {
			initLesson1();
			initLesson2();
			initLevel();
		}
		void initLesson1() {
			arrLessonLevel1 = new Array<Integer>();
			arrLessonLevel1.add(1);
			arrLessonLevel1.add(2);
			arrLessonLevel1.add(3);
			arrLessonLevel1.add(4);
			arrLessonLevel1.add(5);
			arrLessonLevel1.add(6);
		}
		void initLesson2() {
			arrLessonLevel2 = new Array<Integer>();
			arrLessonLevel2.add(1);
			arrLessonLevel2.add(2);
			arrLessonLevel2.add(3);
			arrLessonLevel2.add(4);
			arrLessonLevel2.add(5);
			arrLessonLevel2.add(6);
			arrLessonLevel2.add(7);
			arrLessonLevel2.add(8);
		}
		void initLevel() {
			arrLevel = new Array<Integer>();
			arrLevel.add(1);
			arrLevel.add(2);
		}
		/**
		 * Level 1 has six lessons and level 2 has eight, each run through before the level
		 * changes.
		 */
		void getLevelLesson() {
			// kiem tra level trong db
			level = game.db.getLevelId(Settings.course, id);
			if (level == 0) {
				level = arrLevel.get(0);
			}

			if (level == 1) {
				lesson = game.db.getLessonId(Settings.course, id);
				if (lesson == 0) {
					lesson = arrLessonLevel1.random();
				}
				arrLessonLevel1.removeValue(lesson, false);
				if (arrLessonLevel1.size == 0) {
					initLesson1();
					arrLevel.removeValue(level, false);
					if (arrLevel.size == 0) {
						initLevel();
					}
				}
			} else if (level == 2) {
				lesson = game.db.getLessonId(Settings.course, id);
				if (lesson == 0) {
					lesson = arrLessonLevel2.random();
				}
				arrLessonLevel2.removeValue(lesson, false);
				if (arrLessonLevel2.size == 0) {
					initLesson2();
					arrLevel.removeValue(level, false);
					if (arrLevel.size == 0) {
						initLevel();
					}
				}
			}
		}
		/**
		 * Splits n as evenly as possible over four coin types. The remainder j gives one extra
		 * coin to the first j types, penny first; the case labels reuse the coin constants 1 to 3
		 * as remainder values. Example n = 10: i = 2, j = 2 gives pennies 3, nickels 3, dimes 2,
		 * quarters 2.
		 */
		void calNumberByCoinType(int n) {
			number = n;

			int i = number / 4;
			int j = number % 4;
			numberPenny = i;
			numberNickel = i;
			numberDime = i;
			numberQuarter = i;
			switch (j) {
			case penny:
				numberPenny += 1;
				break;
			case nickel:
				numberPenny += 1;
				numberNickel += 1;
				break;
			case dime:
				numberPenny += 1;
				numberNickel += 1;
				numberDime += 1;
				break;

			default:
				break;
			}
		}
		/**
		 * Lays coins in columns of three along a slant, from top to bottom, each one shifting
		 * right by m. Columns are distanceH apart, and 15 or 13 coins tighten the gap from 240 to
		 * 215. Only counts of 9, 10, 12, 13 and 15 fill the arrays.
		 */
		void drawParallelSlash1() {
			D = 120;// radius
			distanceH = 240;
			arrPosXCenter = new Array<Float>();
			arrPosYCenter = new Array<Float>();

			// With D = 120, m = 120 × sin 30° = 60 and n = 120 × cos 30° ≈ 103.9, so the rows sit
			// at y ≈ 207.8, 103.9 and 0.
			float m = (float) (D * Math.sin(Math.toRadians(30)));
			float n = (float) (D * Math.cos(Math.toRadians(30)));
			// number: 9 12 15//10 13
			if (number == 9 || number == 12 || number == 15) {
				if (number == 15) {
					distanceH = 215;
				}
				for (int i = 0; i < number / 3; i++) {
					arrPosXCenter.add(i * distanceH);
					arrPosYCenter.add(2 * n);
					arrPosXCenter.add(i * distanceH + m);
					arrPosYCenter.add(n);
					arrPosXCenter.add(i * distanceH + 2 * m);
					arrPosYCenter.add(0f);
				}
			} else if (number == 10 || number == 13) {
				if (number == 13) {
					distanceH = 215;
				}
				for (int i = 0; i < number / 3; i++) {
					arrPosXCenter.add(i * distanceH);
					arrPosYCenter.add(2 * n);
					arrPosXCenter.add(i * distanceH + m);
					arrPosYCenter.add(n);
					arrPosXCenter.add(i * distanceH + 2 * m);
					arrPosYCenter.add(0f);
				}
				// 10 and 13 are one more than a multiple of three; the extra coin goes at middle
				// height one column step past the last full column.
				arrPosXCenter.add(number / 3 * distanceH + m);
				arrPosYCenter.add(n);
			}

			// The span between the first and last centre. For 9 coins it is 480 + 2 × 60 = 600;
			// for 10 it is 3 × 240 + 60 = 780.
			width = arrPosXCenter.get(number - 1) - arrPosXCenter.get(0);
			height = 2 * D;
		}
		/**
		 * Mirror of the first slant layout: each column runs bottom to top, so it leans the other
		 * way, with the same x positions and width.
		 */
		void drawParallelSlash2() {
			D = 120;// radius
			distanceH = 240;
			arrPosXCenter = new Array<Float>();
			arrPosYCenter = new Array<Float>();

			float m = (float) (D * Math.sin(Math.toRadians(30)));
			float n = (float) (D * Math.cos(Math.toRadians(30)));
			// 9 12 15//10 13
			if (number == 9 || number == 12 || number == 15) {
				if (number == 15) {
					distanceH = 215;
				}
				for (int i = 0; i < number / 3; i++) {
					arrPosXCenter.add(i * distanceH);
					arrPosYCenter.add(0f);
					arrPosXCenter.add(i * distanceH + m);
					arrPosYCenter.add(n);
					arrPosXCenter.add(i * distanceH + 2 * m);
					arrPosYCenter.add(2 * n);

				}
			} else if (number == 10 || number == 13) {
				if (number == 13) {
					distanceH = 215;
				}
				for (int i = 0; i < number / 3; i++) {
					arrPosXCenter.add(i * distanceH);
					arrPosYCenter.add(0f);
					arrPosXCenter.add(i * distanceH + m);
					arrPosYCenter.add(n);
					arrPosXCenter.add(i * distanceH + 2 * m);
					arrPosYCenter.add(2 * n);
				}
				arrPosXCenter.add(number / 3 * distanceH + m);
				arrPosYCenter.add(n);

			}

			width = arrPosXCenter.get(number - 1) - arrPosXCenter.get(0);
			height = 2 * D;
		}
		/**
		 * Two rows of number / 2 coins spaced 150 apart, the top row based at 170 and the bottom
		 * at 0. Each row dips 15 per step for the first k coins and then climbs back. Example
		 * number = 10, k = 2: top y values 170, 155, 140, 155, 170. Width is the x of the last
		 * coin, 4 × 150 = 600.
		 */
		void drawParallelRow() {
			D = 170;
			distanceH = 150;
			float l = 15;
			arrPosXCenter = new Array<Float>();
			arrPosYCenter = new Array<Float>();
			int k = number / 4;

			for (int i = 0; i < number / 2; i++) {
				arrPosXCenter.add(i * distanceH);
				if (i < k) {
					arrPosYCenter.add(D - i * l);
				} else {
					arrPosYCenter.add(D - k * l + (i - k) * l);
				}
			}
			for (int i = 0; i < number / 2; i++) {
				arrPosXCenter.add(i * distanceH);
				if (i < k) {
					arrPosYCenter.add(0 - i * l);
				} else {
					arrPosYCenter.add(0 - k * l + (i - k) * l);
				}
			}
			width = arrPosXCenter.get(number - 1) - arrPosXCenter.get(0);
			height = D;
		}
		void drawGraph4() {
			D = 120;// radius
			arrPosXCenter = new Array<Float>();
			arrPosYCenter = new Array<Float>();
			float m = (float) (D * Math.sin(Math.toRadians(30)));
			float n = (float) (D * Math.cos(Math.toRadians(30)));

			arrPosXCenter.add(0f);
			arrPosYCenter.add(2 * n);
			arrPosXCenter.add(m);
			arrPosYCenter.add(2 * n);
			arrPosXCenter.add(m);
			arrPosYCenter.add(2 * n);
		}
		/**
		 * Places number / 6 hexagons of six coins each, with side t, going round from the left
		 * vertex. With m = 0.5 and n ≈ 0.866, the rightmost vertex is at (1 + 2m)t = 2t, hence
		 * width 2t + (k − 1) × l. From three hexagons on, spacing and side shrink to 400 and 120.
		 */
		void drawHexagon() {
			float l = 430;
			float t = 130;
			
			int k=(number/2)/3;
			if (k >= 3) {
				l = 400;
				t = 120;
			}	
			arrPosXCenter = new Array<Float>();
			arrPosYCenter = new Array<Float>();
			float m = (float) (Math.sin(Math.toRadians(30)));
			float n = (float) (Math.cos(Math.toRadians(30)));
			
			for (int i = 0; i < k; i++) {
				arrPosXCenter.add(i * l);
				arrPosYCenter.add(t*n);
				
				arrPosXCenter.add(i * l + t*m);
				arrPosYCenter.add(2*t*n);
				
				arrPosXCenter.add(i * l + (1+m) * t);
				arrPosYCenter.add(2*t*n);
				
				arrPosXCenter.add(i * l + (1+2*m) * t);
				arrPosYCenter.add(t*n);
				
				arrPosXCenter.add(i * l + (1+m) * t);
				arrPosYCenter.add(0f);
				
				arrPosXCenter.add(i * l + t*m);
				arrPosYCenter.add(0f);
			}
			
			// Example for 12 coins: k = 2, t = 130 gives width 260 + 430 = 690 and height ≈ 225.2.
			// For 18 coins: k = 3, t = 120 gives width 240 + 800 = 1040.
			width = 2*t+(k-1)*l;
			height =2*t*n;
		}
		/**
		 * Every count passed here is one the following layout supports: slants take 9, 10, 12, 13
		 * and 15, rows take even counts, and hexagons take multiples of six. calNumberByCoinType
		 * must run first, because the layout reads number.
		 */
		public void setupValues() {
			getLevelLesson();

			if (level == 1) {
				if (lesson == 1) {
					calNumberByCoinType(9);
					drawParallelSlash1();
				} else if (lesson == 2) {
					calNumberByCoinType(10);
					drawParallelSlash1();
				} else if (lesson == 3) {
					calNumberByCoinType(9);
					drawParallelSlash2();
				} else if (lesson == 4) {
					calNumberByCoinType(10);
					drawParallelSlash2();
				} else if (lesson == 5) {
					calNumberByCoinType(10);
					drawParallelRow();
				} else if (lesson == 6) {
					calNumberByCoinType(12);
					drawHexagon();
				}
			} else if (level == 2) {
				if (lesson == 1) {
					calNumberByCoinType(12);
					drawParallelSlash1();
				} else if (lesson == 2) {
					calNumberByCoinType(13);
					drawParallelSlash1();
				} else if (lesson == 3) {
					calNumberByCoinType(15);
					drawParallelSlash1();
				} else if (lesson == 4) {
					calNumberByCoinType(12);
					drawParallelSlash2();
				} else if (lesson == 5) {
					calNumberByCoinType(13);
					drawParallelSlash2();
				} else if (lesson == 6) {
					calNumberByCoinType(15);
					drawParallelSlash2();
				} else if (lesson == 7) {
					calNumberByCoinType(14);
					drawParallelRow();
				} else if (lesson == 8) {
					calNumberByCoinType(18);
					drawHexagon();
				}
			}

			// game: 14
			inScript = false;
		}

		/**
		 * Per-type coin counts written by calNumberByCoinType; they always add up to number.
		 */
		public int numberPenny;
		public int numberNickel;
		public int numberDime;
		public int numberQuarter;
	}
	/**
	 * Picks a target amount in cents: 11 to 50 at level 1, 51 to 100 at level 2.
	 */
	public class GameDragToBoxMakeValue {
		public int targetValue;
		int level;
		Array<Integer> arrLevel = new Array<Integer>();

		public GameDragToBoxMakeValue() {
			initLevel();
		}
		void initLevel() {
			arrLevel = new Array<Integer>();
			arrLevel.add(1);
			arrLevel.add(2);
		}
		/**
		 * With a two-entry pool, the head is taken and removed, so levels alternate 1, 2, 1, 2
		 * when the database returns 0. A stored level is also removed from the pool if present.
		 */
		public void setupValues() {
			level = game.db.getLevelId(Settings.course, id);
			if (level == 0) {
				level = arrLevel.get(0);
			}

			arrLevel.removeValue(level, false);
			if (arrLevel.size == 0) {
				initLevel();
			}

			switch (level) {
			case 1:
				targetValue = MathUtils.random(11, 50);
				break;

			case 2:
				targetValue = MathUtils.random(51, 100);
				break;

			default:
				break;
			}

			// game: 15
			inScript = false;
		}
	}

	/**
	 * Status codes compared with the result of game.db.getCourseStatus in getStartGameId and
	 * Predict.
	 */
	public static final int course_status_none = 1;
	public static final int course_status_learning = 2;
	public static final int course_status_done = 3;
	public static final int course_status_lock = 4;

	public static final int course_1 = 1;
	public static final int course_2 = 2;
	public static final int course_3 = 3;
	public static final int course_4 = 4;
	public static final int course_5 = 5;
	public static final int course_6 = 6;
	public static final int course_7 = 7;
	public static final int course_8 = 8;
	public static final int course_9 = 9;
	public static final int course_10 = 10;
	public static final int course_11 = 11;
	public static final int course_12 = 12;
	public static final int numberCourse = 12;
	
	/**
	 * Not final: the constructor overwrites it with the last course playable without a purchase.
	 */
	public static int numberCourseFree = 3;

	public static final int lesson_1 = 1;
	public static final int lesson_2 = 2;
	public static final int lesson_3 = 3;
	public static final int lesson_4 = 4;
	public static final int lesson_5 = 5;
	public static final int lesson_6 = 6;
	public static final int lesson_7 = 7;
	public static final int lesson_8 = 8;
	public static final int lesson_9 = 9;
	public static final int lesson_10 = 10;
	public static final int lesson_11 = 11;
	public static final int lesson_12 = 12;
	public static final int lesson_13 = 13;
	public static final int lesson_14 = 14;
	public static final int lesson_15 = 15;
	public static final int lesson_16 = 16;
	public static final int lesson_17 = 17;
	public static final int lesson_18 = 18;
	public static final int lesson_19 = 19;
	public static final int lesson_20 = 20;
	public static final int lesson_21 = 21;
	public static final int lesson_22 = 22;
	public static final int lesson_23 = 23;
	public static final int lesson_24 = 24;
	public static final int lesson_25 = 25;
	public static final int lesson_26 = 26;
	public static final int lesson_27 = 27;
	public static final int lesson_28 = 28;
	public static final int lesson_29 = 29;
	public static final int lesson_30 = 30;

	public static final int level_1 = 1;
	public static final int level_2 = 2;
	public static final int level_3 = 3;
	public static final int level_4 = 4;
	public static final int level_5 = 5;
	public static final int level_6 = 6;

	/**
	 * Coin ids used by the picker classes; they are also reused as remainder cases in
	 * calNumberByCoinType.
	 */
	public static final int penny = 1;
	public static final int nickel = 2;
	public static final int dime = 3;
	public static final int quarter = 4;

	/**
	 * All four ids open the same introduction screen in getCurrentGame.
	 */
	public static final int Id_StudyIntroduceCoin1 = 101;
	public static final int Id_StudyIntroduceCoin2 = 102;
	public static final int Id_StudyIntroduceCoin3 = 103;
	public static final int Id_StudyIntroduceCoin4 = 104;

	public static final int Id_StudyTouchCoinMakeValue = 2;
	public static final int Id_StudyRecognizeCoin = 3;
	public static final int Id_StudyCoinValue = 4;
	public static final int Id_StudyCoinName = 5;

	public static final int Id_PracticePurchaseItem = 6;
	public static final int Id_PracticeExchangingGroup = 7;
	public static final int Id_PracticeExchangingCoin = 8;
	public static final int Id_PracticeEquivalentGroup = 9;
	public static final int Id_PracticeCountMoney = 10;
	public static final int Id_PracticeCompareTwoGroup = 11;

	public static final int Id_GameMatchGroupToAnswer = 12;
	public static final int Id_GameGoMarket = 13;
	public static final int Id_GameDragToTreasureChest = 14;
	public static final int Id_GameDragToBoxMakeValue = 15;

	public static boolean enableRefresh = true;
	/**
	 * Static and shared. It is true from the moment a game is chosen until an exercise's
	 * setupValues finishes.
	 */
	public static boolean inScript;
	/**
	 * -1 until a game is chosen; getCurrentGame returns null for it.
	 */
	public int id = -1;

	/**
	 * 1 picks the full bear walk and 2 the short one. moveToNextGame treats any other value as 1,
	 * but the music fade-out runs only for 1 and 2.
	 */
	public int speedType = 1;
	public int countGameInSession = 0;
	public boolean expectSticker = false;
	public boolean playGameDemo = false;
	/**
	 * Seconds the actors take to slide one screen width to the left.
	 */
	public float time4Clear = 3.2f;
	/**
	 * Current fade volumes, changed in place by the timer tasks in configurePlayingGameMusic.
	 */
	float volumeUp = 0.2f, volumeDown = 1f;
	Array<Integer> arrStartId = new Array<Integer>();

	MyGame game;
	public StudyIntroduceCoin studyIntroduceCoin;
	public StudyTouchCoinMakeValue studyTouchCoinMakeValue;
	public StudyRecognizeCoin studyRecognizeCoin;
	public StudyCoinValue studyCoinValue;
	public StudyCoinName studyCoinName;
	public PracticePurchaseItem practicePurchaseItem;
	public PracticeExchangingGroup practiceExchangingGroup;
	public PracticeExchangingCoin practiceExchangingCoin;
	public PracticeEquivalentGroup practiceEquivalentGroup;
	public PracticeCountMoney practiceCountMoney;
	public PracticeCompareTwoGroup pacticeCompareTwoGroup;
	public GameMatchGroupToAnswer gameMatchGroupToAnswer;
	public GameGoMarket gameGoMarket;
	public GameDragToTreasureChest gameDragToTreasureChest;
	public GameDragToBoxMakeValue gameDragToBoxMakeValue;
	public HappySound happySound;
	public Predict predict;

	/**
	 * Works out a following game id into nextId without changing Settings.course or id.
	 */
	public class Predict {
		public int nextId;

		/**
		 * Finds the game's position in game.db.list. If it is not found, the first game of course
		 * 1 is used. Without a purchase, the final game of the last free course loops back to that
		 * course's first game. At the end of the list, the first game of course 12 is used.
		 */
		public void getNextId(int courseNow, int gameId) {
			int countGame = game.db.getIndexOf(courseNow, gameId);
			if (countGame < 0) {
				nextId = game.db.getFirstGameOfCourse(course_1);
			} else {
				if (countGame < game.db.list.size - 1) {
					if (!Settings.isBuyDone) {
						if (courseNow == numberCourseFree && gameId == game.db.getFinalGameOfCourse(numberCourseFree)) {
							nextId = game.db.getFirstGameOfCourse(numberCourseFree);
						} else {
							nextId = game.db.list.get(countGame + 1).getGameId();
						}
					} else {
						nextId = game.db.list.get(countGame + 1).getGameId();
					}
				} else {
					nextId = game.db.getFirstGameOfCourse(course_12);
				}
			}
		}

		/**
		 * Stays on the same course unless its status is done, then moves one course on, up to
		 * course 12 when bought or up to numberCourseFree otherwise. Example: not bought, free
		 * limit 3, course 3 done: it stays 3, and getStartGameId returns its first game.
		 */
		public void getNextId(int courseId) {
			int stt = game.db.getCourseStatus(courseId);
			if (Settings.isBuyDone) {
				if (stt == course_status_done && courseId < course_12) {
					courseId++;
				}
			} else {
				if (stt == course_status_done) {
					if(courseId<numberCourseFree){
						courseId++;
					}
				}
			}			
			nextId = getStartGameId(courseId);
		}
	}

	/**
	 * Hands out sound indices 1 to 10 without repeats inside each cycle of ten.
	 */
	public class HappySound {
		Array<Integer> arrIndex = new Array<Integer>();
		public HappySound() {
			init();
		}
		void init() {
			arrIndex = new Array<Integer>();
			for (int i = 1; i <= 10; i++) {
				arrIndex.add(i);
			}
		}
		/**
		 * The pool is refilled right after the tenth value is taken, so the next cycle may start
		 * with the value just returned.
		 */
		public int getIndex() {
			int value = arrIndex.random();
			arrIndex.removeValue(value, false);
			if (arrIndex.size == 0) {
				init();
			}
			return value;
		}
	}

	/**
	 * Settings data is loaded before the generators are built. The generator constructors only
	 * fill their pools, and they use game.db later, when setupValues runs.
	 */
	public GameManager(int courseIdEndOfFree) {
		numberCourseFree = courseIdEndOfFree;
		game = MyGame.getInstance();
		happySound = new HappySound();
		Settings.getCountPlaying();
		countGameInSession = 0;
		Settings.getInAppPurchaseInfo();
		Settings.getCourseInfo();
		predict = new Predict();
		studyIntroduceCoin = new StudyIntroduceCoin();
		studyTouchCoinMakeValue = new StudyTouchCoinMakeValue();
		studyRecognizeCoin = new StudyRecognizeCoin();
		studyCoinValue = new StudyCoinValue();
		studyCoinName = new StudyCoinName();
		practicePurchaseItem = new PracticePurchaseItem();
		practiceExchangingGroup = new PracticeExchangingGroup();
		practiceExchangingCoin = new PracticeExchangingCoin();
		practiceEquivalentGroup = new PracticeEquivalentGroup();
		practiceCountMoney = new PracticeCountMoney();
		pacticeCompareTwoGroup = new PracticeCompareTwoGroup();
		gameMatchGroupToAnswer = new GameMatchGroupToAnswer();
		gameGoMarket = new GameGoMarket();
		gameDragToTreasureChest = new GameDragToTreasureChest();
		gameDragToBoxMakeValue = new GameDragToBoxMakeValue();

	}
	// handle if main game get buy 'Full course'
	// set id.and next
	private void getNextGameId() {
			// Starts from Settings.lastGameId, not from id. An entry not found sends play to the
			// first list entry. Otherwise the next entry and its course are used, with the
			// free-course loop. The last entry leads to course 12 and game 101.
			int countGame=game.db.getIndexOf(Settings.course, Settings.lastGameId);
			if(countGame<0){
				Settings.course=game.db.list.get(0).getCourse();
				id=game.db.list.get(0).getGameId();
			}else{
				if(countGame<game.db.list.size-1){
					if(!Settings.isBuyDone){
						// Without a purchase, finishing the final game of the last free course
						// repeats that course instead of entering a paid one.
						if(Settings.course==numberCourseFree && Settings.lastGameId==game.db.getFinalGameOfCourse(numberCourseFree)){
							Settings.course=numberCourseFree;
							id=game.db.getFirstGameOfCourse(numberCourseFree);
						}else{
							Settings.course=game.db.list.get(countGame+1).getCourse();
							id=game.db.list.get(countGame+1).getGameId();
						}
					}else{
						Settings.course=game.db.list.get(countGame+1).getCourse();
						id=game.db.list.get(countGame+1).getGameId();
					}
				}else if(countGame==game.db.list.size-1){
					// complete all courses
					Settings.course=course_12;
					id=Id_StudyIntroduceCoin1;
				}
			}
	}
	/**
	 * inScript is set before the new id is chosen so the flag stays true until that game's
	 * setupValues runs. The sticker check must come after getNextGameId, because it reads the new
	 * course and id.
	 */
	public void setupNextGame() {
		inScript = true;
		countGameInSession++;
		getNextGameId();
		hasExpectSticker();
	}

	/**
	 * Compares the new game's zero-based position in game.db.list with twelve fixed milestone
	 * positions.
	 */
	private void hasExpectSticker() {
		int countGame = game.db.getIndexOf(Settings.course, id);
		if (countGame == 5 || countGame == 13 || countGame == 19 || countGame == 26 || countGame == 32 || countGame == 39 || countGame == 46 || countGame == 53
				|| countGame == 61 || countGame == 68 || countGame == 75 || countGame == 83) {
			expectSticker = true;
		} else {
			expectSticker = false;
		}
	}

	/**
	 * Unlike setupNextGame, this sets the course directly and starts wherever getStartGameId
	 * points.
	 */
	public void startGame(int courseId) {
		inScript = true;
		countGameInSession++;
		Settings.course = courseId;
		id = getStartGameId(Settings.course);
		hasExpectSticker();
	}

	/**
	 * For a course in progress, the game after the last one played in the list is returned. Any
	 * other status returns the course's first game. The local id shadows the field, so the field
	 * is left unchanged.
	 */
	public int getStartGameId(int courseId) {
		int stt = game.db.getCourseStatus(courseId);
		int id = 0;
		if (stt == course_status_none) {
			id = game.db.getFirstGameOfCourse(courseId);
		} else if (stt == course_status_learning) {
			int lastGameId = game.db.getLastGameOfCourse(courseId);
			int i = game.db.getIndexOf(courseId, lastGameId);
			id = game.db.list.get(i + 1).getGameId();
		} else if (stt == course_status_done) {
			id = game.db.getFirstGameOfCourse(courseId);
		} else {
			// course_status_lock
			id = game.db.getFirstGameOfCourse(courseId);
		}
		return id;
	}

	/**
	 * A demo neither counts toward the session nor updates expectSticker; playGameDemo is set to
	 * true and is not cleared here.
	 */
	public void setupGameDemo(int courseId, int gameId) {
		inScript = true;
		Settings.course = courseId;
		id = gameId;
		playGameDemo = true;
	}

	/**
	 * Each id returns that screen's single instance; any other id, including the initial -1, gives
	 * null.
	 */
	public Screen getCurrentGame() {
		if (id == Id_StudyIntroduceCoin1) {
			return StudyIntroduceCoinScreen.getInstance();
		} else if (id == Id_StudyIntroduceCoin2) {
			return StudyIntroduceCoinScreen.getInstance();
		} else if (id == Id_StudyIntroduceCoin3) {
			return StudyIntroduceCoinScreen.getInstance();
		} else if (id == Id_StudyIntroduceCoin4) {
			return StudyIntroduceCoinScreen.getInstance();

		} else if (id == Id_StudyTouchCoinMakeValue) {
			return StudyTouchCoinMakeValueScreen.getInstance();
		} else if (id == Id_StudyRecognizeCoin) {
			return StudyRecognizeCoinScreen.getInstance();
		} else if (id == Id_StudyCoinValue) {
			return StudyCoinValueScreen.getInstance();
		} else if (id == Id_StudyCoinName) {
			return StudyCoinNameScreen.getInstance();

		} else if (id == Id_PracticePurchaseItem) {
			return PracticePurchaseItemScreen.getInstance();
		} else if (id == Id_PracticeExchangingGroup) {
			return PracticeExchangingGroupScreen.getInstance();
		} else if (id == Id_PracticeExchangingCoin) {
			return PracticeExchangingCoinScreen.getInstance();
		} else if (id == Id_PracticeEquivalentGroup) {
			return PracticeEquivalentGroupScreen.getInstance();
		} else if (id == Id_PracticeCountMoney) {
			return PracticeCountMoneyScreen.getInstance();
		} else if (id == Id_PracticeCompareTwoGroup) {
			return PracticeCompareTwoGroupScreen.getInstance();

		} else if (id == Id_GameMatchGroupToAnswer) {
			return GameMatchGroupToAnswerScreen.getInstance();
		} else if (id == Id_GameGoMarket) {
			return GameGoMarketScreen.getInstance();
		} else if (id == Id_GameDragToTreasureChest) {
			return GameDragToTreasureChestScreen.getInstance();
		} else if (id == Id_GameDragToBoxMakeValue) {
			return GameDragToBoxMakeValueScreen.getInstance();
		}

		return null;
	}

	/**
	 * The current screen is cleaned and then shown again as the same instance.
	 */
	public void refreshCurrentGame() {
		game.sound.button_click.play();
		((GameParentScreen) getCurrentGame()).cleanGarbage();
		game.setScreen(getCurrentGame());
	}

	public void backToHomeFromGame() {
		game.sound.button_click.play();
		((GameParentScreen) getCurrentGame()).cleanGarbage();
		game.setScreen(HomeScreen.getInstance());
	}

	/**
	 * The current screen is locked and cleaned, and the bear walk sets the wait t. Every actor
	 * except the ActionBar slides one screen width left. After t seconds the task clears the old
	 * stage, stops the background, hides the banner, chooses the next game and shows it. Inside
	 * the task, getCurrentGame still returns the old screen before setupNextGame and the new one
	 * after.
	 */
	public void moveToNextGame() {
		((GameParentScreen) getCurrentGame()).lockScreen();
		((GameParentScreen) getCurrentGame()).cleanGarbage();
		float t = 0f;
		Bear bear = Bear.getInstance();
		switch (speedType) {
		case 1:
			t = bear.periodWalking;
			bear.setWalkingBear();
			break;
		case 2:
			t = bear.periodWalkingShort;
			bear.setWalkingBearShort();
			break;

		default:
			t = bear.periodWalking;
			bear.setWalkingBear();
			break;
		}

		PlayingBackground.getInstance().isMoving = true;
		for (Actor actor : ((GameParentScreen) getCurrentGame()).getStage().getActors()) {
			if (!(actor instanceof ActionBar)) {
				actor.addAction(Actions.moveBy(-game.assumeWidth, 0, time4Clear));
			}
		}
		Timer.schedule(new Task() {

			@Override
			public void run() {
				((GameParentScreen) getCurrentGame()).getStage().clear();
				PlayingBackground.getInstance().isMoving = false;
				game.firebase.hideBannerAd();
				setupNextGame();
				game.setScreen(getCurrentGame());
			}
		}, t);
		configurePlayingGameMusic(speedType, t);
	}

	/**
	 * Timer repeat counts mean four runs. The fade-in goes 0.4, 0.6, 0.8, 1.0 over 0.9 s. In walk
	 * 1, the fade-out goes 0.8 down to 0.2 at t − 0.9, t − 0.62, t − 0.34 and t − 0.06. In walk 2,
	 * it runs at t − 0.6 in 0.15 s steps, ending at t − 0.15.
	 */
	private void configurePlayingGameMusic(int speedType, float t) {
		if (!Settings.isMusicGameOn) {
			return;
		}
		// fade the music in
		volumeUp = 0.2f;
		Timer.schedule(new Task() {

			@Override
			public void run() {
				volumeUp += 0.2f;
				game.sound.bg_playing.setVolume(volumeUp);
			}
		}, 0, 0.3f, 3);
		// Playback starts right after both fades have been scheduled.
		game.sound.bg_playing.play();

		// fade the music out from 1f to 0.2f before the walk ends
		switch (speedType) {
		case 1:
			volumeDown = 1f;
			Timer.schedule(new Task() {

				@Override
				public void run() {
					volumeDown -= 0.2f;
					game.sound.bg_playing.setVolume(volumeDown);
				}
			}, t - 0.9f, 0.28f, 3);
			break;

		case 2:
			volumeDown = 1f;
			Timer.schedule(new Task() {

				@Override
				public void run() {
					volumeDown -= 0.2f;
					game.sound.bg_playing.setVolume(volumeDown);
				}
			}, t - 0.6f, 0.15f, 3);
			break;

		default:
			break;
		}
	}
}

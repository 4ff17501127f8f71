package com.belviren.coinjunior.database;

import com.badlogic.gdx.utils.Array;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.GameManager;
import com.belviren.coinjunior.common.Settings;

public class GameDB {

	MyGame game;

	/**
	 * Each first-game id must equal the gameId of the first entry added for that course in
	 * create(). For example, course 05 starts with new Game(5, 8, 0, 1), so the value is 8.
	 * Courses 01 and 12 both start with intro game 101, so several names share one value.
	 */
	public static final int Id_FirstGame_Course01 = 101;
	public static final int Id_FirstGame_Course02 = 102;
	public static final int Id_FirstGame_Course03 = 103;
	public static final int Id_FirstGame_Course04 = 104;
	public static final int Id_FirstGame_Course05 = 8;
	public static final int Id_FirstGame_Course06 = 2;
	public static final int Id_FirstGame_Course07 = 8;
	public static final int Id_FirstGame_Course08 = 8;
	public static final int Id_FirstGame_Course09 = 8;
	public static final int Id_FirstGame_Course10 = 8;
	public static final int Id_FirstGame_Course11 = 7;
	public static final int Id_FirstGame_Course12 = 101;


	/**
	 * Each final-game id must equal the gameId of the last entry added for that course in
	 * create(). For example, course 03 ends with game 6. getCourseStatus reports a course as done
	 * (3) only when the saved last game equals this value. Reordering a course in create() without
	 * updating it means the course never shows as done.
	 */
	public static final int Id_FinalGame_Course01 = 10;
	public static final int Id_FinalGame_Course02 = 13;
	public static final int Id_FinalGame_Course03 = 6;
	public static final int Id_FinalGame_Course04 = 14;
	public static final int Id_FinalGame_Course05 = 14;
	public static final int Id_FinalGame_Course06 = 15;
	public static final int Id_FinalGame_Course07 = 12;
	public static final int Id_FinalGame_Course08 = 11;
	public static final int Id_FinalGame_Course09 = 13;
	public static final int Id_FinalGame_Course10 = 15;
	public static final int Id_FinalGame_Course11 = 12;
	public static final int Id_FinalGame_Course12 = 13;


	public Array<Game> list;
	public Array<String> listLessonInfo;

	/**
	 * Chứa thông tin của một bài học
	 * @param course
	 * 		course số thứ tự khóa học
	 * @param gameId
	 *		gameId Id của game, 2: counting coins, 5: learning coin names...	 
	 * @param levelId
	 * 		levelId Id của level, 1: game level 1, 2: hard, normal...
	 * @param lessonId
	 * 		lessonId Cho game có nhiều lession: exchanging coins, exchanging groups
	 * @param coinId
	 * 		coinId Id của coin: 1: penny, 2: nickel, 3: dime, 4: quarter
	 */

	public class Game{
		/**
		 * course is counted from 1. gameId, levelId, lessonId and coinId default to 0 when a
		 * constructor leaves them unset.
		 */
		int course;
		int gameId;
		int levelId;
		int lessonId;
		int coinId;
		
		public Game() {
			
		}

		/**
		 * Builds a lookup key only. Equality ignores the zeroed fields, so it matches any entry
		 * with the same course and gameId.
		 */
		public Game(int course, int gameId) {
			super();
			this.course = course;
			this.gameId = gameId;
			this.levelId = 0;
			this.lessonId = 0;
			this.coinId = 0;

		}

		/**
		 * Three arguments mean course, gameId and coinId. levelId and lessonId are left at 0.
		 */
		public Game(int course, int gameId, int coinId) {
			super();
			this.course = course;
			this.gameId = gameId;
			this.coinId = coinId;
			this.levelId = 0;
			this.lessonId = 0;
		}

		/**
		 * Four arguments mean course, gameId, levelId and lessonId. coinId is left at 0.
		 */
		public Game(int course, int gameId, int levelId, int lessonId) {
			super();
			this.course = course;
			this.gameId = gameId;
			this.levelId = levelId;
			this.lessonId = lessonId;
			this.coinId = 0;

		}

		public Game(int course, int gameId, int levelId, int lessonId, int coinId) {
			super();
			this.course = course;
			this.gameId = gameId;
			this.levelId = levelId;
			this.lessonId = lessonId;
			this.coinId = coinId;

		}

		@Override
		public boolean equals(Object o) {
			// Only course and gameId are compared, so levelId, lessonId and coinId never affect a
			// match. Every lookup through list.indexOf therefore finds the first entry for that
			// course and game. Only Game arguments are expected, since anything else fails the
			// cast.
			return (this.course == ((Game)o).course && this.gameId == ((Game)o).gameId);
		}
		
		public int getCourse(){
			return this.course;
		}
		public int getGameId(){
			return this.gameId;
		}

	}

	/**
	 * The MyGame instance must exist before this runs, because getGameInfo later reads
	 * game.manager through it.
	 */
	public GameDB(){
		game = MyGame.getInstance();
		create();
	}
	
	public void create() {

		// The order of entries inside each course is significant, because the first and final game
		// constants are matched against it. Within one course each gameId appears once, since
		// lookups by (course, gameId) return only the first match.
		list = new Array<Game>();
		listLessonInfo = new Array<String>();

		// coin id: 1: penny, 2: nickel, 3: dime, 4: quarter

		// course 01
		list.add(new Game(1, 101, 1));	// Game intro coin: 1: penny
		list.add(new Game(1, 4, 1));	// Game learning coin values: 1: penny
		list.add(new Game(1, 3, 1));	// Game recognize coins: 1: penny
		list.add(new Game(1, 2, 1, 1, 1));	// Game counting coins: level 1, 1: penny
		list.add(new Game(1, 6, 0, 1));	// game purchase
		list.add(new Game(1, 10, 1, 1));	// game Count money 1: penny, 1: level 1

		// course 02
		list.add(new Game(2, 102, 2));	// Game intro coin: 2: nickel
		list.add(new Game(2, 5, 2));	// Game learning coin names
		list.add(new Game(2, 3, 2));	// Game recognize coins
		list.add(new Game(2, 4, 2));	// Game learning coin values
		list.add(new Game(2, 2, 1, 2, 2));	// Game counting coins
		list.add(new Game(2, 6, 0, 2));	// game purchase coin
		list.add(new Game(2, 10, 1, 2));	// game Count money 2: nickel, 1: level 1
		list.add(new Game(2, 13, 1, 2));	// game go to market

		// course 03
		list.add(new Game(3, 103, 3));	// Game intro coin: 3: dime
		list.add(new Game(3, 3, 3));	// Game recognize coins
		list.add(new Game(3, 4, 3));	// Game learning coin values
		list.add(new Game(3, 2, 1, 3, 3));	// Game counting coins
		list.add(new Game(3, 10, 1, 3));	// game Count money 3: dime, 1: level 1
		list.add(new Game(3, 6, 0, 3));	// game purchase coin

		// course 04
		list.add(new Game(4, 104, 4));	// Game intro coin: 4: quarter
		list.add(new Game(4, 3, 4));	// Game recognize coins
		list.add(new Game(4, 4, 4));	// Game learning coin values
		list.add(new Game(4, 2, 1, 4, 4));	// Game counting coins 4: quarter
		list.add(new Game(4, 10, 1, 4));	// game Count money 4, 1: level 1
		list.add(new Game(4, 6, 0, 4));	// game purchase coin
		list.add(new Game(4, 14, 1, 6));	// game sort coin

		// course 05: 1: penny, 2: nickel, 3: dime, 4:quarter, 5: penny, nickel
		list.add(new Game(5, 8, 0, 1));	// game exchanging coins 1: nickel, penny
		list.add(new Game(5, 10, 1, 5));	// game Count money 5: penny nickels, 1: level 1
		list.add(new Game(5, 15, 1, 0)); // game magic box
		// The three-argument constructor sets coinId, not levelId. Here 1 means penny, and level
		// and lesson stay 0.
		list.add(new Game(5, 5, 1)); // game learning coin names
		list.add(new Game(5, 6, 0, 2));	// game purchase coin
		list.add(new Game(5, 14, 1, 1));	// game sort coin
		
		// course 06: penny, nickel, dime
		list.add(new Game(6, 2, 2, 2, 2));	// Game counting coins, 2: level 2, 2: nickel
		list.add(new Game(6, 10, 2, 2));	// game Count money 6, 2: level 2, 2: nickel 
		list.add(new Game(6, 12, 1, 1));	// game sort groups 
		list.add(new Game(6, 11, 1, 1));	// game comapre 2 money groups
		list.add(new Game(6, 7, 0, 1));	// game exchanging groups 1: penny, nickel
		list.add(new Game(6, 6, 0, 3));	// game purchase coin
		list.add(new Game(6, 15, 1, 0)); // game magic box
		
		// course 07: 1: penny, 3: dime
		list.add(new Game(7, 8, 0, 3));	// game exchanging coins 3: dime, penny
		list.add(new Game(7, 7, 0, 2));	 // game exchanging groups 2: penny, dime
		list.add(new Game(7, 13, 1, 1));	// game go to market
		list.add(new Game(7, 2, 2, 3, 3));	// game counting coins, 3: dime, level 2
		list.add(new Game(7, 10, 2, 3));	// game Count money 7, 2: level 2, 3: dime
		list.add(new Game(7, 11, 1, 20)); // game compare 2 money groups, level 1, lesson 20
		list.add(new Game(7, 12, 1, 3));	// game sort groups

		// course 08: 1: penny, 4: quarter
		list.add(new Game(8, 8, 0, 7));	// game exchanging coins 7: quarter, penny
		list.add(new Game(8, 7, 0, 3));	 // game exchanging groups 3: penny, quarter
		list.add(new Game(8, 5, 4));	// game learning coin names: 4: quarter
		list.add(new Game(8, 10, 2, 4));	// game Count money 8, 2: level 2, 4: quarter
		list.add(new Game(8, 9, 2, 3));	// game equivalent groups, level 2
		list.add(new Game(8, 13, 1, 2));	// game go to market
		list.add(new Game(8, 11, 1, 17)); // game compare 2 money groups, level 1, lesson 17
		
		// course 09: 2: nickel, 3: dime
		list.add(new Game(9, 8, 0, 5));	// game exchanging coins 5: dime, nickel
		list.add(new Game(9, 7, 0, 4));	 // game exchanging groups 4: nickel, dime
		list.add(new Game(9, 15, 2, 0)); // game magic box
		list.add(new Game(9, 10, 2, 6));	// game Count money 9, 2: level 2, 6: penny, nickel, dime
		list.add(new Game(9, 9, 1, 2));	// game equivalent groups, level 1
		list.add(new Game(9, 14, 2, 4));	// game sort coins
		list.add(new Game(9, 6, 0, 3));	// game purchase
		list.add(new Game(9, 13, 1, 3));	// game go to market
		
		// course 10: 2: nickel, 4: quarter
		list.add(new Game(10, 8, 0, 9));	// game exchanging coins 9: quarter, nickel
		list.add(new Game(10, 7, 0, 5));	 // game exchanging groups 5: nickel, quarter
		list.add(new Game(10, 2, 2, 4, 4));	// game counting coins, 4: quarter, level 2
		list.add(new Game(10, 12, 1, 9));	 // game sorting money group
		list.add(new Game(10, 9, 2, 1));	// game equivalent groups, level 2
		list.add(new Game(10, 11, 1, 19)); // game compare 2 money groups, level 1, lesson 19
		list.add(new Game(10, 15, 2, 0)); // game magic box
		
		// course 11: 3: dime, 4: quarter
		list.add(new Game(11, 7, 0, 6));	 // game exchanging groups 6: dime, quarter
		list.add(new Game(11, 10, 3, 7));	// game Count money 11: level 3, 7: quarter
		list.add(new Game(11, 5, 3));	// game learning coin names: 3: dime
		list.add(new Game(11, 6, 0, 4));	// game purchase coin
		list.add(new Game(11, 11, 1, 24)); // game compare 2 money groups, level 1, lesson 24
		list.add(new Game(11, 9, 3, 1));	// game equivalent groups, level 3
		list.add(new Game(11, 12, 2, 8));	// game sort groups

		// course 12: Lesson review
		list.add(new Game(12, 101, 1));	// Game intro coin: 1: penny
		list.add(new Game(12, 2, 2, 1, 1));	// Game counting coins, 2: level 2, 1: penny
		list.add(new Game(12, 102, 2));	// Game intro coin: 2: nickel
		list.add(new Game(12, 14, 2, 7));	// game sort coin
		list.add(new Game(12, 103, 3));	// Game intro coin: 3: dime
		list.add(new Game(12, 15, 2, 0)); // game magic box
		list.add(new Game(12, 104, 4));	// Game intro coin: 4: quarter
		list.add(new Game(12, 13, 2, 1));	// game go to market
	}

	/**
	 * Lấy thông tin về bài học
	 * @param gameId
	 * 			gameId Id của game, 2: counting coins, 5: learning coin names...
	 * @return: String
	 */
	public String getGameInfo(int gameId) {
		// The intro-game ids 101 to 104 all show the same text. The coin comes from the running
		// intro game's state rather than from the list.
		if (gameId == GameDB.Id_FirstGame_Course01)
			return getStudyIntroduceCoinInfo(game.manager.studyIntroduceCoin.coinId);
		if (gameId == GameDB.Id_FirstGame_Course02)
			return getStudyIntroduceCoinInfo(game.manager.studyIntroduceCoin.coinId);
		if (gameId == GameDB.Id_FirstGame_Course03)
			return getStudyIntroduceCoinInfo(game.manager.studyIntroduceCoin.coinId);
		if (gameId == GameDB.Id_FirstGame_Course04)
			return getStudyIntroduceCoinInfo(game.manager.studyIntroduceCoin.coinId);
		// This method reads lesson, level and coin from the game state held by the manager, so it
		// describes the game now in progress. getLessonInfo describes a list entry instead.
		if (gameId == 2)
			return getStudyTouchCoinMakeValueInfo(game.manager.studyTouchCoinMakeValue.coinId);
		if (gameId == 3)
			return "Recognize coins";
		if (gameId == 4)
			return "Learning coin values";
		if (gameId == 5)
			return "Learning coin names";
		if (gameId == 6)
			return "Purchase toys, fruits, food, goods";
		if (gameId == 7)
			return getPracticeExchangingGroupInfo(game.manager.practiceExchangingGroup.lesson);
		if (gameId == 8)
			return getPracticeExchangingCoinInfo(game.manager.practiceExchangingCoin.lesson);
		if (gameId == 9)
			return "Equivalent groups of coins";
		if (gameId == 10)
			return getPracticeCountMoneyInfo(game.manager.practiceCountMoney.level, game.manager.practiceCountMoney.lesson);
		if (gameId == 11)
			return "Compare two groups of coins";
		if (gameId == 12)
			return "Sort GROUPS";
		if (gameId == 13)
			return "Go to market";
		if (gameId == 14)
			return "Sort COINS";
		if (gameId == 15)
			return "Counting COINS";
		// Any gameId without a case yields "N/A".
		return "N/A";
	}

	/**
	 * Lấy thông tin về bài học
	 * @param game
	 * 			game Thông tin của một bài học: {@link GameDB.Game}
	 * @return: String
	 */
	public String getLessonInfo(Game game) {
		// The text is built from the entry's own coinId, levelId and lessonId, so it doesn't
		// depend on which game is running.
		if (game.gameId == GameDB.Id_FirstGame_Course01)
			return getStudyIntroduceCoinInfo(game.coinId);
		if (game.gameId == GameDB.Id_FirstGame_Course02)
			return getStudyIntroduceCoinInfo(game.coinId);
		if (game.gameId == GameDB.Id_FirstGame_Course03)
			return getStudyIntroduceCoinInfo(game.coinId);
		if (game.gameId == GameDB.Id_FirstGame_Course04)
			return getStudyIntroduceCoinInfo(game.coinId);
		// Id_FirstGame_Course06 is 2, the counting-coins game, so it selects the counting detail
		// here. Changing that constant changes which gameId gets this text.
		if (game.gameId == GameDB.Id_FirstGame_Course06)
			return getStudyTouchCoinMakeValueInfoDetail(game.coinId, game.levelId);
		if (game.gameId == 3)
			return "Recognize coins";
		if (game.gameId == 4)
			return "Learning coin values";
		if (game.gameId == 5)
			return "Learning coin names";
		if (game.gameId == 6)
			return "Purchase toys, fruits, food, goods";
		if (game.gameId == 7)
			return getPracticeExchangingGroupInfo(game.lessonId);
		if (game.gameId == 8)
			return getPracticeExchangingCoinInfo(game.lessonId);
		if (game.gameId == 9)
			return getPracticeEquivalentGroupInfoDetail(game.levelId);
		if (game.gameId == 10)
			return getPracticeCountMoneyInfoDetail(game.levelId, game.lessonId);
		if (game.gameId == 11)
			return "Compare two groups of coins";
		if (game.gameId == 12)
			return getGameMatchGroupToAnswerInfoDetail();
		if (game.gameId == 13)
			return "Go to market";
		if (game.gameId == 14)
			return getGameDragToTreasureChestInfoDetail();
		if (game.gameId == 15)
			return getGameDragToBoxMakeValueInfoDetail();
		return "N/A";
	}

	/**
	 * Returns the saved last game for the course, where 0 means nothing has been played yet. An
	 * unknown course also returns 0.
	 */
	public int getLastGameOfCourse(int course) {
		if (course == 1)
			return Settings.lastGameCourse01Id;
		if (course == 2)
			return Settings.lastGameCourse02Id;
		if (course == 3)
			return Settings.lastGameCourse03Id;
		if (course == 4)
			return Settings.lastGameCourse04Id;
		if (course == 5)
			return Settings.lastGameCourse05Id;
		if (course == 6)
			return Settings.lastGameCourse06Id;
		if (course == 7)
			return Settings.lastGameCourse07Id;
		if (course == 8)
			return Settings.lastGameCourse08Id;
		if (course == 9)
			return Settings.lastGameCourse09Id;
		if (course == 10)
			return Settings.lastGameCourse10Id;
		if (course == 11)
			return Settings.lastGameCourse11Id;
		if (course == 12)
			return Settings.lastGameCourse12Id;

		return 0;
	}

	/**
	 * Lấy trạng thái của khóa học: 1: active, 2: spent, 3: done, 4: lock
	 * @param course
	 * 			số thứ tự của khóa học
	 * @return trạng thái khóa học
	 */
	public int getCourseStatus(int course) {
		// With the purchase done, every course uses the same rule. A saved last game of 0 gives 1
		// (active), the final game of the course gives 3 (done), and any other value gives 2
		// (spent).
		if(Settings.isBuyDone){
			if (course == 1) {
				if (Settings.lastGameCourse01Id == 0)
					return 1;
				else if (Settings.lastGameCourse01Id == GameDB.Id_FinalGame_Course01)
					return 3;
				else
					return 2;
			}

			if (course == 2) {
				if (Settings.lastGameCourse02Id == 0)
					return 1;
				else if (Settings.lastGameCourse02Id == GameDB.Id_FinalGame_Course02)
					return 3;
				else
					return 2;
			}

			if (course == 3) {
				if (Settings.lastGameCourse03Id == 0)
					return 1;
				else if (Settings.lastGameCourse03Id == GameDB.Id_FinalGame_Course03)
					return 3;
				else
					return 2;
			}

			if (course == 4) {
				if (Settings.lastGameCourse04Id == 0)
					return 1;
				else if (Settings.lastGameCourse04Id == GameDB.Id_FinalGame_Course04)
					return 3;
				else
					return 2;
			}

			if (course == 5) {
				if (Settings.lastGameCourse05Id == 0)
					return 1;
				else if (Settings.lastGameCourse05Id == GameDB.Id_FinalGame_Course05)
					return 3;
				else
					return 2;
			}

			if (course == 6) {
				if (Settings.lastGameCourse06Id == 0)
					return 1;
				else if (Settings.lastGameCourse06Id == GameDB.Id_FinalGame_Course06)
					return 3;
				else
					return 2;
			}

			if (course == 7) {
				if (Settings.lastGameCourse07Id == 0)
					return 1;
				else if (Settings.lastGameCourse07Id == GameDB.Id_FinalGame_Course07)
					return 3;
				else
					return 2;
			}

			if (course == 8) {
				if (Settings.lastGameCourse08Id == 0)
					return 1;
				else if (Settings.lastGameCourse08Id == GameDB.Id_FinalGame_Course08)
					return 3;
				else
					return 2;

			}

			if (course == 9) {
				if (Settings.lastGameCourse09Id == 0)
					return 1;
				else if (Settings.lastGameCourse09Id == GameDB.Id_FinalGame_Course09)
					return 3;
				else
					return 2;
			}

			if (course == 10) {
				if (Settings.lastGameCourse10Id == 0)
					return 1;
				else if (Settings.lastGameCourse10Id == GameDB.Id_FinalGame_Course10)
					return 3;
				else
					return 2;
			}

			if (course == 11) {
				if (Settings.lastGameCourse11Id == 0)
					return 1;
				else if (Settings.lastGameCourse11Id == GameDB.Id_FinalGame_Course11)
					return 3;
				else
					return 2;
			}

			if (course == 12) {
				if (Settings.lastGameCourse12Id == 0)
					return 1;
				else if (Settings.lastGameCourse12Id == GameDB.Id_FinalGame_Course12)
					return 3;
				else
					return 2;
			}

			// A course number outside 1 to 12 falls through to 1 (active).
			return 1;
		}
		else{
			// Without the purchase, a course above the free count returns 4 (lock) before its
			// progress is looked at. Free courses then follow the same rule as the purchased
			// branch.
			if (course > GameManager.numberCourseFree) {
				return 4;
			}
			if (course == 1) {
				if (Settings.lastGameCourse01Id == 0)
					return 1;
				else if (Settings.lastGameCourse01Id == GameDB.Id_FinalGame_Course01)
					return 3;
				else
					return 2;
			}

			if (course == 2) {
				if (Settings.lastGameCourse02Id == 0)
					return 1;
				else if (Settings.lastGameCourse02Id == GameDB.Id_FinalGame_Course02)
					return 3;
				else
					return 2;
			}

			if (course == 3) {
				if (Settings.lastGameCourse03Id == 0)
					return 1;
				else if (Settings.lastGameCourse03Id == GameDB.Id_FinalGame_Course03)
					return 3;
				else
					return 2;
			}

			if (course == 4) {
				if (Settings.lastGameCourse04Id == 0)
					return 1;
				else if (Settings.lastGameCourse04Id == GameDB.Id_FinalGame_Course04)
					return 3;
				else
					return 2;
			}

			if (course == 5) {
				if (Settings.lastGameCourse05Id == 0)
					return 1;
				else if (Settings.lastGameCourse05Id == GameDB.Id_FinalGame_Course05)
					return 3;
				else
					return 2;
			}

			if (course == 6) {
				if (Settings.lastGameCourse06Id == 0)
					return 1;
				else if (Settings.lastGameCourse06Id == GameDB.Id_FinalGame_Course06)
					return 3;
				else
					return 2;
			}

			if (course == 7) {
				if (Settings.lastGameCourse07Id == 0)
					return 1;
				else if (Settings.lastGameCourse07Id == GameDB.Id_FinalGame_Course07)
					return 3;
				else
					return 2;
			}

			if (course == 8) {
				if (Settings.lastGameCourse08Id == 0)
					return 1;
				else if (Settings.lastGameCourse08Id == GameDB.Id_FinalGame_Course08)
					return 3;
				else
					return 2;

			}

			if (course == 9) {
				if (Settings.lastGameCourse09Id == 0)
					return 1;
				else if (Settings.lastGameCourse09Id == GameDB.Id_FinalGame_Course09)
					return 3;
				else
					return 2;
			}

			if (course == 10) {
				if (Settings.lastGameCourse10Id == 0)
					return 1;
				else if (Settings.lastGameCourse10Id == GameDB.Id_FinalGame_Course10)
					return 3;
				else
					return 2;
			}

			if (course == 11) {
				if (Settings.lastGameCourse11Id == 0)
					return 1;
				else if (Settings.lastGameCourse11Id == GameDB.Id_FinalGame_Course11)
					return 3;
				else
					return 2;
			}

			if (course == 12) {
				if (Settings.lastGameCourse12Id == 0)
					return 1;
				else if (Settings.lastGameCourse12Id == GameDB.Id_FinalGame_Course12)
					return 3;
				else
					return 2;
			}

			return 1;
		}
		
	}

	/**
	 * Returns the position of the first entry with this course and gameId, or -1 if there is none.
	 * Passing false makes indexOf compare with equals rather than by identity.
	 */
	public int getIndexOf(int course, int gameId) {
		return list.indexOf(new Game(course, gameId), false);
	}

	/**
	 * Lấy coinId, trả về Id của gameId theo quy ước:     * 1: penny
	 * 2: nickel
	 * 3: dime
	 * 4: quarter
	 * @param course
	 * 			số thứ tự khóa học từ 1, 2...
	 * @param gameId
	 * 			Id của một trò chơi: 2: counting coins,...
	 * @return		
	 * 		Id của coin: 1: penny, 2: nickel, 3: dime, 4: quarter
	 */
	public int getCoinId(int course, int gameId) {
		// Outside script mode the stored value is never read and 0 is returned.
		if (!GameManager.inScript)
			return 0;
		int index = list.indexOf(new Game(course, gameId), false);
		// 0 is returned both for an unknown (course, gameId) and for an entry whose coinId was
		// never set. Callers can't tell these apart.
		if (index < 0)
			return 0;
		return list.get(index).coinId;
	}

	/**
	 * Lấy lessonId, trả về Id của gameId theo quy ước:     
	 * 1: exchanging money, 1: penny nickels, style: 1 (nickel->penny), 2: (penny-> nickel), 3: (dime->penny), 4: (penny->dime)...
	 * @param course
	 * 			số thứ tự khóa học từ 1, 2...
	 * @param gameId
	 * 			Id của một trò chơi: 2: counting coins,...
	 */
	public int getLessonId(int course, int gameId) {
		// Outside script mode, or when no entry matches, the result is 0, the same value as an
		// unset lessonId.
		if (!GameManager.inScript)
			return 0;
		int index = list.indexOf(new Game(course, gameId), false);
		if (index < 0)
			return 0;
		return list.get(index).lessonId;
	}

	/**
	 * Lấy levelId, trả về Id của gameId theo quy ước:     
	 * 1: level 1, 2: level 2
	 * @param course
	 * 			số thứ tự khóa học từ 1, 2...
	 * @param gameId
	 * 			Id của một trò chơi: 2: counting coins,...
	 * @return				 
	 * 		Id của level
	 */
	public int getLevelId(int course, int gameId) {
		// Outside script mode, or when no entry matches, the result is 0, the same value as an
		// unset levelId.
		if (!GameManager.inScript)
			return 0;
		int index = list.indexOf(new Game(course, gameId), false);
		if (index < 0)
			return 0;
		return list.get(index).levelId;
	}

	/**
	 * Courses 05 to 11 name the coin mix used by their games. An unknown course returns "N/A".
	 */
	public String getCourseInfo(int course) {

		if (course == 1) {
			return "Course 1: Penny";
		}

		if (course == 2) {
			return "Course 2: Nickel";
		}

		if (course == 3) {
			return "Course 3: Dime";
		}

		if (course == 4) {
			return "Course 4: Quarter";
		}

		if (course == 5)
			return "Course 5: Penny, Nickel";
		if (course == 6)
			return "Course 6: Penny, Nickel, Dime";
		if (course == 7)
			return "Course 7: Penny, Dime";
		if (course == 8)
			return "Course 8: Penny, Quarter";
		if (course == 9)
			return "Course 9: Nickel, Dime";
		if (course == 10)
			return "Course 10: Nickel, Quarter";
		if (course == 11)
			return "Course 11: Dime, Quarter";
		if (course == 12)
			return "Course 12: Review, Games";

		return "N/A";

	}

	/**
	 * Returns 0 for a course outside 1 to 12, a value no game uses.
	 */
	public int getFinalGameOfCourse(int course) {

		if (course == 1)
			return Id_FinalGame_Course01;
		if (course == 2)
			return Id_FinalGame_Course02;
		if (course == 3)
			return Id_FinalGame_Course03;
		if (course == 4)
			return Id_FinalGame_Course04;
		if (course == 5)
			return Id_FinalGame_Course05;
		if (course == 6)
			return Id_FinalGame_Course06;
		if (course == 7)
			return Id_FinalGame_Course07;
		if (course == 8)
			return Id_FinalGame_Course08;
		if (course == 9)
			return Id_FinalGame_Course09;
		if (course == 10)
			return Id_FinalGame_Course10;
		if (course == 11)
			return Id_FinalGame_Course11;
		if (course == 12)
			return Id_FinalGame_Course12;

		return 0;
	}

	/**
	 * Returns 0 for a course outside 1 to 12.
	 */
	public int getFirstGameOfCourse(int course) {

		if (course == 1)
			return Id_FirstGame_Course01;
		if (course == 2)
			return Id_FirstGame_Course02;
		if (course == 3)
			return Id_FirstGame_Course03;
		if (course == 4)
			return Id_FirstGame_Course04;
		if (course == 5)
			return Id_FirstGame_Course05;
		if (course == 6)
			return Id_FirstGame_Course06;
		if (course == 7)
			return Id_FirstGame_Course07;
		if (course == 8)
			return Id_FirstGame_Course08;
		if (course == 9)
			return Id_FirstGame_Course09;
		if (course == 10)
			return Id_FirstGame_Course10;
		if (course == 11)
			return Id_FirstGame_Course11;
		if (course == 12)
			return Id_FirstGame_Course12;

		return 0;
	}

	/**
	 * Practice:  Exchanging coins
	 */
	String getPracticeExchangingCoinInfo(int lesson) {

		// Lessons come in pairs that name the same two coins in both orders. create() uses only
		// the odd lessons 1, 3, 5, 7 and 9 for game 8. Any other lesson returns the plain title.
		if (lesson == 1)
			return "Exchanging coins: Nickel, Penny";
		if (lesson == 2)
			return "Exchanging coins: Penny, Nickel";
		if (lesson == 3)
			return "Exchanging coins: Dime, Penny";
		if (lesson == 4)
			return "Exchanging coins: Penny, Dime";
		if (lesson == 5)
			return "Exchanging coins: Dime, Nickel"; 
		if (lesson == 6)
			return "Exchanging coins: Nickel, Dime";
		if (lesson == 7)
			return "Exchanging coins: Quarter, Penny";
		if (lesson == 8)
			return "Exchanging coins: Penny, Quarter";
		if (lesson == 9)
			return "Exchanging coins: Quarter, Nickel";
		if (lesson == 10)
			return "Exchanging coins: Nickel, Quarter";

		return "Exchanging coins";
	}

	/**
	 * Practice:  Exchanging groups
	 */
	String getPracticeExchangingGroupInfo(int lesson) {

		// Lesson numbers 1 to 6 cover each pair of the four coins once. Any other lesson returns
		// the plain title.
		if (lesson == 1)
			return "Exchanging groups" + ": Penny, Nickel";
		if (lesson == 2)
			return "Exchanging groups" + ": Penny, Dime";
		if (lesson == 3)
			return "Exchanging groups" + ": Penny, Quarter";
		if (lesson == 4)
			return "Exchanging groups" + ": Nickel, Dime";
		if (lesson == 5)
			return "Exchanging groups" + ": Nickel, Quarter";
		if (lesson == 6)
			return "Exchanging groups" + ": Dime, Quarter";

		return "Exchanging groups";

	}

	/**
	 * Practice:  Equivalent groups of coins
	 */
	
	private String getPracticeEquivalentGroupInfoDetail(int levelId) {
		// Only level 1 is Easy. Every other value, including 0, shows Normal.
		if (levelId == 1)
			return "Equivalent groups of coins" + " (Easy)";
		else
			return "Equivalent groups of coins" + " (Normal)";
	}

	/**
	 *  Practice:  Count money
	 */
	String getPracticeCountMoneyInfo(int level, int lesson) {

		switch (level) {
		case 1:
			// Lesson numbers are read per level. In levels 1 and 2, lesson 4 is Quarter, while in
			// level 3 it is Penny, Nickel and Quarter moves to lesson 7.
			switch (lesson) {
			case 1:
				return "Count money" + ": Penny";
			case 2:
				return "Count money" + ": Nickel";
			case 3:
				return "Count money" + ": Dime";
			case 4:
				return "Count money" + ": Quarter";
			case 5:
				return "Count money" + ": Penny, Nickel";
			default:
				return "Count money";
			}

		case 2:
			switch (lesson) {
			case 1:
				return "Count money" + ": Penny";
			case 2:
				return "Count money" + ": Nickel";
			case 3:
				return "Count money" + ": Dime";
			case 4:
				return "Count money" + ": Quarter";
			case 5:
				return "Count money" + ": Penny, Nickel";
			case 6:
				return "Count money" + ": Penny, Nickel, Dime";
			default:
				return "Count money";

			}		

		// Course 11 uses level 3 lesson 7, which gives "Count money: Quarter".
		case 3:
			switch (lesson) {
			case 1:
				return "Count money" + ": Penny";
			case 2:
				return "Count money" + ": Nickel";
			case 3:
				return "Count money" + ": Dime";
			case 4:
				return "Count money" + ": Penny, Nickel";
			case 5:
				return "Count money" + ": Penny, Nickel, Dime";
			case 6:
				return "Count money" + ": Penny, Nickel, Dime, Quarter";
			case 7:
				return "Count money" + ": Quarter";
			default:
				return "Count money";
			}			

		default:
			return "Count money";
		}
	}

	/**
	 *  Practice:  Count money
	 */
	String getPracticeCountMoneyInfoDetail(int level, int lesson) {

		// Level 1 adds " (Easy)", and levels 2 and 3 both add " (Hard)". Any other level gets no
		// suffix.
		switch (level) {
		case 1:
			switch (lesson) {
			case 1:
				return "Count money" + ": Penny" + " (Easy)";
			case 2:
				return "Count money" + ": Nickel" + " (Easy)";
			case 3:
				return "Count money" + ": Dime" + " (Easy)";
			case 4:
				return "Count money" + ": Quarter" + " (Easy)";
			case 5:
				return "Count money" + ": Penny, Nickel" + " (Easy)";
			default:
				return "Count money" + " (Easy)";
			}

		case 2:
			switch (lesson) {
			case 1:
				return "Count money" + ": Penny" + " (Hard)";
			case 2:
				return "Count money" + ": Nickel" + " (Hard)";
			case 3:
				return "Count money" + ": Dime" + " (Hard)";
			case 4:
				return "Count money" + ": Quarter" + " (Hard)";
			case 5:
				return "Count money" + ": Penny, Nickel" + " (Hard)";
			case 6:
				return "Count money" + ": Penny, Nickel, Dime" + " (Hard)";
			default:
				return "Count money" + " (Hard)";

			}		

		// The lesson numbering here follows level 3 in getPracticeCountMoneyInfo, so the two
		// methods must change together.
		case 3:
			switch (lesson) {
			case 1:
				return "Count money" + ": Penny" + " (Hard)";
			case 2:
				return "Count money" + ": Nickel" + " (Hard)";
			case 3:
				return "Count money" + ": Dime" + " (Hard)";
			case 4:
				return "Count money" + ": Penny, Nickel" + " (Hard)";
			case 5:
				return "Count money" + ": Penny, Nickel, Dime" + " (Hard)";
			case 6:
				return "Count money" + ": Penny, Nickel, Dime, Quarter" + " (Hard)";
			case 7:
				return "Count money" + ": Quarter" + " (Hard)";
			default:
				return "Count money" + " (Hard)";
			}			

		default:
			return "Count money";
		}
	}

	/**
	 * Game Introduce Coin
	 */
	String getStudyIntroduceCoinInfo(int coinId) {
		if (coinId == 1) {
			return "Learning coins: Penny";
		}

		if (coinId == 2) {
			return "Learning coins: Nickel";
		}

		if (coinId == 3) {
			return "Learning coins: Dime";
		}

		if (coinId == 4) {
			return "Learning coins: Quarter";
		}

		return "Learning coins";
	}

	/**
	 * Game Counting coins
	 */
	String getStudyTouchCoinMakeValueInfo(int coinId) {

		if (coinId == 1)
			return "Counting coins: Penny";
		if (coinId == 2)
			return "Counting coins: Nickel";
		if (coinId == 3)
			return "Counting coins: Dime";
		if (coinId == 4)
			return "Counting coins: Quarter";

		return "Counting coins";
	}
	
	String getStudyTouchCoinMakeValueInfoDetail(int coinId, int levelId) {
		if(levelId == 1){
			if (coinId == 1)
				return "Counting coins to 5" + "\u00A2" + ": Penny";
			if (coinId == 2)
				return "Counting coins to 25" + "\u00A2" + ": Nickel";
			if (coinId == 3)
				return "Counting coins to 50" + "\u00A2" + ": Dime";
			if (coinId == 4)
				return "Counting coins to 50" + "\u00A2" + ": Quarter";			
		}
		else if(levelId == 2){
			if (coinId == 1)
				return "Counting coins to 10" + "\u00A2" + ": Penny";
			if (coinId == 2)
				return "Counting coins to 50" + "\u00A2" + ": Nickel";
			if (coinId == 3)
				return "Counting coins to 100" + "\u00A2" + ": Dime";
			if (coinId == 4)
				return "Counting coins to 100" + "\u00A2" + ": Quarter";			
		}

		return "Counting coins to the value";
	}

	
	
	private String getGameMatchGroupToAnswerInfoDetail() {
		return "Sort GROUPS: drag coins into the correct piggy bank";
	}

	private String getGameDragToTreasureChestInfoDetail() {
		return "Sort COINS: drag to the correct treasure chest";
	}
	private String getGameDragToBoxMakeValueInfoDetail() {
		return "Counting COINS: drag coins into the box";
	}

}

/*
 * A scene2d Image for one coin, picked by an integer id from 1 to 7 and a side of 1 or 2 that
 * together choose its picture. create() loads the shared static drawables once from the coin
 * atlas, and getMyDrawable and getDrawableFrom map an id and side onto them. The sound methods
 * play or stop voice clips held by MyGame's sound object; most return a float delay that callers
 * can wait before the next clip. Some chain later clips through libGDX Timer tasks, a few of them
 * static and shared by every coin. The flip builders make scale-and-move sequences that swap the
 * side halfway, and equality compares only id.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.belviren.coinjunior.MyGame;

public class Coin extends Image {
	
	/**
	 * Read by playStudyTouchCoinMakeValueQuestion and stopStudyTouchCoinMakeValueQuestion, unlike
	 * the other sound methods that take a game argument; the constructor does not set it, so it
	 * must be assigned before either of those runs.
	 */
	public MyGame game;
	/**
	 * side starts at 0, which matches neither face, so getMyDrawable returns null and the flip
	 * actions leave the picture alone until setSide(1) or setSide(2) is called.
	 */
	private int id = -1, side;
	private boolean isActive = true;
	/**
	 * Starts at 0, which equals neither status constant below.
	 */
	private int status = 0;

	/**
	 * Values meant for setStatus and getStatus comparisons.
	 */
	public static int STATUS_NEW_COIN_CREATED = 1;
	public static int STATUS_COIN_IN_BOX_CHOSEN = 2;
	
	public Coin(int id) {
		this.id = id;
	}
	
	/**
	 * Shared by every coin and null until create() runs.
	 */
	public static TextureRegionDrawable penny1, penny2;
	public static TextureRegionDrawable nickel1, nickel2;
	public static TextureRegionDrawable dime1, dime2;
	public static TextureRegionDrawable quarter1, quarter2;
	public static TextureRegionDrawable halfdollar1, halfdollar2;
	public static TextureRegionDrawable onedollar1, onedollar2;
	public static TextureRegionDrawable onedollargold1, onedollargold2;
	

	public static boolean isEnable = true;
	
	/**
	 * The penny1 null check makes later calls do nothing, so the regions are looked up only once;
	 * GameAtlas.AtlasCoin must already be loaded.
	 */
	public static void create() {
		if (penny1 == null) {
			//coin
			penny1 = new TextureRegionDrawable(GameAtlas.AtlasCoin.findRegion("Penny_Side1"));
			penny2 = new TextureRegionDrawable(GameAtlas.AtlasCoin.findRegion("Penny_Side2"));
			nickel1 = new TextureRegionDrawable(GameAtlas.AtlasCoin.findRegion("Nickel_Side1"));
			nickel2 = new TextureRegionDrawable(GameAtlas.AtlasCoin.findRegion("Nickel_Side2"));
			dime1 = new TextureRegionDrawable(GameAtlas.AtlasCoin.findRegion("Dime_Side1"));
			dime2 = new TextureRegionDrawable(GameAtlas.AtlasCoin.findRegion("Dime_Side2"));
			quarter1 = new TextureRegionDrawable(GameAtlas.AtlasCoin.findRegion("Quarter_Side1"));
			quarter2 = new TextureRegionDrawable(GameAtlas.AtlasCoin.findRegion("Quarter_Side2"));
			halfdollar1 = new TextureRegionDrawable(GameAtlas.AtlasCoin.findRegion("Half_Dollar_Side1"));
			halfdollar2 = new TextureRegionDrawable(GameAtlas.AtlasCoin.findRegion("Half_Dollar_Side2"));
			onedollar1 = new TextureRegionDrawable(GameAtlas.AtlasCoin.findRegion("One_Dollar_Side1"));
			onedollar2 = new TextureRegionDrawable(GameAtlas.AtlasCoin.findRegion("One_Dollar_Side2"));
			onedollargold1 = new TextureRegionDrawable(GameAtlas.AtlasCoin.findRegion("One_Dollar_Gold_Side1"));
			onedollargold2 = new TextureRegionDrawable(GameAtlas.AtlasCoin.findRegion("One_Dollar_Gold_Side2"));
		}
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Value in cents. For example id 4 gives 25. Ids 6 and 7 both give 100, and any other id,
	 * including the default -1, gives 0.
	 */
	public int getCoinValue() {
		int coinValue = 0;
		switch (id) {
		case 1:
			coinValue = 1;
			break;
		case 2:
			coinValue = 5;
			break;
		case 3:
			coinValue = 10;
			break;
		case 4:
			coinValue = 25;
			break;
		case 5:
			coinValue = 50;
			break;
		case 6:
		case 7:
			coinValue = 100;
			break;
		}
		
		return coinValue;
	}
	
	/**
	 * Returns null for any id outside 1 to 7; ids 6 and 7 share a name.
	 */
	public String getCoinName() {
		String coinName = null;
		switch (id) {
		case 1:
			coinName = "penny";
			break;
		case 2:
			coinName = "nickel";
			break;
		case 3:
			coinName = "dime";
			break;
		case 4:
			coinName = "quarter";
			break;
		case 5:
			coinName = "half-dollar";
			break;
		case 6:
		case 7:
			coinName = "one-dollar";
			break;
		}
		
		return coinName;
	}
	
	/**
	 * Same id mapping as getCoinName, with null for unknown ids.
	 */
	public String getCoinNamePlural() {
		String coinName = null;
		switch (id) {
		case 1:
			coinName = "pennies";
			break;
		case 2:
			coinName = "nickels";
			break;
		case 3:
			coinName = "dimes";
			break;
		case 4:
			coinName = "quarters";
			break;
		case 5:
			coinName = "half-dollars";
			break;
		case 6:
		case 7:
			coinName = "one-dollars";
			break;
		}
		
		return coinName;
	}
	
	/**
	 * Returns a fixed 0.9 seconds for every id, even one outside 1 to 7 that plays nothing. Ids 6
	 * and 7 share the one-dollar clip.
	 */
	public float playCoinName() {
		MyGame app = MyGame.getInstance();
		switch (id) {
		case 1:
			app.sound.penny.play();
			break;
		case 2:
			app.sound.nickel.play();
			break;
		case 3:
			app.sound.dime.play();
			break;
		case 4:
			app.sound.quarter.play();
			break;
		case 5:
			app.sound.half_dollar.play();
			break;
		case 6:
			app.sound.one_dollar.play();
			break;
		case 7:
			app.sound.one_dollar.play();
			break;
		}	
		
		return 0.9f;
	}
	
	/**
	 * Stops the same clip that playCoinName starts for this id; the 0.9 return mirrors that
	 * method.
	 */
	public float stopSoundName() {
		MyGame app = MyGame.getInstance();
		switch (id) {
		case 1:
			app.sound.penny.stop();
			break;
		case 2:
			app.sound.nickel.stop();
			break;
		case 3:
			app.sound.dime.stop();
			break;
		case 4:
			app.sound.quarter.stop();
			break;
		case 5:
			app.sound.half_dollar.stop();
			break;
		case 6:
			app.sound.one_dollar.stop();
			break;
		case 7:
			app.sound.one_dollar.stop();
			break;
		}	
		
		return 0.9f;
	}
	
	/**
	 * Ids 6 and 7 share the one-dollar question clip; other ids play nothing.
	 */
	public void playStudyRecognizeCoinQuestion(MyGame game) {
		switch (id) {
		case 1:
			game.sound.which_coin_is_a_penny.play();
			break;
		case 2:
			game.sound.which_coin_is_a_nickel.play();
			break;
		case 3:
			game.sound.which_coin_is_a_dime.play();
			break;
		case 4:
			game.sound.which_coin_is_a_quarter.play();
			break;
		case 5:
			game.sound.which_coin_is_a_half_dollar.play();
			break;
		case 6:
			game.sound.which_coin_is_a_one_dollar.play();
			break;
		case 7:
			game.sound.which_coin_is_a_one_dollar.play();
			break;
		}		
	}
	
	public void stopStudyRecognizeCoinQuestion(MyGame game) {
		switch (id) {
		case 1:
			game.sound.which_coin_is_a_penny.stop();
			break;
		case 2:
			game.sound.which_coin_is_a_nickel.stop();
			break;
		case 3:
			game.sound.which_coin_is_a_dime.stop();
			break;
		case 4:
			game.sound.which_coin_is_a_quarter.stop();
			break;
		case 5:
			game.sound.which_coin_is_a_half_dollar.stop();
			break;
		case 6:
			game.sound.which_coin_is_a_one_dollar.stop();
			break;
		case 7:
			game.sound.which_coin_is_a_one_dollar.stop();
			break;
		}		
	}
	
	/**
	 * One static task shared by all coins. In libGDX a task that is still pending cannot be
	 * scheduled again, so callers cancel it or check isScheduled first.
	 */
	public static Timer.Task taskPlsTryAgain = new Task() {			
		@Override
		public void run() {
			MyGame.getInstance().sound.please_try_again.play();
		}
	};
	
	/**
	 * With playName, the name plays, any try-again clip already sounding is stopped, and the
	 * pending prompt is cancelled and rescheduled one second out. Quick repeated wrong answers
	 * therefore give a single prompt after the latest name. Without playName, the prompt plays at
	 * once.
	 */
	public void playPleaseTryAgain(boolean playName) {
		MyGame app = MyGame.getInstance();
		
		if (playName) {
			playCoinName();
			
			app.sound.please_try_again.stop();
			
			taskPlsTryAgain.cancel();
			
			Timer.schedule(taskPlsTryAgain, 1f);
		} else {
			app.sound.please_try_again.play();
		}
	}
	
	public void stopSoundWrongChoice(final MyGame game) {
		game.sound.please_try_again.stop();
	}
	
	/**
	 * A new task is made on each call, so no cancel is needed. Each call with playName queues its
	 * own applause one second after the name.
	 */
	public void playSoundNameAndApplaud(final MyGame game, boolean playName) {
		if (playName) {
			playCoinName();
			
			Timer.schedule(new Task() {			
				@Override
				public void run() {
					game.sound.applaud.play();
				}
			}, 1f);			
		} else {
			game.sound.applaud.play();
		}
	}
	
	/**
	 * Timeline: the name plays at 0, a happy sound at 0.7 s and a firework at 1.3 s. The happy
	 * sound's index is read from game.manager when the task runs, not when it is scheduled.
	 */
	public void playSoundNameAndFirework(final MyGame game) {			
		playCoinName();
		Timer.schedule(new Task() {	
			@Override
			public void run() {
				game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();
			}
		}, 0.7f);					
		Timer.schedule(new Task() {					
			@Override
			public void run() {
				game.sound.firework.play();
			}
		}, 1.3f);			
	}
	
	public void stopSoundCorrectChoice(final MyGame game) {
		game.sound.applaud.stop();
	}
	
	/**
	 * Holds the most recently scheduled worth-clip task so the stop method can cancel it; each
	 * play call overwrites it, so only the latest one can be cancelled.
	 */
	private Timer.Task taskWorthSound;
	
	/**
	 * @return delay time that used to play another sound after this sound
	 * */
	public float playStudyTouchCoinMakeValueQuestion(int delayCoinValue) {
		// delayTime stays 0 when delayCoinValue matches neither branch, and then the worth clip is
		// scheduled at once with no question before it. Example: a penny with 10 plays the 10-cent
		// question, schedules the worth clip at 2.7 s and returns 2.7 + 2.6 = 5.3. Ids 5 to 7
		// schedule nothing and return 2.6.
		float delayTime = 0;
		switch (id) {
		case 1:
			if (delayCoinValue == 10) {
				game.sound.make_10_cents_from_penny_coins.play();
				delayTime = 2.7f;
			} else if (delayCoinValue == 5) {
				game.sound.make_5_cents_from_penny_coins.play();
				delayTime = 2.9f;
			}
			// The assignment inside the call keeps the task in taskWorthSound for
			// stopStudyTouchCoinMakeValueQuestion.
			Timer.schedule(taskWorthSound = new Task() {					
				@Override
				public void run() {
					game.sound.a_penny_is_worth_1_cent.play();
				}
			}, delayTime);						
			break;
		case 2:
			if (delayCoinValue == 10) {
				game.sound.make_50_cents_from_nickel_coins.play();
				delayTime = 2.8f;
			} else if (delayCoinValue == 5) {
				game.sound.make_25_cents_from_nickel_coins.play();
				delayTime = 3.2f;
			}
			Timer.schedule(taskWorthSound = new Task() {					
				@Override
				public void run() {
					game.sound.a_nickel_is_worth_5_cents.play();
				}
			}, delayTime);			
			break;
		case 3:
			if (delayCoinValue == 10) {
				game.sound.make_100_cents_from_dime_coins.play();
				delayTime = 2.8f;
			} else if (delayCoinValue == 5) {
				game.sound.make_50_cents_from_dime_coins.play();
				delayTime = 3.1f;
			}
			Timer.schedule(taskWorthSound = new Task() {					
				@Override
				public void run() {
					game.sound.a_dime_is_worth_10_cents.play();
				}
			}, delayTime);						
			break;
		case 4:
			// Quarters are keyed on the counts 4 and 2 instead of 10 and 5.
			if (delayCoinValue == 4) {
				game.sound.make_100_cents_from_quarter_coins.play();
				delayTime = 2.9f;
			} else if (delayCoinValue == 2) {
				game.sound.make_50_cents_from_quarter_coins.play();
				delayTime = 2.9f;
			}
			Timer.schedule(taskWorthSound = new Task() {					
				@Override
				public void run() {
					game.sound.a_quarter_is_worth_25_cents.play();
				}
			}, delayTime);						
			break;
		}
		// Pads the return past the start of the worth clip, so the caller waits for both clips.
		delayTime += 2.6f;
		
		return delayTime;
	}
	
	/**
	 * Cancels any pending worth clip first so it cannot start after the stop. It then stops all
	 * three clips for this id, whichever question was played; ids other than 1 to 4 only cancel.
	 */
	public void stopStudyTouchCoinMakeValueQuestion() {
		if (taskWorthSound != null) {
			taskWorthSound.cancel();
		}
		switch (id) {
		case 1:
			game.sound.make_10_cents_from_penny_coins.stop();
			game.sound.make_5_cents_from_penny_coins.stop();
			game.sound.a_penny_is_worth_1_cent.stop();
			break;
		case 2:
			game.sound.make_50_cents_from_nickel_coins.stop();
			game.sound.make_25_cents_from_nickel_coins.stop();
			game.sound.a_nickel_is_worth_5_cents.stop();
			break;
		case 3:
			game.sound.make_100_cents_from_dime_coins.stop();
			game.sound.make_50_cents_from_dime_coins.stop();
			game.sound.a_dime_is_worth_10_cents.stop();
			break;
		case 4:
			game.sound.make_100_cents_from_quarter_coins.stop();
			game.sound.make_50_cents_from_quarter_coins.stop();
			game.sound.a_quarter_is_worth_25_cents.stop();
			break;
		}
	}
	
	/**
	 * coinValue is matched as a count (10 or 5, or 4 or 2 for quarters). The fixed 2.5 is returned
	 * even when no clip matched.
	 */
	public float playStudyTouchCoinMakeValueGameFinish(MyGame game, int coinValue) {
		switch (id) {
		case 1:
			if (coinValue == 10) {
				game.sound.compare_10_pennies_equal_10_cents.play();
			} else if (coinValue == 5) {
				game.sound.compare_5_pennies_equal_5_cents.play();
			}
			break;
		case 2:
			if (coinValue == 10) {
				game.sound.compare_10_nickels_equal_50_cents.play();
			} else if (coinValue == 5) {
				game.sound.compare_5_nickels_equal_25_cents.play();
			}
			break;
		case 3:
			if (coinValue == 10) {
				game.sound.compare_10_dimes_equal_100_cents.play();
			} else if (coinValue == 5) {
				game.sound.compare_5_dimes_equal_50_cents.play();
			}
			break;
		case 4:
			if (coinValue == 4) {
				game.sound.compare_4_quarters_equal_100_cents.play();
			} else if (coinValue == 2) {
				game.sound.compare_2_quarters_equal_50_cents.play();
			}
			break;
		}
		
		return 2.5f;
	}
	
	/**
	 * Does not depend on id; every coin plays the same question.
	 */
	public float playStudyCoinValueQuestion(MyGame game) {
		game.sound.how_much_is_this_coin_worth.play();		
		
		return 1.8f;
	}
	
	public static float playStudyCoinNameQuestion(MyGame game) {
		game.sound.which_coin_is_this.play();
		return 1.3f;
	}
	
	public static float playGameDragToTreasureChestQuestion(MyGame game) {
		game.sound.drag_the_coins_to_the_correct_treasure_chest.play();
		return 2.6f;
	}
	
	/**
	 * The value clip follows at 1.3 s through the shared static task, which reads
	 * indexOfValueSound when it runs, so that index must be set before then. If the task is
	 * already pending, its earlier time is kept rather than moved.
	 */
	public static float playGameDragToBoxMakeValueQuestion(MyGame game) {
		game.sound.counting_coins_to.play();		
		if (!taskPlayValueSound.isScheduled()) {
			Timer.schedule(taskPlayValueSound, 1.3f);
		}
		
		return 3.1f;
	}
	
	public static float playGameMatchGroupToAnswerQuestion(MyGame game) {
		game.sound.match_coin_groups_to_answer_below.play();
		return 2.4f;
	}
	
	public static float playPracticeCompareTwoGroupsQuestion(MyGame game) {
		game.sound.which_is_more.play();
		return 1.0f;
	}
	
	public static float playPracticeEquivalentGroupsQuestion1(MyGame game) {
		game.sound.look_at_these_coins.play();
		return 1.4f;
	}
	
	public static float playPracticeEquivalentGroupQuestion2(MyGame game) {
		game.sound.which_group_shows_the_same_amount.play();
		return 2.2f;
	}
	
	//whichGame: index into arrExchangingGroupsSound
	public static float playPracticeExchangingGroupsQuestion(MyGame game, int whichGame) {
		game.sound.arrExchangingGroupsSound.get(whichGame).play();
		return 3.0f;
	}
	
	public static float playPracticeCountMoneyQuestion(MyGame game) {
		game.sound.how_much_money_is_there.play();
		return 1.5f;
	}
	
	public static float playPracticeExchangingCoinsQuestion(MyGame game) {
		game.sound.type_the_correct_number_in_the_blank.play();
		return 2.0f;
	}
	
	public static float playPracticePurchaseItemQuestion(MyGame game) {
		game.sound.do_you_have_enough_money_to_buy_it.play();
		return 2.1f;
	}
	
	/**
	 * Timeline: the question at 0, the value clip at 1.1 s and the fewest-coins clip at 2.75 s,
	 * with 4.85 returned as the total wait. A task that is already pending keeps its old time.
	 */
	public static float playLeastNumberOfCoinsQuestion(MyGame game) {
		game.sound.how_do_you_make.play();
		if (!taskPlayValueSound.isScheduled()) {
			Timer.schedule(taskPlayValueSound, 1.1f);
		}
		if (!taskPlayUsingTheFewestCoins.isScheduled()) {
			Timer.schedule(taskPlayUsingTheFewestCoins, 2.75f);
		}
		
		return 4.85f;
	}
	
	public static float playGameGoMarketQuestion(MyGame game) {
		game.sound.come_with_me_we_re_here_at_the_market.play();
		return 3.2f;
	}
	
	/**
	 * The Integer is unboxed and used directly as the index into arrValueSound, so null throws and
	 * the list must reach that index.
	 */
	public void playCoinValue(MyGame game, Integer coinValue) {
		game.sound.arrValueSound.get(coinValue).play();
	}
	
	/**
	 * Shared by all coins and by taskPlayValueSound, which reads it only when it runs.
	 */
	public static int indexOfValueSound = 0;
	public static Timer.Task taskPlayValueSound = new Timer.Task() {			
		@Override
		public void run() {
			MyGame.getInstance().sound.arrValueSound.get(indexOfValueSound).play();	
		}
	};
	
	public static Timer.Task taskPlayUsingTheFewestCoins = new Timer.Task() {			
		@Override
		public void run() {
			MyGame.getInstance().sound.using_the_fewest_coins.play();
		}
	};
	
	public void stopCoinValue(MyGame game, Integer coinValue) {
		game.sound.arrValueSound.get(coinValue).stop();
	}
	
	/**
	 * Java evaluates this left to right, so 640 multiplies first and 640/960 is never done alone
	 * as integer division, which would give 0. Example: with a pixel rate of 1, 90 becomes 90 ×
	 * 640 / 960 = 60. The cast truncates any fraction.
	 */
	public static int getHeightModified(int oldH) {
		int newH = (int) (oldH * MyGame.DEVICE_PIXEL_RATE *640/960);
		
		return newH;
	}
	
	public int getSide() {
		return this.side;
	}
	
	public void setSide(int side) {
		this.side = side;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Maps any id and side to the shared drawables without reading this coin's fields. It returns
	 * null for an unknown id or a side other than 1 or 2, and also before create() has run.
	 */
	public Drawable getDrawableFrom(int coinId, int coinSide) {
		switch (coinId) {
		case 1:
			if (coinSide == 1) {
				return penny1;
			} else if (coinSide == 2) {
				return penny2;
			}
			break;
		case 2:
			if (coinSide == 1) {
				return nickel1;
			} else if (coinSide == 2) {
				return nickel2;
			}
			break;
		case 3:
			if (coinSide == 1) {
				return dime1;
			} else if (coinSide == 2) {
				return dime2;
			}
			break;
		case 4:
			if (coinSide == 1) {
				return quarter1;
			} else if (coinSide == 2) {
				return quarter2;
			}
			break;
		case 5:
			if (coinSide == 1) {
				return halfdollar1;
			} else if (coinSide == 2) {
				return halfdollar2;
			}
			break;
		case 6:
			if (coinSide == 1) {
				return onedollar1;
			} else if (coinSide == 2) {
				return onedollar2;
			}
			break;
		case 7:
			if (coinSide == 1) {
				return onedollargold1;
			} else if (coinSide == 2) {
				return onedollargold2;
			}
			break;
		}
		
		return null;
	}
	
	/**
	 * The same mapping as getDrawableFrom, applied to this coin's own id and side.
	 */
	public Drawable getMyDrawable() {		
		switch (id) {
		case 1:
			if (side == 1) {
				return penny1;
			} else if (side == 2) {
				return penny2;
			}
			break;
		case 2:
			if (side == 1) {
				return nickel1;
			} else if (side == 2) {
				return nickel2;
			}
			break;
		case 3:
			if (side == 1) {
				return dime1;
			} else if (side == 2) {
				return dime2;
			}
			break;
		case 4:
			if (side == 1) {
				return quarter1;
			} else if (side == 2) {
				return quarter2;
			}
			break;
		case 5:
			if (side == 1) {
				return halfdollar1;
			} else if (side == 2) {
				return halfdollar2;
			}
			break;
		case 6:
			if (side == 1) {
				return onedollar1;
			} else if (side == 2) {
				return onedollar2;
			}
			break;
		case 7:
			if (side == 1) {
				return onedollargold1;
			} else if (side == 2) {
				return onedollargold2;
			}
			break;
		}
		return null;
	}
	
	/**
	 * Built per coin by the create methods; each entry captures the coin's size at build time.
	 */
	public Array<Action> arrFlipActionX, arrFlipActionY;
	
	/**
	 * Each entry shrinks the height to 0 while moving up by half the height, keeping the coin
	 * centred because the default scale origin is the bottom-left corner. It then swaps the face
	 * and grows back while moving down the same amount, so the net move is zero. getHeight is read
	 * now, so the size must be set before this call.
	 */
	public void createArrFlipActionX(float duration) {
		arrFlipActionX = new Array<Action>();
		
		for (int i = 0; i < 7; i++) {
			ParallelAction scaleDownTo0 = new ParallelAction(Actions.scaleTo(1, 0, duration), 
					Actions.moveBy(0, getHeight()/2, duration));			
			
			Action changeImage = new Action() {
				
				@Override
				public boolean act(float delta) {
					// Toggles between faces 1 and 2 and finishes in one frame by returning true;
					// any other side leaves the picture as it is.
					if (getSide() == 1) {				
						setSide(2);
						setDrawable(getMyDrawable());
					} else if (getSide() == 2) {
						setSide(1);
						setDrawable(getMyDrawable());
					}
					
					return true;
				}
			};
			
			ParallelAction scaleUpTo1 = new ParallelAction(Actions.scaleTo(1, 1, duration), 
					Actions.moveBy(0, -getHeight()/2, duration));	
	
			SequenceAction trans = new SequenceAction(scaleDownTo0, changeImage, scaleUpTo1);
			
			arrFlipActionX.add(trans);
		}
	}
	
	/**
	 * The horizontal twin of createArrFlipActionX: it shrinks the width and moves right by half
	 * the width, swaps the face, then grows back and moves left; getWidth is read at build time.
	 */
	public void createArrFlipActionY(float duration) {
		arrFlipActionY = new Array<Action>();
		
		for (int i = 0; i < 7; i++) {
			ParallelAction scaleDownTo0 = new ParallelAction(Actions.scaleTo(0, 1, duration), 
					Actions.moveBy(getWidth()/2, 0, duration));			
			
			Action changeImage = new Action() {
				
				@Override
				public boolean act(float delta) {
					// The same 1↔2 toggle as the vertical flip.
					if (getSide() == 1) {				
						setSide(2);
						setDrawable(getMyDrawable());
					} else if (getSide() == 2) {
						setSide(1);
						setDrawable(getMyDrawable());
					}
					
					return true;
				}
			};
			
			ParallelAction scaleUpTo1 = new ParallelAction(Actions.scaleTo(1, 1, duration), 
					Actions.moveBy(-getWidth()/2, 0, duration));	
	
			SequenceAction trans = new SequenceAction(scaleDownTo0, changeImage, scaleUpTo1);
			
			arrFlipActionY.add(trans);
		}
	}
	
	/**
	 * Two coins with the same id are equal even if their side, status or position differ. So Array
	 * lookups that compare with equals match any coin of that kind, not a particular actor.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Coin)) {
			return false;
		}
		int id = ((Coin)obj).id;
		
		return this.id == id;
	}
	
	/**
	 * Consistent with equals, since both use only id.
	 */
	@Override
	public int hashCode() {
		return id;
	}
}

/*
 * A tap quiz built on libGDX scene2d: a name is shown and spoken, a shuffled row of coins drops
 * onto the stage, and the child taps the coin that matches. show clears the reused stage and calls
 * start, which sets up the question coin and label, then generateData picks the row and
 * drawCoinsIn1Row places it and attaches a click listener to each coin. A correct tap locks the
 * screen, celebrates and hands off to findWhatNextToDo, while a wrong tap flips and shakes that
 * coin and restarts the shared please-try-again task. hide runs dispose, which stops sounds and
 * nulls the coin state that pending timer tasks check before using it.
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.common.FontManager;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.Fireworks;
import com.belviren.coinjunior.object.StarBunch;
import com.belviren.coinjunior.screen.main.GameParentScreen;

import java.util.ArrayList;

public class StudyRecognizeCoinScreen extends GameParentScreen
{
	/**
	 * Lazily filled by getInstance, so one screen object is reused and rebuilt by each show.
	 */
	public static StudyRecognizeCoinScreen instance;
	private Stage stage;
	/**
	 * Coin size and horizontal gap in stage units, used both for the layout in start and for the
	 * flip offset.
	 */
	private int coinWidth = 200;
	private int coinHeight = 200;
	private int delta = 20;
	/**
	 * Set by generateData and read by start to centre the row, so generateData must run before the
	 * layout is computed.
	 */
	private int number_coin;

	// array of coin objects
	private ArrayList<Coin> arrCoins;

	// question
	private Coin coinQA;
	private Label labelQuestion;
	private BitmapFont font;
	private Label.LabelStyle textLabelStyle;

	public StudyRecognizeCoinScreen()
	{
		// MyStage binds the stage to the shared game viewport, so the cached width and height are
		// in that viewport's world units.
		stage = new MyStage();
		
		stageWidth = stage.getWidth();
		stageHeight = stage.getHeight();
	}

	@Override
	public void show()
	{
		super.show();
		// Removes actors left by the previous round, since the same instance is shown again.
		stage.clear();

		start();
	}
	
	@Override
	public void hide()
	{
		super.hide();
		
		dispose();
	}
	
	@Override
	public void dispose()
	{
		btnGameSound = null; // release the sound button
		// dispose dereferences coinQA and arrCoins, so it expects start to have run first.
		coinQA.stopStudyRecognizeCoinQuestion(game);
		game.sound.falling_coins_shorter.stop();
		game.sound.firework.stop();
		arrCoins.clear();
		arrCoins = null;
		coinQA = null;

		font = null;
		arrBitmapFont = null;
	}

	@Override
	public void cleanGarbage()
	{
	}

	public void start()
	{
		setupGameSound();
		bear.isBearOn = true;

		// Game info is drawn only when course info was not shown. setupValues must run before
		// coinQA is built, because it supplies coinId.
		boolean showed = super.drawCourseInfo();
		game.manager.studyRecognizeCoin.setupValues();
		if(showed == false)
		{
			super.drawGameInfo();
		}

		coinQA = new Coin(game.manager.studyRecognizeCoin.coinId);

		initBitmapFont();

		drawLabels();	

		// play the question audio
		coinQA.playStudyRecognizeCoinQuestion(game);

		generateData();
		// firstX centres the row: with 4 coins it is W/2 - 2*200 - 1.5*20 = W/2 - 430, and the row
		// is 4*200 + 3*20 = 860 wide. firstY centres it vertically.
		drawCoinsIn1Row(coinWidth,
				coinHeight,
				stageWidth / 2 - (number_coin / 2f) * coinWidth - ((number_coin - 1) / 2f) * delta,
				stageHeight / 2 - coinHeight / 2,
				delta);

		drawBar();
	}

	@Override
	public void initBitmapFont()
	{
		arrBitmapFont = new Array<BitmapFont>();
		arrBitmapFont.add(FontManager.fontTextBlue);
		arrBitmapFont.add(FontManager.fontTextGreen);
		arrBitmapFont.add(FontManager.fontTextPink);
		arrBitmapFont.add(FontManager.fontTextPurple);
		arrBitmapFont.add(FontManager.fontTextYellow);
	}	

	/**
	 * Draws a font without repeats: each pick is removed from the pool of five, and an empty pool
	 * is refilled, so five labels in a row get five different colours.
	 */
	private void createLabelStyle()
	{
		font = arrBitmapFont.random();
		arrBitmapFont.removeValue(font, true);

		textLabelStyle = new Label.LabelStyle(font, null);
		if(arrBitmapFont.size == 0)
		{
			initBitmapFont();
		}
	}

	private void drawLabels()
	{
		createLabelStyle();
		labelQuestion = new Label("", textLabelStyle);
		labelQuestion.setPosition(0, stage.getHeight() * 7/8f);
		labelQuestion.setWidth(stage.getWidth());
		labelQuestion.setWrap(true);
		// Alignment 1 is libGDX Align.center, so the wrapped question is centred across the full
		// stage width.
		labelQuestion.setAlignment(1);
		labelQuestion.setText("Which coin is a " + coinQA.getCoinName() + "?");

		stage.addActor(labelQuestion);
		labelQuestion.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.6f)));
	}

	/**
	 * The first loop deals ids 1 to 7 in random order, all heads up (side 1). The second loop
	 * drops 2 to 4 of them (inclusive bounds), never the question id, so 3 to 5 coins remain. For
	 * example, remove_coin = 3 gives number_coin = 4.
	 */
	private void generateData()
	{
		arrCoins = new ArrayList<Coin>();

		Array<Integer> temp = new Array<Integer>();
		temp.add(1);
		temp.add(2);
		temp.add(3);
		temp.add(4);
		temp.add(5);
		temp.add(6);
		temp.add(7);

		for(int i = 0; i < 7; i++)
		{
			int random = temp.random();
			Coin c = new Coin(random);
			c.setSide(1);
			arrCoins.add(c);
			temp.removeValue(random, true);	
		}

		temp.clear();
		temp.add(1);
		temp.add(2);
		temp.add(3);
		temp.add(4);
		temp.add(5);
		temp.add(6);
		temp.add(7);

		int remove_coin = MathUtils.random(2, 4);
		number_coin = 7 - remove_coin;
		for(int i = 0; i < remove_coin; i++)
		{
			int randomRemove = temp.random();

			// This ends because temp still holds at least four ids during each draw and only one
			// of them can be the question id.
			while(randomRemove == coinQA.getId())
			{
				randomRemove = temp.random();
			}

			temp.removeValue(randomRemove, true);
			// List.remove(Object) matches by equals, so this relies on Coin equality to drop the
			// coin dealt earlier.
			arrCoins.remove(new Coin(randomRemove));
		}
	}

	private void drawCoinsIn1Row(float width, float height,
			float firstX, final float firstY, float delta)
	{
		game.sound.falling_coins_shorter.play();

		for(int i = 0; i< arrCoins.size(); i++)
		{
			arrCoins.get(i).setWidth(width);
			arrCoins.get(i).setHeight(height);
			// With firstX = F, coin 2 sits at F + 2*(20 + 200) = F + 440.
			float x = firstX + i * (delta + width);

			// Each coin starts just below the screen. The drop is staggered by 0.1 s per index,
			// overshoots 15 units, then settles.
			arrCoins.get(i).setPosition(x, -height);
			if(arrCoins.get(i).getSide() == 1)
			{
				arrCoins.get(i).setDrawable(arrCoins.get(i).getDrawableFrom(arrCoins.get(i).getId(), 1));
			}
			else if(arrCoins.get(i).getSide() == 2)
			{
				arrCoins.get(i).setDrawable(arrCoins.get(i).getDrawableFrom(arrCoins.get(i).getId(), 2));
			}
			stage.addActor(arrCoins.get(i));

			final Coin coin = arrCoins.get(i);
			coin.addAction(
					Actions.sequence(
							Actions.delay( .1f * i),
							Actions.moveTo(x, firstY + 15, 0.3f),
							Actions.moveTo(x, firstY, 0.1f)));
			coin.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					if(coin.getId() == coinQA.getId())
					{
						// The correct coin is never reactivated, so later taps on it return here
						// and the celebration cannot run twice.
						if(coin.isActive() == false)
						{
							return;
						}
						
						if(coin.isActive())
							coin.setActive(false);

						// stop next action in game
						lockScreen();

						// stop the please_try_again sound
						game.sound.please_try_again.stop();
						// reset time for the Task 
						Coin.taskPlsTryAgain.cancel();
						
						coin.playCoinName();

						Array<Integer> arr = new Array<Integer>();
						arr.add(1);
						arr.add(2);

						arr.random();
						// only the star bunch effect is used
						switch(1)
						{
						case 1:
							// The burst is offset by half its own size so it is centred on the
							// coin.
							StarBunch sb = new StarBunch(stage);
							sb.setPosition(coin.getX() + coin.getWidth() / 2 - sb.width / 2,
										coin.getY() + coin.getHeight() / 2 - sb.height / 2);
							stage.addActor(sb);
							sb.spawn();
							break;
						case 2:
							StarBunch sb2 = new StarBunch(stage);
							sb2.firework(coin.getX() + coin.getWidth() / 2, coin.getY() + coin.getHeight() / 2);
							break;
						}

						// After 1 s the other coins fade over 0.5 s and are then removed. The null
						// check skips the work if the screen was disposed in the meantime.
						Timer.schedule(new Timer.Task() {
							@Override
							public void run()
							{
								if (arrCoins == null) return;
								for(int i = 0; i < arrCoins.size(); ++i)
								{
									final Coin coin = arrCoins.get(i);
									
									if(coin.getId() != coinQA.getId())
									{
										coin.addAction(Actions.fadeOut(0.5f));
										
										Timer.schedule(new Timer.Task() {
											@Override
											public void run()
											{
												coin.remove();
											}}, 0.5f);
									}
									else if(coin.getId() == coinQA.getId())
									{
										// A bottom-centre origin keeps the coin's base fixed while
										// it squashes and stretches.
										coin.setOrigin(coin.getWidth() / 2, 0);
										// The coin slides to the stage centre, pauses, then
										// bounces twice, with correct5 played at the top of each
										// bounce.
										coin.addAction(Actions.sequence(
												Actions.moveTo(stageWidth / 2 - coin.getWidth() / 2, coin.getY(), 0.2f),
												Actions.delay(0.8f),
												Actions.scaleTo(1.5f, 1, 0.3f), Actions.scaleTo(1.0f, 1, 0.3f), Actions.scaleTo(1, 0.6f, 0.2f),
												Actions.delay(0.2f),
												Actions.scaleTo(1.4f, 1.4f, 0.3f),
														new Action() {
															// Returning true ends the action on its first frame,
															// so the sound plays once per bounce.
															@Override
															public boolean act(float delta)
															{
																game.sound.correct5.play();
																return true;
															}},
												Actions.scaleTo(1.0f, 0.8f, 0.15f), Actions.scaleTo(1, 1, 0.1f),
												Actions.delay(0.2f),
												Actions.scaleTo(1, 0.6f, 0.2f),
												Actions.delay(0.2f),
												Actions.scaleTo(1.4f, 1.4f, 0.3f),
														new Action() {
															@Override
															public boolean act(float delta)
															{
																game.sound.correct5.play();
																return true;
															}},
												Actions.scaleTo(1.0f, 0.8f, 0.15f), Actions.scaleTo(1, 1, 0.1f)

												));
										
										// Runs 1.3 s after the tap: the name and firework sound,
										// then the step that decides what comes next.
										Timer.schedule(new Timer.Task() {
											@Override
											public void run()
											{
												coin.playSoundNameAndFirework(game);
												findWhatNextToDo(6, 1);
											}
										}, 0.3f);

										final Fireworks fireworks = new Fireworks(stage);
										// The happy bear and 20 fireworks come 2.3 s after the
										// tap, one second after the hand-off.
										Timer.schedule(new Timer.Task() {
											@Override
											public void run()
											{
												bear.setHappyBear();
												fireworks.spawn(20);																
											}}, 1.3f);
									}
								}
							}}, 1);
					}
					else
					{
						// A wrong coin is locked for 0.6 s, the length of the flip (0.3 + 0.3), so
						// taps cannot stack flips.
						if(coin.isActive() == false)
						{
							return;
						}

						if(coin.isActive())
							coin.setActive(false);

						Timer.schedule(new Timer.Task() {
							@Override
							public void run()
							{
								coin.setActive(true);
							}}, 0.6f);

						// play the coin name
						coin.playCoinName();

						// stop the please_try_again sound
						game.sound.please_try_again.stop();
						// reset time for the Task 
						Coin.taskPlsTryAgain.cancel();
						// Cancelling and rescheduling restarts the 1 s delay on each wrong tap, so
						// the prompt follows only the last tap.
						Timer.schedule(Coin.taskPlsTryAgain, 1.0f);
												
						// Bear, animate
						Timer.schedule(new Timer.Task() {
							@Override
							public void run()
							{
								bear.setSadBear();
							}}, 1);

						// shake the coin
						Timer.schedule(new Timer.Task() {
							@Override
							public void run()
							{
								// Four cycles of -15, +30, -15 end where the coin started, taking
								// 0.1 s each and 0.4 s in all.
								coin.addAction(Actions.sequence(
										Actions.sequence(
												Actions.moveBy(-15, 0, 0.025f),
												Actions.moveBy(30, 0, 0.05f),
												Actions.moveBy(-15, 0, 0.025f)),
										Actions.sequence(
												Actions.moveBy(-15, 0, 0.025f),
												Actions.moveBy(30, 0, 0.05f),
												Actions.moveBy(-15, 0, 0.025f)),
										Actions.sequence(
												Actions.moveBy(-15, 0, 0.025f),
												Actions.moveBy(30, 0, 0.05f),
												Actions.moveBy(-15, 0, 0.025f)),

										Actions.sequence(
												Actions.moveBy(-15, 0, 0.025f),
												Actions.moveBy(30, 0, 0.05f),
												Actions.moveBy(-15, 0, 0.025f))));
							}}, 1); // end Delay
					}

					// flip the coin to its other side
					coin.addAction(new SequenceAction(
							new ParallelAction(Actions.scaleTo(0, 1, 0.3f), Actions.moveBy(width / 2, 0, 0.3f)),
							new Action(){
								@Override
								public boolean act(float delta)
								{
									// The flip runs for both branches. Scaling X to 0 while moving
									// right by half the width narrows the coin toward its centre,
									// the face is swapped at zero width, and the reverse step
									// restores it.
									if(coin.getSide() == 1)
									{
										coin.setDrawable(coin.getDrawableFrom(coin.getId(), 2));
										coin.setSide(2);
									}
									else if(coin.getSide() == 2)
									{
										coin.setDrawable(coin.getDrawableFrom(coin.getId(), 1));
										coin.setSide(1);
									}
									return true;
								}},
							new ParallelAction(Actions.scaleTo(1, 1, 0.3f), Actions.moveBy(-width / 2, 0, 0.3f))
							));
				}
			});
		}
	}

	@Override
	public Stage getStage() {
		return this.stage;
	}

	/**
	 * Builds the screen on first use and returns the same object after that.
	 */
	public static Screen getInstance()
	{
		if(instance == null)
			instance = new StudyRecognizeCoinScreen();

		return instance;
	}

	@Override
	protected void onBackKeyPress()
	{
		super.onBackKeyPress();
	}

	// GESTURE LISTENER
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		super.touchDown(x, y, pointer, button);
		return false;
	}

	/**
	 * These gesture handlers return false so the gesture is not consumed and other input
	 * processors still receive it.
	 */
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	/**
	 * An inner class, so its constructor can pass the outer screen's game viewport to Stage.
	 */
	class MyStage extends Stage
	{
		public MyStage()
		{
			super(game.viewport);
		}
	}
}

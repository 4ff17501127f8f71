/*
 * Runs a coin-value quiz: a question coin drops in from the top and flips, and three answer coins,
 * one of them correct, rise from the bottom. The screen is a lazily created singleton whose single
 * stage is cleared and rebuilt by start() on each show. Input is gated by the static Coin.isEnable
 * flag and by each coin's active state, and sounds and animations are chained through Timer tasks.
 * A correct tap ends in a celebration, unless a wrong tap came first, in which case it ends in a
 * screen explaining both sides of the coin. hide() disposes the screen, and pending tasks check
 * for the nulled fields so they can stop early.
 */
package com.belviren.coinjunior.screen.game;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.common.FontManager;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.Fireworks;
import com.belviren.coinjunior.object.StarBunch;
import com.belviren.coinjunior.screen.main.GameParentScreen;

public class StudyCoinValueScreen extends GameParentScreen {

	public static StudyCoinValueScreen instance;
	/**
	 * Created once in the constructor and reused across every show; show() clears it rather than
	 * replacing it.
	 */
	private Stage stage ;
	private BitmapFont font;
	private Label.LabelStyle textLabelStyle;
	private Label labelQuestion;
	/**
	 * The three answer coins in on-screen order, left to right; dispose() sets it to null and
	 * generateData() recreates it.
	 */
	private Array<Coin> arrAnswer = new Array<>();
	/**
	 * Every texture loaded for the answer coins, kept so dispose() can release them.
	 */
	private final Array<Texture> arrAnswerTexture = new Array<>();
	private Coin coinQA;
	/**
	 * Set by any wrong tap, so that the later correct tap leads to the explanation screen instead
	 * of the celebration.
	 */
	private boolean showExplanation = false;
	float coinWidth = 245;
	float coinHeight = 245;
	float answerWidth = 160;
	float answerHeight = 160;
	/**
	 * Horizontal gap between neighbouring answer coins.
	 */
	float blank = 50;

	public StudyCoinValueScreen() {
		stage = new MyStage();
		stageWidth = stage.getWidth();
		stageHeight = stage.getHeight();
	}

	@Override
	public void show() {
		super.show();
		// Removes actors left from the previous round before start() adds new ones.
		stage.clear();
		start();
	}

	@Override
	public void hide() {
		super.hide();
		// Every hide fully tears the round down, so the next show rebuilds everything through
		// start().
		dispose();
	}

	@Override
	public void dispose() {
		btnGameSound = null;
		game.sound.how_much_is_this_coin_worth.stop();
		game.sound.coin_fall.stop();
		game.sound.applaud.stop();
		// Must run before coinQA is nulled below, because the explanation clip is chosen by the
		// coin's id.
		game.sound.arrExpCoinValue.get(coinQA.getId()).stop();
		game.sound.the_other_side_looks_like_this.stop();
		for (Texture texture : arrAnswerTexture) texture.dispose();
		arrAnswerTexture.clear();
		arrAnswer.clear();
		// Nulling these makes pending Timer tasks that check arrAnswer or coinQA return without
		// acting on a screen that is gone.
		arrAnswer = null;
		coinQA = null;
		font = null;
		arrBitmapFont = null;
		textLabelStyle = null;
	}

	@Override
	public void initBitmapFont() {
		// Builds a fresh pool each call; createLabelStyle() removes fonts from it, and start()
		// refills it every round.
		arrBitmapFont = new Array<>();
		arrBitmapFont.add(FontManager.fontTextBlue);
		arrBitmapFont.add(FontManager.fontTextGreen);
		arrBitmapFont.add(FontManager.fontTextPink);
		arrBitmapFont.add(FontManager.fontTextPurple);
		arrBitmapFont.add(FontManager.fontTextYellow);
	}

	private void createLabelStyle() {

		// The chosen font is removed from the pool, so the explanation screen's later random pick
		// always differs from the question font: five fonts minus this one leaves four.
		font = arrBitmapFont.random();
		// Linear filtering keeps the font smooth once it is scaled to 0.85.
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		font.getData().setScale(0.85f);
		arrBitmapFont.removeValue(font, true);

		textLabelStyle = new Label.LabelStyle(font, null);

		// Refills the pool once it is empty so the next random pick always has something to choose
		// from.
		if(arrBitmapFont.size == 0){
			initBitmapFont();
		}

	}

	private void drawLabels(){

		createLabelStyle();

		labelQuestion = new Label("", textLabelStyle);
		// Places the label one line height plus a 20-unit margin below the top of the stage, with
		// 20 units of side margin.
		labelQuestion.setPosition(20, stage.getHeight() - font.getLineHeight()-20);
		labelQuestion.setWidth(stage.getWidth() - 40f);
		labelQuestion.setWrap(true);
		labelQuestion.setAlignment(Align.bottom);
		labelQuestion.setText("How much is this coin worth?");
		stage.addActor(labelQuestion);
		// Starts the label fully transparent and fades it in over 0.6 seconds.
		labelQuestion.addAction(sequence(alpha(0f), alpha(1f, 0.6f)));

	}

	public void start() {
		setupGameSound();
		bear.isBearOn = true;
		boolean hasCourseInfo = drawCourseInfo();
		// Must run before coinId is read below, since it sets up the values for this round.
		game.manager.studyCoinValue.setupValues();
		if (!hasCourseInfo) drawGameInfo();

		coinQA = new Coin(game.manager.studyCoinValue.coinId);
		// Side 1 is shown first; drawCoin() picks the drawable from this side.
		coinQA.setSide(1);
		showExplanation = false;

		initBitmapFont();
		// Blocks all coin taps for the time returned by the question call.
		setDisable(coinQA.playStudyCoinValueQuestion(game));
		// Must run before drawCoin(), which lays out and wires up arrAnswer.
		generateData();
		drawLabels();
		drawCoin(coinWidth,coinHeight, stageWidth / 2 - coinWidth / 2,stageHeight / 2 - coinHeight / 2 + 20);
		drawBar();
		
	}

	// Picks the correct coin plus two distinct other coins, then adds them to arrAnswer in random order
	private void generateData() {
		Array<Integer> arrTemp = new Array<>();
		Array<Integer> arrTemp2 = new Array<>();
		arrAnswer = new Array<>();
		int i;
		arrTemp2.add(1);
		arrTemp2.add(2);
		arrTemp2.add(3);
		arrTemp2.add(4);

		// Seeds the list with the correct id and removes it from the pool of other ids, so no
		// distractor can repeat it.
		switch (coinQA.getId()) {
			case 1: arrTemp.add(1);arrTemp2.removeValue(1, true); break;
			case 2: arrTemp.add(2);arrTemp2.removeValue(2, true); break;
			case 3: arrTemp.add(3);arrTemp2.removeValue(3, true); break;
			case 4: arrTemp.add(4);arrTemp2.removeValue(4, true); break;
		}

		// Draws two different distractors; each pick is removed from the pool, so together with
		// the correct id the three ids are distinct.
		for(i = 0; i < 2; i++){
		 	switch (arrTemp2.random()) {
				case 1: arrTemp.add(1);arrTemp2.removeValue(1, true); break;
				case 2: arrTemp.add(2);arrTemp2.removeValue(2, true); break;
				case 3: arrTemp.add(3);arrTemp2.removeValue(3, true); break;
				case 4: arrTemp.add(4);arrTemp2.removeValue(4, true); break;
			}
		}

		// Picking a random id each pass and then removing it shuffles the three ids; for example
		// [3,1,4] might come out as 4, 3, 1.
		for (i = 0; i < 3; i++){
			int id = arrTemp.random();
			Coin coin = new Coin(id);
			switch (id) {
				case 1: coin.setDrawable(new TextureRegionDrawable(new TextureRegion(trackTexture(new Texture(Gdx.files.internal("coin_tinified/1cent.png")))))); break;
				case 2: coin.setDrawable(new TextureRegionDrawable(new TextureRegion(trackTexture(new Texture(Gdx.files.internal("coin_tinified/5cents.png")))))); break;
				case 3: coin.setDrawable(new TextureRegionDrawable(new TextureRegion(trackTexture(new Texture(Gdx.files.internal("coin_tinified/10cents.png")))))); break;
				case 4: coin.setDrawable(new TextureRegionDrawable(new TextureRegion(trackTexture(new Texture(Gdx.files.internal("coin_tinified/25cents.png")))))); break;
			}
			arrAnswer.add(coin);
			arrTemp.removeValue(id, true);
		}
	}

	private Texture trackTexture(Texture texture) {
		arrAnswerTexture.add(texture);
		return texture;
	}

	private void drawCoin(float w, float h, float x, float y) {
		coinQA.setWidth(w);
		coinQA.setHeight(h);

		if (coinQA.getSide() == 1) {
			coinQA.setDrawable(coinQA.getDrawableFrom(coinQA.getId(),1));
		}else if(coinQA.getSide() == 2){
			coinQA.setDrawable(coinQA.getDrawableFrom(coinQA.getId(),2));
		}

		// Starts the coin at the top edge so the drop animation below brings it into place.
		coinQA.setPosition(x, stageHeight);
		stage.addActor(coinQA);

		coinQA.createArrFlipActionY(0.1f);
		// The drop overshoots 30 units below the target in 0.3 seconds, bounces back in 0.1
		// seconds, and then runs the six flip steps.
		coinQA.addAction(sequence(moveTo(x, y - 30, 0.3f), moveTo(x, y, 0.1f),
				coinQA.arrFlipActionY.get(0), coinQA.arrFlipActionY.get(1),
				coinQA.arrFlipActionY.get(2), coinQA.arrFlipActionY.get(3),
				coinQA.arrFlipActionY.get(4), coinQA.arrFlipActionY.get(5)));

		// Timed at 0.3 seconds so the sound plays as the drop reaches its lowest point.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				game.sound.coin_fall.play();
			}
		}, 0.3f);

		coinQA.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {

				if(!Coin.isEnable) return;
				// A tap is ignored while the coin is inactive; it becomes active again after 0.6
				// seconds, which matches the two 0.3-second halves of the flip.
				if (!coinQA.isActive()) return;
				if (coinQA.isActive()) {coinQA.setActive(false);}
				Timer.schedule(new Timer.Task() {
					public void run() {
						if (coinQA == null) return;
						coinQA.setActive(true);
					}
				},0.6f);

				coinQA.playCoinName();
				// Flip the coin to its other side
				coinQA.addAction(new com.badlogic.gdx.scenes.scene2d.actions.SequenceAction(
						new com.badlogic.gdx.scenes.scene2d.actions.ParallelAction(
								com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0, 1, 0.3f),
								com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(w/2,0,0.3f)
						),
						new com.badlogic.gdx.scenes.scene2d.Action(){
							@Override
							public boolean act(float delta) {
								// Toggles between side 1 and side 2 at the midpoint of the flip,
								// when the coin has no width.
								if (coinQA.getSide() == 1) {
									coinQA.setDrawable(coinQA.getDrawableFrom(coinQA.getId(),2));
									coinQA.setSide(2);
								}else if (coinQA.getSide() == 2) {
									coinQA.setDrawable(coinQA.getDrawableFrom(coinQA.getId(),1));
									coinQA.setSide(1);
								}

								return true;
							}
						},
						new com.badlogic.gdx.scenes.scene2d.actions.ParallelAction(
								com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1, 0.3f),
								com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(-w/2,0,0.3f)
						)
				));
			}
		});

		// Lays out a row of three 160-wide coins with 50-unit gaps, 580 units in all, starting 290
		// units left of centre; at i = 1 the coin's x is stageWidth/2 - 80, so the middle coin is
		// centred.
		for (int i = 0; i < 3; i++){
			float speed = i * 0.1f;
			float spaceX = answerWidth + blank;
			float posX = spaceX*i + (stageWidth/2 - (answerWidth*1.5f) - blank);
			arrAnswer.get(i).setWidth(answerWidth);
			arrAnswer.get(i).setHeight(answerHeight);
			arrAnswer.get(i).setPosition(posX, - answerHeight);
			stage.addActor(arrAnswer.get(i));
			// Each coin starts below the screen, waits 0.1 seconds more than the coin before it,
			// overshoots to y = 35, and settles at y = 20.
			arrAnswer.get(i).addAction(sequence(delay(speed),moveTo(posX, 35, 0.3f), moveTo(posX, 20, 0.1f)));
		}

		for (int i = 0; i < 3; i++){
			final Coin coin = arrAnswer.get(i);
			arrAnswer.get(i).addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {

					if(!Coin.isEnable) return;

					coin.addAction(sequence(Actions.scaleTo(0.97f, 0.97f, 0.025f), Actions.scaleTo(1.07f, 1.07f, 0.05f), Actions.scaleTo(1f, 1f, 0.05f)));
					// Clearing the shared timer cancels every pending task, including the question
					// coin's reactivation and any sounds queued by an earlier tap, so reactivation
					// is scheduled again just below.
					Timer.instance().clear();
					if (!coinQA.isActive()) {
						Timer.schedule(new Timer.Task() {
							public void run() {
								if (coinQA != null) coinQA.setActive(true);
							}
						}, 0.6f);
					}
					coin.stopSoundCorrectChoice(game);
					coin.stopSoundWrongChoice(game);

					// Stops the value clip of all three answers, so only the clip for this tap can
					// play.
					coin.stopCoinValue(game, arrAnswer.get(0).getCoinValue());
					coin.stopCoinValue(game, arrAnswer.get(1).getCoinValue());
					coin.stopCoinValue(game, arrAnswer.get(2).getCoinValue());

					if(coinQA.getId() == coin.getId()){

						lockScreen();
						// Blocks further taps on every coin while the result sequence runs.
						Coin.isEnable = false;

						StarBunch starBunch = new StarBunch(stage);
						starBunch.fire(coin.getX() + answerWidth / 2, coin.getY() + answerHeight / 2, answerWidth / 2);
						game.sound.correct_sound.play();

						Timer.schedule(new Timer.Task() {
							public void run() {
								game.sound.swing1.play();
							}
						}, 0.5f);

						// After 0.5 seconds this plays the chosen value and clears away the wrong
						// answers; 1.4 seconds after that it picks the ending.
						Timer.schedule(new Timer.Task() {
							public void run() {
								if (arrAnswer == null) return;
								coin.playCoinValue(game, coin.getCoinValue());
								animateAnswers();
								Timer.schedule(new Timer.Task() {
									public void run() {
										if (coinQA == null) return;
										if (showExplanation) {
											showFinishGame();
										}else {
											game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();

											Timer.schedule(new Timer.Task() {
												public void run() {
													game.sound.firework.play();
													Fireworks fireworks = new Fireworks(stage);
													fireworks.spawn(20);
												}
											}, 0.6f);

											// Sets the origin to the bottom centre so the squash
											// and stretch below scale the coin from its base.
											coinQA.setOrigin(coinQA.getWidth()/2,0);
											float delay = 0.2f;
											coinQA.addAction(sequence(scaleTo(1.5f, 1f, 0.3f), scaleTo(1f, 1f, 0.3f),
													scaleTo(1f,0.6f,0.2f),delay(delay),
													scaleTo(1.4f, 1.4f, 0.3f),new Action(){
														@Override
														public boolean act(float delta) {
															game.sound.correct5.play();
															return true;
														}
													},
													scaleTo(1f,0.8f,0.15f),
													scaleTo(1f,1f,0.1f),
													delay(delay),
													scaleTo(1f,0.6f,0.2f),
													delay(delay),
													scaleTo(1.4f, 1.4f, 0.3f),new Action(){
														@Override
														public boolean act(float delta) {
															game.sound.correct5.play();
															return true;
														}
													},
													scaleTo(1f,0.8f,0.15f),
													scaleTo(1f,1f,0.1f)));

											bear.setHappyBear();
											findWhatNextToDo(timeFirework, 1);
										}
									}
								}, 1.4f);
							}
						}, 0.5f);
					}else{
						// Not reset here; only start() clears it for a new round.
						showExplanation = true;
						game.sound.short_wrong_sound.play();
						Timer.schedule(new Timer.Task() {
							public void run() {
								coin.playCoinValue(game, coin.getCoinValue());
								Timer.schedule(new Timer.Task() {
									public void run() {
										bear.setSadBear();
										coin.playPleaseTryAgain(false);
									}
								}, 1.4f);
							}
						}, 0.23f);
					}
				}
			});
		}
	}

	/**
	 * Slides the correct answer to the centre and sends the other two off-screen, left to -200 and
	 * right past stageWidth, hiding each one when it arrives. A correct answer in slot 1 is
	 * already centred, so only the other two move. The y of slot 0 is used for every coin because
	 * all three settle at the same height.
	 */
	private void animateAnswers() {
		float y = arrAnswer.get(0).getY();
		if(coinQA.getId() == arrAnswer.get(0).getId()){
			arrAnswer.get(0).addAction(moveTo(stageWidth/2 - answerWidth/2, y, 0.05f));
			arrAnswer.get(2).addAction(sequence(moveTo(-200, y, 0.05f),new Action(){
				@Override
				public boolean act(float delta) {
					arrAnswer.get(2).setVisible(false);
					return true;
				}
			}));
			arrAnswer.get(1).addAction(sequence(moveTo(stageWidth + 1, y, 0.05f),new Action(){
				@Override
				public boolean act(float delta) {
					arrAnswer.get(1).setVisible(false);
					return true;
				}
			}));
		}else if(coinQA.getId() == arrAnswer.get(1).getId()){
			arrAnswer.get(2).addAction(sequence(moveTo(-200, y, 0.05f),new Action(){
				@Override
				public boolean act(float delta) {
					arrAnswer.get(2).setVisible(false);
					return true;
				}
			}));
			arrAnswer.get(0).addAction(sequence(moveTo(stageWidth + 1, y, 0.05f),new Action(){
				@Override
				public boolean act(float delta) {
					arrAnswer.get(0).setVisible(false);
					return true;
				}
			}));
		}else if(coinQA.getId() == arrAnswer.get(2).getId()){
			arrAnswer.get(2).addAction(moveTo(stageWidth/2 - answerWidth/2, y, 0.05f));
			arrAnswer.get(1).addAction(sequence(moveTo(-200, y, 0.05f),new Action(){
				@Override
				public boolean act(float delta) {
					arrAnswer.get(1).setVisible(false);
					return true;
				}
			}));
			arrAnswer.get(0).addAction(sequence(moveTo(stageWidth + 1, y, 0.05f),new Action(){
				@Override
				public boolean act(float delta) {
					arrAnswer.get(0).setVisible(false);
					return true;
				}
			}));
		}
	}

	/**
	 * Coin.isEnable is static, so this blocks taps on every coin until the timer turns it back on
	 * after f seconds.
	 */
	private void setDisable(float f) {
		Coin.isEnable = false;
		Timer.schedule(new Timer.Task() {
			public void run() {
				Coin.isEnable = true;
			}
		}, f);
	}

	/**
	 * Replaces the quiz with the coin's name and value above its front, and its back below, with a
	 * sound clip for each. The singular "cent." is used only for id 1. Each coin is 200 wide and
	 * placed at stageWidth/2 - 100, which centres it horizontally.
	 */
	private void showFinishGame() {
		stage.clear();

		String text = "This is a " + coinQA.getCoinName() + ". It is worth " +  coinQA.getCoinValue();
		if (coinQA.getId() == 1) {
			text += " cent.";
		}else {
			text += " cents.";
		}

		Coin coin1 = new Coin(coinQA.getId());
		coin1.setSide(1);
		int w = 200;
		int h = 200;
		int x = 100;
		coin1.setWidth(w);
		coin1.setHeight(h);
		coin1.setDrawable(coin1.getDrawableFrom(coin1.getId(), coin1.getSide()));
		coin1.setPosition(stageWidth / 2 - x, stageHeight / 2 + 20);

		Coin coin2 = new Coin(coinQA.getId());
		coin2.setSide(2);
		coin2.setWidth(w);
		coin2.setHeight(h);
		coin2.setDrawable(coin2.getDrawableFrom(coin2.getId(), coin2.getSide()));
		coin2.setPosition(stageWidth / 2 - x, 20);

		// Each label sits 30 units above the top of its coin.
		float y1 = coin1.getY() + coin1.getHeight() + 30;
		final float y2 = coin2.getY() + coin2.getHeight() + 30;

		final BitmapFont fontL = arrBitmapFont.random();
		fontL.getData().setScale(0.80f);
		Label.LabelStyle textLabelStyle = new Label.LabelStyle(fontL, null);

		Label l1 = new Label("", textLabelStyle);
		final Label l2 = new Label("", textLabelStyle);

		l1.setWidth(stageWidth);
		l1.setWrap(true);
		l1.setAlignment(Align.bottom);
		l1.setPosition(0, stageHeight + 20);
		l1.setText(text);

		l2.setWidth(stageWidth);
		l2.setWrap(true);
		l2.setAlignment(Align.bottom);
		l2.setPosition(stageWidth + 1, y2);
		l2.setText("The other side looks like this.");
		
		stage.addActor(l1);
		stage.addActor(l2);
		stage.addActor(coin1);
		stage.addActor(coin2);

		// Both coins start fully transparent; coin1 fades in at once, and coin2 fades in with the
		// second line.
		coin1.addAction(Actions.alpha(0));
		coin2.addAction(Actions.alpha(0));

		l1.addAction(sequence(Actions.moveTo(0, y1-5, 0.2f),Actions.moveTo(0, y1, 0.05f)));
		coin1.addAction(fadeIn(1));

		game.sound.arrExpCoinValue.get(coinQA.getId()).play();
		float delay = 3.5f;
		// The second line waits 3.5 seconds, or 3.8 seconds for id 4, before it starts.
		if (coinQA.getId() == 4){
			delay = 3.8f;
		}

		// The second label slides in from just off the right edge, overshoots 5 units left of 0,
		// and settles at 0.
		Timer.schedule(new Timer.Task() {
			public void run() {
				l2.addAction(sequence(Actions.moveTo(-5, y2, 0.1f),Actions.moveTo(0, y2, 0.02f)));
				coin2.addAction(fadeIn(1));
				game.sound.the_other_side_looks_like_this.play();
			}
		}, delay);

		Fireworks f = new Fireworks(stage);
			// Fireworks start 2.3 seconds after the second line begins.
			Timer.schedule(new Timer.Task() {
				public void run() {
					bear.setHappyBear();
					game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();
					game.sound.firework.play();
					f.spawn(20);
				}
			}, 2.3f + delay);

		findWhatNextToDo(delay + 2.1f + timeFirework, 1);
	}

	public Stage getStage() {
		return stage;
	}

	/**
	 * Lazily creates the single shared screen; later calls return the same instance and its stage.
	 */
	public static Screen getInstance() {
		if (instance == null) {
			instance = new StudyCoinValueScreen();
		}
		return instance;
	}

	@Override
	protected void onBackKeyPress() {
		super.onBackKeyPress();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		super.touchDown(x, y, pointer, button);
		// Returning false leaves the touch unconsumed, so the stage still receives it.
		return false;
	}

	@Override
	public void cleanGarbage() {

	}

	/**
	 * Builds the stage on the game's viewport, so the width and height read in the constructor
	 * come from that viewport.
	 */
	class MyStage extends Stage{
		public MyStage() {
			super(game.viewport);
		}
	}

	/**
	 * The gesture callbacks below all return false, leaving those gestures unhandled here.
	 */
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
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
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer,
			Vector2 secondPointer) {
		return false;
	}

	@Override
	public void pinchStop() {
		
	}

	

}

/*
 * Runs a practice round in which the player is asked how to make a random amount of 1 to 50 cents
 * with the fewest coins, typing counts into four boxes with a number pad. show clears the stage
 * and calls start. start builds a Question, gets the expected counts from CoinMath, lays out the
 * prompt, the equation group, the pad and the submit button, then wires listeners to the input
 * boxes. The Question's curIndex links them: tapping a box selects it and loads its text into the
 * pad, and MyStage.act copies the pad result back into that box every frame. Submit compares the
 * four typed counts with the expected ones and rebuilds the round through clear and start, after
 * one second when correct and at once when wrong.
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.CoinMath;
import com.belviren.coinjunior.object.GameAtlas;
import com.belviren.coinjunior.object.NumberPadOld;
import com.belviren.coinjunior.screen.main.GameParentScreen;

import java.util.Map;

public class PracticeLeastNumberOfCoinScreen extends GameParentScreen {

	/**
	 * Set lazily by getInstance; dispose leaves it set, so later calls return this same screen
	 * object, which show rebuilds.
	 */
	public static PracticeLeastNumberOfCoinScreen instance;
	/**
	 * Each drawFunctions call replaces this with a new pad whose last argument is 2; only that
	 * replacement is added to the stage.
	 */
	NumberPadOld pad = new NumberPadOld(game, 80, 120, 3);
	/**
	 * Built during field initialization, so the constructor can read its size into stageWidth and
	 * stageHeight, which the layout code uses for centering.
	 */
	private MyStage stage = new MyStage();
	Image btnSubmit;
	/**
	 * Holds every texture created through loadTexture, so disposeTextures can release one round's
	 * images before the next round loads new ones.
	 */
	private final Array<Texture> textures = new Array<Texture>();
	/**
	 * The pending restart after a correct answer, kept so dispose can cancel it before it fires on
	 * a hidden screen.
	 */
	private Timer.Task nextRoundTask;

	public PracticeLeastNumberOfCoinScreen() {
		stageWidth = stage.getWidth();
		stageHeight = stage.getHeight();
	}

	@Override
	public void show() {
		super.show();
		// Removes actors left from an earlier showing, because hide disposes the round and start
		// builds everything again.
		stage.clear();
		start();
	}

	@Override
	public void hide() {
		super.hide();
		dispose();
	}

	@Override
	public void dispose() {
		if (nextRoundTask != null)
			nextRoundTask.cancel();
		disposeTextures();
		btnGameSound = null;
		game.sound.how_do_you_make.stop();
		Coin.taskPlayValueSound.cancel();
		// Indexes the value sounds by the current question's total, so it has to run before
		// question is set to null below.
		game.sound.arrValueSound.get(question.totalValue).stop();
		Coin.taskPlayUsingTheFewestCoins.cancel();
		game.sound.using_the_fewest_coins.stop();

		btnSubmit = null;
		labelQuestion = null;
		pad = null;
		question = null;
	}

	public void start() {
		setupGameSound();

		bear.isBearOn = true;
		// Must come before the next line, which needs the new question's totalValue to choose the
		// amount sound.
		createNewQuestion();

		Coin.indexOfValueSound = question.totalValue;
		Coin.playLeastNumberOfCoinsQuestion(game);
		drawLabels();
		question.drawQuestion();
		// groupWidth is fixed when the Question is constructed, while label1Width is still 75:
		// 75+45+25+10+4*70+4*90+3*30 = 885. A shorter label set later by generateValue does not
		// change this width.
		question.setPosition(stageWidth / 2 - question.groupWidth / 2, stageHeight / 2);
		stage.addActor(question);
		drawFunctions();
		// Must follow drawQuestion, which creates the input images these listeners attach to.
		onClick();
		drawBar();
	}

	private Label labelQuestion;
	Question question;

	private void createNewQuestion() {
		question = new Question();
		question.generateValue();
		// least-coin answer from CoinMath, keyed 4 = quarter ... 1 = penny
		Map<Integer, Integer> map = CoinMath.makeLeastNumberOfCoins(question.totalValue, true, true, true);
		question.quarter = map.get(4);
		question.dime = map.get(3);
		question.nickel = map.get(2);
		question.penny = map.get(1);
	}

	private void drawLabels() {
		labelQuestion = new Label("", GameAtlas.LabelStyleNumberMyBlue);
		labelQuestion.setPosition(0, 610);
		labelQuestion.setWidth(stage.getWidth());
		labelQuestion.setWrap(true);
		labelQuestion.setAlignment(Align.center);
		labelQuestion
				.setText("How do you make " + question.totalValue + " cents using the fewest coins?");
		stage.addActor(labelQuestion);

	}

	private void drawFunctions() {
		pad = new NumberPadOld(game, 80, 120, 2);
		pad.drawPads();
		btnSubmit = new Image(loadTexture("images/got_it.png"));
		// Centers the pad, a 30 px gap and the button as one unit. For example, with stage width
		// 1280, pad width 400 and button width 200, left = 640-200-115 = 325, the button starts at
		// 755 and ends at 955, and the span 325..955 is centered on 640.
		float left = stageWidth / 2 - pad.width / 2 - (btnSubmit.getWidth() + 30) / 2;
		pad.setX(left);
		pad.setY(10);
		stage.addActor(pad);
		// Centers the button vertically against the pad, adding the same 10 px offset as the pad's
		// y.
		btnSubmit.setPosition(left + pad.width + 30, (pad.height - btnSubmit.getHeight()) / 2 + 10);
		stage.addActor(btnSubmit);
		btnSubmit.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The labels are read in quarter, dime, nickel, penny order, which matches the
				// coin order drawn by drawQuestion.
				question.inputQuarter = pad.convertInt("" + question.arrInputLabel.get(0).getText());
				question.inputDime = pad.convertInt("" + question.arrInputLabel.get(1).getText());
				question.inputNickel = pad.convertInt("" + question.arrInputLabel.get(2).getText());
				question.inputPenny = pad.convertInt("" + question.arrInputLabel.get(3).getText());
				// The answer counts only if all four counts match exactly, so another combination
				// with the same value is treated as wrong.
				if (question.quarter == question.inputQuarter && question.dime == question.inputDime
						&& question.nickel == question.inputNickel
						&& question.penny == question.inputPenny) {
					game.sound.button_click.play();
					AlertCorrect correct = new AlertCorrect(stage, game);
					correct.setPosition((stageWidth - correct.alertWidth) / 2,
							(stageHeight - correct.alertHeight) / 2);
					stage.addActor(correct);
					correct.show();
					// The one second delay keeps the correct alert visible before this round's
					// actors are removed and a new round is built.
					nextRoundTask = Timer.schedule(new Timer.Task() {
						@Override
						public void run() {
							clear();
							start();
						}
					}, 1f);
				} else {
					game.sound.short_wrong_sound.play();
					// A wrong answer removes the question, pad and button and starts a new
					// question at once.
					clear();
					start();
				}
			}
		});
	}

	/**
	 * Removes this round's actors and releases their textures; start then loads new textures for
	 * the next round.
	 */
	private void clear() {
		labelQuestion.remove();
		question.remove();
		pad.remove();
		btnSubmit.remove();
		disposeTextures();
	}

	private Texture loadTexture(String path) {
		Texture texture = new Texture(Gdx.files.internal(path));
		textures.add(texture);
		return texture;
	}

	private void disposeTextures() {
		for (Texture texture : textures)
			texture.dispose();
		textures.clear();
	}

	/**
	 * Clicking a grey box first restores the previously selected box. It then loads the clicked
	 * box's text into the pad so typing continues from it, shows the highlighted image and records
	 * the box in curIndex. Clicking the already highlighted image only plays the click sound.
	 */
	private void onClick() {
		for (int j = 0; j < 4; j++) {
			// A final copy is needed because the anonymous listener captures the loop index.
			final int i = j;
			question.arrInputNormal.get(j).addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (question.curIndex >= 0) {
						question.arrInputNormal.get(question.curIndex).setVisible(true);
						question.arrInputActive.get(question.curIndex).setVisible(false);

					}
					question.curIndex = -1;
					pad.setResult("" + question.arrInputLabel.get(i).getText());
					question.arrInputNormal.get(i).setVisible(false);
					question.arrInputActive.get(i).setVisible(true);
					game.sound.button_click.play();
					question.curIndex = i;
				}
			});
			question.arrInputActive.get(j).addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.sound.button_click.play();
				}
			});
		}
	}

	class MyStage extends Stage {

		private Vector2 tmp = new Vector2();
		private Vector2 pos = new Vector2();
		private Vector2 prev = new Vector2();

		public MyStage() {
			super(game.viewport);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// Copies the pad's current result into the selected box each frame, which is how typed
			// digits appear; when curIndex is -1 no box changes.
			if (question.curIndex >= 0)
				question.arrInputLabel.get(question.curIndex).setText(pad.getResult());
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			// Stores the touch in stage coordinates in prev before normal dispatch; dispatch
			// itself still receives the raw screen coordinates.
			tmp.set(screenX, screenY);
			tmp.set(screenToStageCoordinates(tmp));
			prev.set(tmp);
			return super.touchDown(screenX, screenY, pointer, button);
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return super.touchDragged(screenX, screenY, pointer);
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return super.touchUp(screenX, screenY, pointer, button);
		}
	}

	@Override
	public Stage getStage() {
		return stage;
	}

	@Override
	public void cleanGarbage() {
	}

	@Override
	public void initBitmapFont() {
	}

	public static Screen getInstance() {
		if (instance == null) {
			instance = new PracticeLeastNumberOfCoinScreen();
		}
		return instance;

	}

	/**
	 * Lays the equation out left to right: the amount, a cent image, an equals image, then four
	 * slots, each an input box followed by a coin, with plus signs between the slots.
	 */
	class Question extends Group {
		Array<Image> arrInputActive;
		Array<Image> arrInputNormal;
		Array<Label> arrInputLabel;
		Image cent;
		Image equal;
		Label label1;
		Label labelPlus;
		int totalValue;
		float coinWidth = 90, coinHeight = 90, deltaX = 0, deltaY = 0, equalWidth = 25,
				equalHeight = 25, equalPad = 10, centWidth = 45, centHeight = 45, label1Width = 75,
				labelPlusWidth = 30;
		/**
		 * -1 means no input box is selected; otherwise it is 0 to 3, in quarter, dime, nickel,
		 * penny order.
		 */
		int curIndex = -1;
		float inputWidth = 70, inputHeight = 70;
		int quarter, dime, nickel, penny;
		int inputQuarter, inputDime, inputNickel, inputPenny;

		float groupHeight = coinHeight;
		float groupWidth = label1Width + centWidth + equalWidth + equalPad + (inputWidth * 4)
				+ (coinWidth * 4) + (labelPlusWidth * 3);

		public Question() {

		}

		private void generateValue() {
			// MathUtils.random with int bounds includes both ends, so 1 and 50 are possible.
			// Single digit values get a 30 px label and two digit values get 50 px, so 7 gives 30
			// and 42 gives 50.
			totalValue = MathUtils.random(1, 50);
			if (totalValue < 10)
				label1Width = 30;
			else if (totalValue < 100)
				label1Width = 50;
			else
				label1Width = 75;
		}

		private void drawQuestion() {
			// value label
			label1 = new Label("", GameAtlas.LabelStyleNumberMyBlue);
			label1.setPosition(0, groupHeight / 2);
			label1.setWidth(label1Width);
			label1.setWrap(true);
			label1.setAlignment(Align.center);
			label1.setText("" + totalValue);
			addActor(label1);
			// cent
			cent = new Image(
					loadTexture("items_tinified/cent.png"));
			cent.setPosition(label1Width, (groupHeight / 2 - centHeight / 2));
			cent.setSize(centWidth, centHeight);
			addActor(cent);
			// equal
			equal = new Image(loadTexture("images/equal.png"));
			equal.setPosition(label1Width + centWidth, (groupHeight / 2 - equalHeight / 2));
			equal.setSize(equalWidth, equalHeight);
			addActor(equal);
			// inputs 4 coins with 3 plus sign
			arrInputActive = new Array<Image>();
			arrInputNormal = new Array<Image>();
			arrInputLabel = new Array<Label>();
			curIndex = -1;
			/*Input label*/
			NinePatchDrawable nineA, nineN;
			for (int i = 0; i < 4; i++) {
				// Input active
				nineA = new NinePatchDrawable(
						new NinePatch(
								loadTexture("images/input2.png"),
								10, 10, 10, 10));
				arrInputActive.add(new Image(nineA));
				arrInputActive.get(i).setSize(inputWidth, inputHeight);
				// Slots repeat every 70+90+30 = 190 px. With label1Width 50 the base is
				// 50+45+25+10 = 130, so box i starts at 130+190*i. The highlighted and grey images
				// share this spot and only visibility switches between them.
				arrInputActive.get(i)
						.setPosition(label1Width + centWidth + equalWidth
								+ equalPad + i * (inputWidth + coinWidth + labelPlusWidth),
								(groupHeight / 2 - inputHeight / 2));
				addActor(arrInputActive.get(i));
				arrInputActive.get(i).setVisible(false);
				// Input normal
				nineN = new NinePatchDrawable(
						new NinePatch(
								loadTexture("images/input2_grey.png"),
								10, 10, 10, 10));
				arrInputNormal.add(new Image(nineN));
				arrInputNormal.get(i).setSize(inputWidth, inputHeight);
				arrInputNormal.get(i)
						.setPosition(label1Width + centWidth + equalWidth
								+ equalPad + i * (inputWidth + coinWidth + labelPlusWidth),
								(groupHeight / 2 - inputHeight / 2));
				addActor(arrInputNormal.get(i));
				arrInputNormal.get(i).setVisible(true);
				// label
				arrInputLabel.add(new Label("", GameAtlas.LabelStyleNumberMyBlue));
				arrInputLabel.get(i).setPosition(
						label1Width + centWidth + equalWidth + equalPad
								+ (i) * (inputWidth + coinWidth + labelPlusWidth),
						(groupHeight / 2));
				arrInputLabel.get(i).setWidth(inputWidth);
				arrInputLabel.get(i).setWrap(true);
				arrInputLabel.get(i).setAlignment(Align.center);
				arrInputLabel.get(i).setText("");
				addActor(arrInputLabel.get(i));
			}
			// set coins drawable
			for (int i = 4; i >= 1; i--) {
				final Coin coin = new Coin(i);
				coin.setWidth(coinWidth);
				coin.setHeight(coinHeight);
				coin.setDrawable(coin.getDrawableFrom(coin.getId(), 1));
				coin.setPosition(label1Width + centWidth + equalWidth + equalPad
						+ inputWidth + (4 - i) * (coinWidth + labelPlusWidth + inputWidth), 0);
				addActor(coin);
				coin.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						coin.playCoinName();
					}
				});
			}
			// set 3 plus text
			for (int i = 0; i < 3; i++) {
				labelPlus = new Label("", GameAtlas.LabelStyleNumberMyBlue);
				labelPlus.setPosition(label1Width + centWidth + equalWidth + equalPad + inputWidth
						+ coinWidth + i * (labelPlusWidth + inputWidth + coinWidth),
						(groupHeight / 2));
				labelPlus.setWidth(labelPlusWidth);
				labelPlus.setWrap(true);
				labelPlus.setAlignment(Align.center);
				labelPlus.setText("+");
				addActor(labelPlus);
			}
		}
	}

	@Override
	protected void onBackKeyPress() {
		super.onBackKeyPress();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Runs the parent's handling but returns false, so the gesture is never reported as
		// consumed; the other gesture callbacks below also return false or do nothing.
		super.touchDown(x, y, pointer, button);
		return false;
	}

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
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1,
			Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}
}

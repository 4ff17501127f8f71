/*
 * Runs a coin-matching round: three stacks of coins drop into rows in the middle of the stage, and
 * the player drags each stack onto the chest whose cent label equals the stack's total. start
 * builds the chests, their labels and the question, then after 0.9 seconds builds the coin groups
 * and shuffles the three totals onto the labels. MyStage handles the drag: touchDown picks up the
 * group under pointer 0, touchDragged moves it, and touchUp either absorbs it into a matching
 * chest or sends it back. When all three groups are gone it plays the success animation and moves
 * on. hide disposes everything, so each show rebuilds the round from scratch.
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.common.FontManager;
import com.belviren.coinjunior.object.AnimatedActor;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.CoinMath;
import com.belviren.coinjunior.object.GameAtlas;
import com.belviren.coinjunior.object.GroupUtil;
import com.belviren.coinjunior.object.ProjectileTrajectory;
import com.belviren.coinjunior.object.StarBunch;
import com.belviren.coinjunior.screen.main.GameParentScreen;

import java.util.HashMap;

public class GameMatchGroupToAnswerScreen extends GameParentScreen {

	/**
	 * Singleton created lazily by getInstance and reused across shows.
	 */
	public static GameMatchGroupToAnswerScreen instance;
	private BitmapFont font;
	BitmapFont fontCorrect, fontWrong;
	private Label labelQuestion, labelValue1, labelValue2, labelValue3;
	Table table1, table2, table3;
	private Label.LabelStyle textLabelStyle, labelStyleWrong, labelStyleCorrect;
	private float xBox1, xBox2, xBox3;
	/**
	 * Horizontal gap in stage units between neighbouring chests, used only by drawTreasureChest.
	 */
	private float delta = 120;
	private float yBox1 = 20;// vi tri y cua box
	private float yBox2 = 20;// vi tri y cua box
	private float yBox3 = 20;// vi tri y cua box
	private float box1Width = 200, box2Width = 200, box3Width = 200;
	/**
	 * Filled in by drawTreasureChest from each chest's aspect ratio, so they are zero until that
	 * runs.
	 */
	private float box1Height, box2Height, box3Height;
	private AnimatedActor pig1, pig2, pig3;
	MyGroup group1, group2, group3;
	/**
	 * Shifts all three chests right by the same amount, keeping the row off-centre.
	 */
	private float moveRight = 50;
	private MyStage stage;

	/**
	 * Cent amount shown under each chest; a dragged group matches a chest only when its totalValue
	 * equals that chest's value. These also index arrValueSound when a chest or its label is
	 * clicked.
	 */
	private int value1, value2, value3;

	public GameMatchGroupToAnswerScreen() {
		super();
		// The custom stage replaces default touch handling with the group drag logic in MyStage.
		stage = new MyStage();

		stageWidth = stage.getWidth();
		stageHeight = stage.getHeight();
	}

	@Override
	public void show() {
		super.show();
		// Drops actors from the previous round before start rebuilds them.
		stage.clear();
		start();
	}

	@Override
	public void hide() {
		super.hide();
		// Each hide tears the round down, so show must always rebuild it through start.
		dispose();
	}

	@Override
	public void dispose() {
		btnGameSound = null;
		game.sound.match_coin_groups_to_answer_below.stop();
		game.sound.falling_coins.stop();
		// Both repeating tasks are cancelled here so they stop firing once the screen is gone.
		stage.taskPlaySoundDrag.cancel();
		stage.taskScaleGroup.cancel();
		stage.groups.clear();
		pig1 = null;
		pig2 = null;
		pig3 = null;
		group1 = null;
		group2 = null;
		group3 = null;
		labelQuestion = null;
		labelValue1 = null;
		labelValue2 = null;
		labelValue3 = null;
		table1 = null;
		table2 = null;
		table3 = null;
		// Only the two fonts this class loads are disposed; the palette fonts taken from
		// FontManager are left alone.
		font = null;
		arrBitmapFont = null;
		textLabelStyle = null;
		labelStyleWrong = null;
		labelStyleCorrect = null;
		if (fontWrong != null) fontWrong.dispose();
		if (fontCorrect != null) fontCorrect.dispose();
		fontWrong = null;
		fontCorrect = null;
	}

	/** GAME **/

	public void start() {
		setupGameSound();
		bear.isBearOn = true;
		initBitmapFont();
		lockScreen();
		// Returns how long the spoken question lasts, so the screen stays locked until it
		// finishes.
		float delay = Coin.playGameMatchGroupToAnswerQuestion(game);
		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				openScreen();
			}
		}, delay);
		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				// The screen may have been hidden and disposed before this delayed task fires; the
				// null label marks that case.
				if (labelValue1 == null) return;
				game.sound.falling_coins.play();
				drawCoinGroups();
				// Must follow drawCoinGroups, since it reads the group totals that setupValues
				// computes.
				randomBoxValue();
			}
		}, 0.9f);
		// Order matters: drawLabels positions each table on a chest and sizes it from the chest
		// height, both set by drawTreasureChest.
		drawTreasureChest();
		drawLabels();
		drawBar();
	}

	/**
	 * Deals the three group totals to the three labels in random order, so a chest's value is
	 * never tied to the group in the same row. Example: totals [15, 30, 7]; if 30 is drawn first
	 * it is removed, leaving [15, 7], and so on until each label has one. removeValue compares
	 * with equals and drops only the first match, so equal totals are each still dealt once.
	 */
	private void randomBoxValue() {
		Array<Integer> values = new Array<Integer>();
		values.add(group1.totalValue);
		values.add(group2.totalValue);
		values.add(group3.totalValue);
		value1 = values.random();
		values.removeValue(value1, false);
		labelValue1.setText(value1 + "\u00a2");
		value2 = values.random();
		values.removeValue(value2, false);
		labelValue2.setText(value2 + "\u00a2");
		value3 = values.random();
		values.removeValue(value3, false);
		labelValue3.setText(value3 + "\u00a2");
	}

	/**** COMMON OBJECT **/

	@Override
	public void initBitmapFont() {
		// Rebuilt on each call, which refills the colour palette that createLabelStyle draws from.
		arrBitmapFont = new Array<BitmapFont>();
		arrBitmapFont.add(FontManager.fontTextBlue);
		arrBitmapFont.add(FontManager.fontTextGreen);
		arrBitmapFont.add(FontManager.fontTextPink);
		arrBitmapFont.add(FontManager.fontTextPurple);
		arrBitmapFont.add(FontManager.fontTextYellow);
		// The match-result fonts are loaded once and kept across palette refills until dispose
		// frees them.
		if (fontWrong == null) {
			fontWrong = new BitmapFont(Gdx.files.internal("font/font_title_hong.fnt"),
					Gdx.files.internal("font/font_title_hong.png"), false);
			fontCorrect = new BitmapFont(Gdx.files.internal("font/font_title_xanhla.fnt"),
					Gdx.files.internal("font/font_title_xanhla.png"), false);
			fontCorrect.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			fontCorrect.getData().setScale(0.8f);
			fontWrong.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			fontWrong.getData().setScale(0.8f);
		}
	}

	private void createLabelStyle() {
		// The chosen colour is removed so it is not picked again until the list is rebuilt.
		// Rebuilding through initBitmapFont keeps the loaded fontWrong and fontCorrect.
		font = arrBitmapFont.random();
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.getData().setScale(0.8f);
		arrBitmapFont.removeValue(font, true);
		textLabelStyle = new Label.LabelStyle(font, null);
		labelStyleWrong = new Label.LabelStyle(fontWrong, null);
		labelStyleCorrect = new Label.LabelStyle(fontCorrect, null);
		if (arrBitmapFont.size == 0) {
			initBitmapFont();
		}
	}

	private void drawLabels() {
		createLabelStyle();
		// Every value label starts in the wrong-answer style and switches to the correct style
		// only when its group is matched.
		labelValue1 = new Label("", labelStyleWrong);
		labelValue2 = new Label("", labelStyleWrong);
		labelValue3 = new Label("", labelStyleWrong);
		labelQuestion = new Label("", textLabelStyle);
		// Places the question one line height plus a 20-unit margin below the top, with 20 units
		// of side margin.
		labelQuestion.setPosition(20, stage.getHeight() - font.getLineHeight() - 20);
		labelQuestion.setWidth(stage.getWidth() - 40);
		labelQuestion.setWrap(true);
		labelQuestion.setAlignment(Align.bottom);
		labelQuestion.setText("Match coin groups to answer below.");
		stage.addActor(labelQuestion);
		labelQuestion.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.7f)));

		labelValue1.setWidth(box1Width);
		labelValue1.setHeight(box1Height);
		labelValue1.setWrap(true);
		labelValue1.setAlignment(Align.bottom);
		// A single space gives the label content before randomBoxValue writes the real amount.
		labelValue1.setText(" ");

		labelValue2.setWidth(box2Width);
		labelValue2.setHeight(box2Height);
		labelValue2.setWrap(true);
		labelValue2.setAlignment(Align.bottom);
		labelValue2.setText(" ");

		labelValue3.setWidth(box3Width);
		labelValue3.setHeight(box3Height);
		labelValue3.setWrap(true);
		labelValue3.setAlignment(Align.bottom);
		labelValue3.setText(" ");
		table1 = new Table();
		// Centres the table vertically on the chest: chest bottom plus half its height, minus half
		// a line of the value font.
		table1.setPosition(pig1.getX(), pig1.getY() + box1Height/2 - fontWrong.getData().lineHeight/2);
		table1.setSize(box1Width, box1Height);
		table1.add(labelValue1).fill().expand();
		table1.setTransform(true);
		stage.addActor(table1);

		table2 = new Table();
		table2.setPosition(pig2.getX(), pig2.getY() + box2Height/2 - fontWrong.getData().lineHeight/2);
		table2.setSize(box2Width, box2Height);
		table2.add(labelValue2).fill().expand();
		table2.setTransform(true);
		stage.addActor(table2);

		table3 = new Table();
		table3.setPosition(pig3.getX(), pig3.getY() + box3Height/2 - fontWrong.getData().lineHeight/2);
		table3.setSize(box3Width, box3Height);
		table3.add(labelValue3).fill().expand();
		table3.setTransform(true);
		stage.addActor(table3);
		
		// The tables stay hidden for 0.9 seconds, the same delay after which start fills in their
		// amounts.
		table1.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.9f), Actions.alpha(1)));
		table2.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.9f), Actions.alpha(1)));
		table3.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.9f), Actions.alpha(1)));
		table1.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Stopping first restarts the clip instead of overlapping a copy already playing.
				game.sound.arrValueSound.get(value1).stop();
				game.sound.arrValueSound.get(value1).play();
			}
		});
		
		table2.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.sound.arrValueSound.get(value2).stop();
				game.sound.arrValueSound.get(value2).play();
			}
		});
		
		table3.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.sound.arrValueSound.get(value3).stop();
				game.sound.arrValueSound.get(value3).play();
			}
		});

	}

	private void drawTreasureChest() {
		// Lays the chests out around the stage centre with delta between them. Example with
		// stageWidth 1280: xBox2 = 50 + 640 - 100 = 590, xBox1 = 590 - 120 - 200 = 270, xBox3 = 50
		// + 640 + 100 + 120 = 910.
		xBox1 = moveRight + stageWidth / 2 - box2Width / 2 - delta - box1Width;
		xBox2 = moveRight + stageWidth / 2 - box2Width / 2;
		xBox3 = moveRight + stageWidth / 2 + box2Width / 2 + delta;
		pig1 = new AnimatedActor();
		Array<? extends TextureRegion> arrTextureRegion = new Array<TextureRegion>();
		arrTextureRegion = GameAtlas.AtlasTreasureChest.findRegions("lon_xanh");
		Animation animation = new Animation(0.75f, arrTextureRegion, Animation.PlayMode.LOOP);
		pig1.setAnimation(animation);
		pig2 = new AnimatedActor();
		arrTextureRegion = new Array<TextureRegion>();
		arrTextureRegion = GameAtlas.AtlasTreasureChest.findRegions("lon_hong");
		animation = new Animation(0.75f, arrTextureRegion, Animation.PlayMode.LOOP);
		pig2.setAnimation(animation);
		pig3 = new AnimatedActor();
		arrTextureRegion = new Array<TextureRegion>();
		arrTextureRegion = GameAtlas.AtlasTreasureChest.findRegions("lon_vang");
		animation = new Animation(0.75f, arrTextureRegion, Animation.PlayMode.LOOP);
		pig3.setAnimation(animation);
		pig1.setPosition(xBox1, yBox1);
		pig2.setPosition(xBox2, yBox2);
		pig3.setPosition(xBox3, yBox3);
		// The height is read before setWidth, so the chest keeps the aspect ratio it had before
		// resizing; e.g. a 300x240 actor becomes 200x160.
		box1Height = box1Width * pig1.getHeight() / pig1.getWidth();
		pig1.setWidth(box1Width);
		pig1.setHeight(box1Height);
		box2Height = box2Width * pig2.getHeight() / pig2.getWidth();
		pig2.setWidth(box2Width);
		pig2.setHeight(box2Height);
		box3Height = box3Width * pig3.getHeight() / pig3.getWidth();
		pig3.setWidth(box3Width);
		pig3.setHeight(box3Height);
		stage.addActor(pig1);
		stage.addActor(pig2);
		stage.addActor(pig3);
		// Staggered fade-ins of 0, 0.2 and 0.4 seconds reveal the chests left to right.
		pig1.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0f), Actions.alpha(1, 0.5f)));
		pig2.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.2f), Actions.alpha(1, 0.5f)));
		pig3.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.4f), Actions.alpha(1, 0.5f)));
		// Clicking a chest speaks the amount shown on it, the same as clicking its label.
		pig1.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.sound.arrValueSound.get(value1).stop();
				game.sound.arrValueSound.get(value1).play();
			}
		});
		
		pig2.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.sound.arrValueSound.get(value2).stop();
				game.sound.arrValueSound.get(value2).play();
			}
		});
		
		pig3.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.sound.arrValueSound.get(value3).stop();
				game.sound.arrValueSound.get(value3).play();
			}
		});

	}

	/**
	 * Takes freshly generated coin lists from the manager and derives each group's coin count and
	 * total value from them.
	 */
	private void setupValues() {
		boolean hasCourseInfo = drawCourseInfo();
		game.manager.gameMatchGroupToAnswer.setupValues();
		
		// lay cac param
		group1.arrCoin = game.manager.gameMatchGroupToAnswer.arrCoin1;
		group2.arrCoin = game.manager.gameMatchGroupToAnswer.arrCoin2;
		group3.arrCoin = game.manager.gameMatchGroupToAnswer.arrCoin3;
		
		// Game info is drawn only when drawCourseInfo reports that nothing was drawn.
		if(!hasCourseInfo){
			drawGameInfo();
		}
		
		group1.number = group1.arrCoin.size;
		group2.number = group2.arrCoin.size;
		group3.number = group3.arrCoin.size;

		group1.totalValue = CoinMath.valueOf(group1.arrCoin);
		group2.totalValue = CoinMath.valueOf(group2.arrCoin);
		group3.totalValue = CoinMath.valueOf(group3.arrCoin);

	}

	/**
	 * setupValues must run before setSize and genCoins, since both depend on each group's coin
	 * count.
	 */
	private void drawCoinGroups() {
		group1 = new MyGroup();
		group2 = new MyGroup();
		group3 = new MyGroup();
		setupValues();
		group1.setSize();
		group2.setSize();
		group3.setSize();

		// Stacks the three groups in rows 20 units apart, centred on the stage and raised 60
		// units. Example with stageHeight 720: y = 360 - 55 + 60 = 365, so group1 sits at 495 and
		// group3 at 235; a three-coin group is 330 wide and starts at x = 640 - 165 = 475.
		float y = stageHeight / 2 - group2.groupHeight / 2 + 60;
		group1.setPosition(stageWidth / 2 - group1.groupWidth / 2, y + group2.groupHeight + 20);
		group2.setPosition(stageWidth / 2 - group2.groupWidth / 2, y);
		group3.setPosition(stageWidth / 2 - group3.groupWidth / 2, y - 20 - group3.groupHeight);

		stage.addActor(group1);
		stage.addActor(group2);
		stage.addActor(group3);
		group1.genCoins();
		group2.genCoins();
		group3.genCoins();

	}

	/**
	 * One draggable stack of coins; its totalValue is what touchUp compares against a chest's
	 * value.
	 */
	class MyGroup extends Group {
		int number, totalValue;
		float coinWidth = 110, coinHeight = 110, padding = 0;
		Array<Integer> arrCoin = new Array<Integer>();
		float groupWidth, groupHeight;

		private void setSize() {
			// Coins sit side by side and overlap by padding; with padding 0, four coins give 4 *
			// 110 = 440.
			groupWidth = number * (coinWidth - padding) + padding;
			groupHeight = coinHeight;
			setSize(groupWidth, groupHeight);
		}

		private void genCoins() {
			for (int i = 0; i < number; i++) {
				int value = arrCoin.get(i);
				Coin coin = new Coin(value);
				coin.setWidth(coinWidth);
				coin.setHeight(coinHeight);
				coin.setDrawable(coin.getDrawableFrom(value, 1));
				// Each coin starts just above the top edge at a random x, then falls into its slot
				// in the row.
				coin.setX(MathUtils.random(0, stageWidth));
				coin.setY(stageHeight + 1);
				addActor(coin);
				coin.createArrFlipActionY(0.1f);
				// Each coin moves to slot i * width in 0.5 seconds, then flips: five flip steps
				// for the first coin, one fewer for each next coin, and a single step for indices
				// 4 and 5.
				if (i == 0) {
					coin.addAction(new SequenceAction(Actions.moveTo(i * (coin.getWidth() - padding), 0, 0.5f),
							new SequenceAction(coin.arrFlipActionY.get(0), coin.arrFlipActionY.get(1),
									coin.arrFlipActionY.get(2), coin.arrFlipActionY.get(3), coin.arrFlipActionY.get(4))));
				} else if (i == 1) {
					coin.addAction(new SequenceAction(Actions.moveTo(i * (coin.getWidth() - padding), 0, 0.5f),
							new SequenceAction(coin.arrFlipActionY.get(0), coin.arrFlipActionY.get(1),
									coin.arrFlipActionY.get(2), coin.arrFlipActionY.get(3))));
				} else if (i == 2) {
					coin.addAction(new SequenceAction(Actions.moveTo(i * (coin.getWidth() - padding), 0, 0.5f),
							new SequenceAction(coin.arrFlipActionY.get(0), coin.arrFlipActionY.get(1),
									coin.arrFlipActionY.get(2))));
				} else if (i == 3) {
					coin.addAction(new SequenceAction(Actions.moveTo(i * (coin.getWidth() - padding), 0, 0.5f),
							new SequenceAction(coin.arrFlipActionY.get(0), coin.arrFlipActionY.get(1))));
				} else if (i == 4) {
					coin.addAction(new SequenceAction(Actions.moveTo(i * (coin.getWidth() - padding), 0, 0.5f),
							new SequenceAction(coin.arrFlipActionY.get(0))));
				} else if (i == 5) {
					coin.addAction(new SequenceAction(Actions.moveTo(i * (coin.getWidth() - padding), 0, 0.5f),
							new SequenceAction(coin.arrFlipActionY.get(0))));
				}
			}
		}
	}

	/** CORE GAME **/

	private boolean groupTouchBox1(MyGroup group) {
		if (group.getY() > yBox1 + box1Height)
			return false;
		if (group.getY() + GroupUtil.getHeight(group) < yBox1)
			return false;
		if (group.getX() > xBox1 + box1Width)
			return false;
		if (group.getX() + GroupUtil.getWidth(group) < xBox1)
			return false;
		return true;
	}

	private boolean groupTouchBox2(MyGroup group) {
		if (group.getY() > yBox2 + box2Height)
			return false;
		if (group.getY() + GroupUtil.getHeight(group) < yBox2)
			return false;
		if (group.getX() > xBox2 + box2Width)
			return false;
		if (group.getX() + GroupUtil.getWidth(group) < xBox2)
			return false;
		return true;
	}

	private boolean groupTouchBox3(MyGroup group) {
		if (group.getY() > yBox3 + box3Height)
			return false;
		if (group.getY() + GroupUtil.getHeight(group) < yBox3)
			return false;
		if (group.getX() > xBox3 + box3Width)
			return false;
		if (group.getX() + GroupUtil.getWidth(group) < xBox3)
			return false;
		return true;
	}

	/**
	 * Point-in-rectangle test against chest 1, inclusive on all edges.
	 */
	private boolean hitBox1(float x, float y) {
		if (xBox1 <= x && x <= xBox1 + box1Width) {
			if (yBox1 <= y && y <= yBox1 + box1Height) {
				return true;
			}
		}
		return false;
	}

	private boolean hitBox2(float x, float y) {
		if (xBox2 <= x && x <= xBox2 + box2Width) {
			if (yBox2 <= y && y <= yBox2 + box2Height) {
				return true;
			}
		}
		return false;
	}

	private boolean hitBox3(float x, float y) {
		if (xBox3 <= x && x <= xBox3 + box3Width) {
			if (yBox3 <= y && y <= yBox3 + box3Height) {
				return true;
			}
		}
		return false;
	}

	class MyStage extends Stage {

		/**
		 * tmp holds the pointer's latest stage coordinate, pos the group's position at pickup, and
		 * prev the stage coordinate at pickup.
		 */
		private Vector2 tmp = new Vector2();
		private Vector2 pos = new Vector2();
		private Vector2 prev = new Vector2();
		/**
		 * pointer records the pointer that lifted the current group, so taskScaleGroup knows which
		 * group to pulse.
		 */
		int pointer, repeatCount;

		public MyStage() {
			super(game.viewport);
		}

		/**
		 * Repeats every 0.8 seconds while a group is held, until touchUp or dispose cancels it.
		 */
		Timer.Task taskPlaySoundDrag = new Timer.Task() {

			@Override
			public void run() {
				game.sound.drag_object.play();

			}
		};

		Timer.Task taskScaleGroup = new Timer.Task() {

			@Override
			public void run() {
				if (!groups.containsKey(pointer)) return; // a run posted before touchUp cancelled the task
				groups.get(pointer).addAction(
						Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.4f), Actions.scaleTo(1.0f, 1.0f, 0.4f)));
			}
		};

		/**
		 * Maps a pointer id to the group it is dragging; only pointer 0 is ever stored.
		 */
		HashMap<Integer, MyGroup> groups = new HashMap<Integer, GameMatchGroupToAnswerScreen.MyGroup>();

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			// Extra fingers are swallowed, so only one group can be dragged at a time.
			if (pointer > 0)
				return true;
			tmp.set(screenX, screenY);
			tmp.set(screenToStageCoordinates(tmp));
			prev.set(tmp);
			Actor actor = hit(tmp.x, tmp.y, true);
			if (actor != null) {
				if (actor instanceof Coin) {
					// A hit coin's parent is the group it was added to in genCoins, so the whole
					// stack moves together.
					MyGroup group = (MyGroup) actor.getParent();
					pos.set(group.getX(), group.getY());
					groups.put(pointer, group);
					this.pointer = pointer;

					// Centring the origin makes the pulse and the return bounce scale around the
					// group's middle.
					group.setOrigin(group.groupWidth / 2, group.groupHeight / 2);
					// Raises the group above the other groups and chests while it is dragged.
					group.setZIndex(100);

					Timer.schedule(taskPlaySoundDrag, 0f, 0.8f);
					Timer.schedule(taskScaleGroup, 0f, 1f);
					return true;
				}
			}
			return super.touchDown(screenX, screenY, pointer, button);
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			if (groups.containsKey(pointer)) {
				MyGroup group = groups.get(pointer);
				tmp.set(screenX, screenY);
				tmp.set(screenToStageCoordinates(tmp));
				// Moves the group by the pointer's offset from where it was picked up. Example:
				// pos (475, 365), pressed at (500, 400), dragged to (560, 300) puts the group at
				// (535, 265).
				group.setPosition(pos.x + tmp.x - prev.x, pos.y + tmp.y - prev.y);
			}
			return super.touchDragged(screenX, screenY, pointer);
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			if (groups.containsKey(pointer)) {
				MyGroup group = groups.get(pointer);
				// Both the last pointer position in tmp and the group's centre are tested, so a
				// drop counts if either lands on a chest; chest 1 is checked first, then 2, then
				// 3.
				float x = group.getX() + GroupUtil.getWidth(group) / 2;
				float y = group.getY() + GroupUtil.getHeight(group) / 2;
				if (hitBox1(tmp.x, tmp.y) || hitBox1(x, y)) {
					// A drop on the wrong chest sends the group back; a right one turns the label
					// to the correct style and absorbs the group.
					if (value1 == group.totalValue) {
						labelValue1.setStyle(labelStyleCorrect);
						removeGroup(group, pig1.getX() + pig1.getWidth() / 2, pig1.getY() + pig1.getHeight() / 2);
						new StarBunch(stage).magicFrame(xBox1 + box1Width / 2, yBox1 + box1Height / 2, box1Width,
								box1Height);
					} else {
						returnGroup(group);
					}
				} else if (hitBox2(tmp.x, tmp.y) || hitBox2(x, y)) {
					if (value2 == group.totalValue) {
						labelValue2.setStyle(labelStyleCorrect);
						removeGroup(group, pig2.getX() + pig2.getWidth() / 2, pig2.getY() + pig2.getHeight() / 2);
						new StarBunch(stage).magicFrame(xBox2 + box2Width / 2, yBox2 + box2Height / 2, box2Width,
								box2Height);
					} else {
						returnGroup(group);
					}
				} else if (hitBox3(tmp.x, tmp.y) || hitBox3(x, y)) {
					if (value3 == group.totalValue) {
						labelValue3.setStyle(labelStyleCorrect);
						removeGroup(group, pig3.getX() + pig3.getWidth() / 2, pig3.getY() + pig3.getHeight() / 2);
						new StarBunch(stage).magicFrame(xBox3 + box3Width / 2, yBox3 + box3Height / 2, box3Width,
								box3Height);
					} else {
						returnGroup(group);
					}
				} else {
					// A drop that only overlaps a chest's edge also returns the group; a drop
					// clear of every chest leaves it where it fell and just bounces it.
					if (groupTouchBox1(group)) {
						returnGroup(group);
					} else if (groupTouchBox2(group)) {
						returnGroup(group);
					} else if (groupTouchBox3(group)) {
						returnGroup(group);
					} else {
						shakeGroup(group);
					}
				}
				// Cleanup runs for every tracked release, whatever the outcome, so the sound and
				// pulse never outlive the drag.
				taskPlaySoundDrag.cancel();
				taskScaleGroup.cancel();
				groups.remove(pointer);
			}
			return super.touchUp(screenX, screenY, pointer, button);
		}

		private void returnGroup(MyGroup group) {
			game.sound.short_return_sound.play();
			group.clearActions();
			// Glides back to the pickup position in pos, then squashes and restores scale.
			group.addAction(Actions.sequence(Actions.moveTo(pos.x, pos.y, 0.2f), Actions.scaleTo(0.7f, 0.7f, 0.1f),
					Actions.scaleTo(1.0f, 1.0f, 0.1f)));
		}

		private void shakeGroup(MyGroup group) {
			game.sound.short_return_sound.play();
			group.clearActions();
			group.addAction(Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
		}

		/**
		 * Shrinks the group to nothing while moving its centre onto (x, y); the moveTo target
		 * subtracts half the size because the position is the group's bottom-left corner.
		 */
		private void removeGroup(final MyGroup group, float x, float y) {
			game.sound.button_click.play();
			// Fires just after the 0.3-second shrink ends, so the group is detached only once it
			// has vanished.
			Timer.schedule(new Timer.Task() {

				@Override
				public void run() {
					group.remove();
					// group1 is null after dispose; once all three groups have no parent, every
					// group has been matched.
					if (group1 == null) return;
					if (group1.getParent() == null && group2.getParent() == null && group3.getParent() == null) {
						showSuccess();
					}
				}
			}, 0.301f);
			group.clearActions();
			float width = GroupUtil.getWidth(group), height = GroupUtil.getHeight(group);
			float x1 = width / 2, y1 = height / 2;
			group.setOrigin(x1, y1);
			group.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.3f), Actions.moveTo(x - x1, y - y1, 0.3f)));
		}

		private void showSuccess() {
			lockScreen();
			// repeatCount walks 1, 2, 3 so each timer run pulses the next chest and its label.
			repeatCount = 1;
			game.sound.magic.play();
			game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();
			Timer.schedule(new Timer.Task() {

				@Override
				public void run() {
					// Guards against runs that fire after the screen has been disposed.
					if (pig1 == null) return;
					if (repeatCount == 1) {
						repeatCount = 2;
						// An origin at the bottom centre makes the chest grow upward from where it
						// stands.
						pig1.setOrigin(box1Width / 2, 0);
						pig1.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.15f), Actions.scaleTo(1, 1, 0.15f)));
						table1.setOrigin(table1.getWidth() / 2, 0);
						table1.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.15f), Actions.scaleTo(1, 1, 0.15f)));
					} else if (repeatCount == 2) {
						repeatCount = 3;
						pig2.setOrigin(box2Width / 2, 0);
						pig2.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.15f), Actions.scaleTo(1, 1, 0.15f)));
						table2.setOrigin(table2.getWidth() / 2, 0);
						table2.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.15f), Actions.scaleTo(1, 1, 0.15f)));
					} else if (repeatCount == 3) {
						repeatCount = 1;
						pig3.setOrigin(box3Width / 2, 0);
						pig3.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.15f), Actions.scaleTo(1, 1, 0.15f)));
						table3.setOrigin(table3.getWidth() / 2, 0);
						table3.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.15f), Actions.scaleTo(1, 1, 0.15f)));
					}
				}
			}, 0f, 0.3f, 2);
			bear.setHappyBear();
			// Each burst starts at the top centre of its chest.
			new ProjectileTrajectory(stage, 1).fireInBunch(pig1.getX() + pig1.getWidth() / 2, pig1.getY() + pig1.getHeight(), 20);
			new ProjectileTrajectory(stage, 1).fireInBunch(pig2.getX() + pig2.getWidth() / 2, pig2.getY() + pig2.getHeight(), 20);
			new ProjectileTrajectory(stage, 1).fireInBunch(pig3.getX() + pig3.getWidth() / 2, pig3.getY() + pig3.getHeight(), 20);
			// CHAY TIEP
			findWhatNextToDo(4, 1);
		}

	}

	@Override
	public void render(float delta) {
		super.render(delta);
	}

	@Override
	protected void onBackKeyPress() {
		super.onBackKeyPress();
	}

	@Override
	public Stage getStage() {
		return stage;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Passes the touch to the parent class but reports it unhandled, as the other gesture
		// callbacks below also do.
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
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

	/**
	 * Creates the screen on first use and returns the same instance afterwards; hide and dispose
	 * leave it in place for the next show.
	 */
	public static Screen getInstance() {
		if (instance == null) {
			instance = new GameMatchGroupToAnswerScreen();
		}
		return instance;
	}

	@Override
	public void cleanGarbage() {
	}

}

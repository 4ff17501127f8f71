/*
 * Runs a shopping counting game: priced goods sit in a store grid, the child drags them into a
 * five-slot cart, types the cart's total on a number pad and submits it. A custom stage routes
 * touches: a touch on a store good spawns a draggable copy, a touch on a cart good lifts it out,
 * and each frame the pad's text is mirrored into the total label and a pending submit is handled.
 * A right answer plays a celebration; a third wrong answer replaces the play area with a
 * scrollable worked explanation built from the cart's contents. While the cart is empty, a
 * repeating timer task plays a hand demo that drags the first good and presses its price on the
 * pad. show() rebuilds the widgets through start() in a fixed order, and hide() disposes them, so
 * nothing carries over between rounds except the cached screen instance.
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.belviren.coinjunior.common.Debug;
import com.belviren.coinjunior.common.FontManager;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.CoinMath;
import com.belviren.coinjunior.object.GameAtlas;
import com.belviren.coinjunior.object.NumberPadCal;
import com.belviren.coinjunior.object.PlayingBackground;
import com.belviren.coinjunior.object.ProjectileTrajectory;
import com.belviren.coinjunior.object.StarBunch;
import com.belviren.coinjunior.screen.main.GameParentScreen;

import java.util.HashMap;

public class GameGoMarketScreen extends GameParentScreen {
	
	/**
	 * Cached screen returned by getInstance(); it is created once and reused, so every round must
	 * rebuild its state in start().
	 */
	public static GameGoMarketScreen instance;

	private BitmapFont font;
	private LabelStyle textLabelStyle;
	/**
	 * Length in seconds of the opening walk-in; the bear, the cart wheels, the question slide and
	 * the background stop all use it, and the store appears 0.3 seconds after it ends.
	 */
	float period = 3f;

	private Label labelQuestion;
	Store store;
	Basket basket;

	/**
	 * Three parallel lists read from the grocery file, one entry per line: same index means same
	 * item. createStore removes an entry from all three at once, so the same item is never picked
	 * twice in a round.
	 */
	Array<String> arrFileImage = new Array<String>();
	Array<String> arrFileSound = new Array<String>();
	Array<String> arrNames = new Array<String>();
	/**
	 * The actual Good actors sitting in the cart, in drop order; hitGoodInBasket searches it and
	 * its index must stay in step with hitGoodInBasketIndex.
	 */
	Array<Good> arrInBasket = new Array<>();

	Label labelTotalValue;
	float inputWidth = 120f;
	float inputHeight = 80f;
	float labelResultWidth = 120f;
	float equalWidth = 60f;
	Image equal, input;
	float equalHeight;
	Group grpResult;
	BitmapFont fontResult;
	/**
	 * Pad built with this field; start() replaces it through drawPad() with a three-digit pad
	 * before play begins.
	 */
	NumberPadCal padCal = new NumberPadCal(game, 2);

	/**
	 * startGame turns true only when the store fades in, and finishGame turns true on the first
	 * counted submit; the hit tests return null outside that window, so goods can be dragged only
	 * in between.
	 */
	boolean startGame = false;
	boolean finishGame = false;
	/**
	 * Wrong-answer counter for the round: 0 and 1 allow a retry, and the submit after it reaches 2
	 * opens the explanation.
	 */
	int countWrong = 0;
	Timer.Task taskShowStore;
	Timer.Task taskPlayExpMusic;

	Timer.Task taskTryAgain = new Task() {
		@Override
		public void run() {
			// Stopping first restarts the prompt instead of layering a second copy over one
			// already playing.
			game.sound.please_try_again.stop();
			game.sound.please_try_again.play();
		}
	};

	Image btnSound;
	ImageTextButton btnGotit;
	Label lblSorry;
	Image bgGiaithich;
	Image khungGiaithich;
	float marginHorizontal = 70f;
	float marginVertical = 30f;
	int padNinePatch = 70;
	TextureRegionDrawable dMusicOn, dMusicOff;
	ImageTextButtonStyle buttonStyle;
	float scrollWidth = 17f;

	Image btnScrollDown;
	Image preview, solve;
	float previewHalfWidth;
	float grpExpWidth;
	float handHeight;

	Group grpExp;
	ScrollPane sp;
	ExpGroup expGroup, expGroupCorrect, expGroupIncorrect;
	Good demo;
	/**
	 * Written by hitGoodInBasket as a side result and read right after by touchDown to remove the
	 * hit good from arrInBasket by position.
	 */
	private int hitGoodInBasketIndex = 0;

	/**
	 * Field initializers, including the stage below, run before this body in Java, so the stage
	 * already exists when its size is read here.
	 */
	public GameGoMarketScreen() {
		stageWidth = stage.getWidth();
		stageHeight = stage.getHeight();
	}

	private MyStage stage = new MyStage();

	// Stage that lets goods be dragged from the store into the cart and back out.
	class MyStage extends Stage {

		/**
		 * Last touch point converted to stage coordinates; touchUp reads it rather than converting
		 * its own arguments.
		 */
		private Vector2 tmp = new Vector2();

		/**
		 * Stage position the dragged good had when the touch began; drags are applied as offsets
		 * from it, and a good refused by a full cart slides back to it.
		 */
		private Vector2 pos = new Vector2();
		private Vector2 prev = new Vector2();

		/**
		 * Good being dragged for each pointer; only pointer 0 ever gets an entry because touchDown
		 * ignores other pointers.
		 */
		HashMap<Integer, Good> goods = new HashMap<>();

		public MyStage() {
			super(game.viewport);
		}

		/**
		 * Runs once per frame after the actors act: it copies the pad's current text, with a cent
		 * sign appended, into the total label, and turns the pad's submit flag into one call of
		 * btnSubmit_clicked, clearing the flag first so the answer is checked only once.
		 */
		@Override
		public void act(float delta) {
			super.act(delta);
			if (padCal == null) {
				return;
			}
			// An empty result shows an empty label instead of a lone cent sign.
			if ("".equals(padCal.getResult())) {
				labelTotalValue.setText("");
			} else {
				labelTotalValue.setText(padCal.getResult() + "\u00A2");
			}
			if (padCal.isSubmit()) {
				padCal.setSubmit(false);
				btnSubmit_clicked();
			}
		}

		/**
		 * Goods in the store are children of the Store group, so their own x and y are local; this
		 * returns where their bottom-left corner lies on the stage.
		 */
		public Vector2 getStageLocation(Actor a) {
			return a.localToStageCoordinates(new Vector2(0, 0));
		}

		/**
		 * Handles the start of a drag. A store good under the finger is copied and the copy is
		 * dragged, so the store keeps its item; a cart good is lifted out and freed from its slot.
		 * Any other touch goes on to the normal stage dispatch.
		 */
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			// Extra fingers are swallowed so only the first pointer can drag.
			if (pointer > 0) {
				return true;
			}
			if (isDemo) {
				clearDemo();
			}
			// Any touch during play pushes the next help demo back to 6 seconds from now, with
			// repeats every demoDuration plus 7 seconds.
			if (!finishGame) {
				taskHelp.cancel();
				Timer.schedule(taskHelp, 6f, demoDuration + 7f);
			}

			// Screen y grows downward and stage y upward, so the point is converted before any hit
			// test.
			tmp.set(screenX, screenY);
			tmp.set(screenToStageCoordinates(tmp));

			prev.set(tmp);
			final Good good = hitGoodInStore(tmp.x, tmp.y);
			
			if (good != null) {
				// stopItemSound clears every task on the shared timer, including taskHelp just
				// scheduled above, which is why taskHelp is scheduled again after the sounds
				// start.
				stopItemSound(good);
				playItemSound(good);
				
				taskHelp.cancel();
				Timer.schedule(taskHelp, 6f, demoDuration + 7f);

				// The copy carries image, name, price and drawable but no sound file, since it is
				// never used to play the item's name.
				final Good newGood = new Good();
				newGood.goodFileImage = good.goodFileImage;
				newGood.goodName = good.goodName;
				newGood.price = good.price;

				try {
					newGood.setDrawable(good.getDrawable());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The copy is added to the stage root, not to the store, so it gets the store
				// good's stage coordinates to start exactly on top of it.
				newGood.setPosition(this.getStageLocation(good).x, this.getStageLocation(good).y);
				newGood.setWidth(good.getWidth());
				newGood.setHeight(good.getHeight());
				// Marks a fresh copy: its price is added to the cart total only when it lands in
				// the cart.
				newGood.status = Good.STATUS_NEW_GOOD_CREATED;
				stage.addActor(newGood);

				pos.set(newGood.getX(), newGood.getY());
				goods.put(pointer, newGood);

				return true;
			}
			// Reached only when no store good was hit; a lifted cart good keeps its price in
			// basketValue until it is dropped outside the cart.
			final Good hitGood = hitGoodInBasket(tmp.x, tmp.y);
			if (hitGood != null) {
				// hitGoodInBasket has just set hitGoodInBasketIndex to this good's position in
				// arrInBasket.
				arrInBasket.removeIndex(hitGoodInBasketIndex);
				pos.set(hitGood.getX(), hitGood.getY());
				hitGood.status = Good.STATUS_GOOD_IN_BASKET_CHOSEN;
				// Freeing the slot and taking the good out of the explanation list keep
				// arrBasketPos and expGroup in step with what is in the cart.
				basket.arrBasketPos.set(hitGood.card, false);
				expGroup.remove(hitGood);
				goods.put(pointer, hitGood);
				return true;
			}
			// Touches that hit no good reach the stage's own actors, such as the pad buttons.
			return super.touchDown(screenX, screenY, pointer, button);
		}

		/**
		 * Moves the dragged good by the finger's offset from the touch-down point: with prev
		 * (100,200), pos (80,150) and the finger now at (130,260), the good goes to (110,210).
		 */
		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			if (goods.containsKey(pointer)) {
				Good good = goods.get(pointer);

				tmp.set(screenX, screenY);
				tmp.set(screenToStageCoordinates(tmp));
				good.setPosition(pos.x + tmp.x - prev.x, pos.y + tmp.y - prev.y);
			}
			return super.touchDragged(screenX, screenY, pointer);
		}

		/**
		 * Ends a drag. Dropping inside the cart's back image snaps the good into the nearest free
		 * slot, unless a new good meets a full cart and slides back; dropping anywhere else fades
		 * the good out, and a good lifted from the cart loses its price from the total.
		 */
		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			if (goods.containsKey(pointer)) {
				Good good = goods.get(pointer);
				
				// tmp holds the last point set by touchDown or touchDragged, so a tap with no drag
				// is judged at its touch-down point.
				if (isGoodInBasket(tmp.x, tmp.y)) {
					if (good.status == Good.STATUS_NEW_GOOD_CREATED) {
						// A full cart refuses only new goods; a lifted cart good freed its own
						// slot, so dropGood always finds a place for it.
						if (basket.isFull()) {
							good.setTouchable(Touchable.disabled);
							game.sound.short_return_sound.play();
							good.addAction(Actions.sequence(Actions.moveTo(pos.x, pos.y, 0.3f), new Action() {
								@Override
								public boolean act(float delta) {
									good.remove();
									return true;
								}
							}));
						} else {
							// The price is added before dropGood, which assumes a free slot
							// exists; isFull was checked just above.
							basket.basketValue = basket.basketValue + good.price;
							game.sound.arrDropBasket.get(MathUtils.random(1, 2)).play();
							basket.dropGood(good);
						}

					} else {
						// A good lifted from the cart still has its price in basketValue, so
						// putting it back only re-snaps it.
						game.sound.arrDropBasket.get(MathUtils.random(1, 2)).play();
						basket.dropGood(good);
					}
				} else {
					// A new copy dropped outside never added its price, so only a lifted cart good
					// subtracts.
					if (good.status == Good.STATUS_GOOD_IN_BASKET_CHOSEN) {
						game.sound.out_of_box.play();
						basket.basketValue = basket.basketValue - good.price;
					}					
					// Disabling touch stops the fading good from being grabbed again before it is
					// removed.
					good.setTouchable(Touchable.disabled);
					good.addAction(Actions.sequence(Actions.fadeOut(0.3f), new Action() {
						@Override
						public boolean act(float delta) {
							good.remove();
							return true;
						}
					}));
				}

				// Dropping the entry ends the drag for this pointer; later drags on it are
				// ignored.
				goods.remove(pointer);
			}
			return super.touchUp(screenX, screenY, pointer, button);
		}
	}

	@Override
	public void show() {
		super.show();

		// Clears actors left from the previous round before start() adds new ones.
		stage.clear();

		start();

	}

	/**
	 * Hiding disposes the round's textures and fonts and nulls its fields; the next show()
	 * recreates them through start().
	 */
	@Override
	public void hide() {
		super.hide();
		this.dispose();
	}

	/**
	 * Releases what one round created: tasks, sounds, parsed lists, item textures, fonts and
	 * button textures. Fields are nulled so that delayed tasks checking for null, such as the
	 * celebration bursts, stop doing work after the screen is gone.
	 */
	@Override
	public void dispose() {
		btnGameSound = null;
		if (taskPlayExpMusic != null) taskPlayExpMusic.cancel();

		game.sound.come_with_me_we_re_here_at_the_market.stop();
		if (game.sound.bg_explaining.isPlaying()) {
			game.sound.bg_explaining.stop();
		}
		arrFileImage.clear();
		arrFileImage = null;
		arrFileSound.clear();
		arrFileSound = null;
		arrNames.clear();
		arrNames = null;
		// store.arrTexture also holds the textures that ExpGroup.drawGoods loads for the
		// explanation, so this one loop frees both sets.
		for (Texture texture : store.arrTexture) {
			texture.dispose();
		}
		store.arrGoods.clear();
		store.arrGoods = null;
		arrInBasket.clear();
		arrInBasket = null;
		basket = null;
		if (fontGiaithich != null) fontGiaithich.dispose();
		if (dMusicOn != null) {
			dMusicOn.getRegion().getTexture().dispose();
			dMusicOff.getRegion().getTexture().dispose();
		}
		if (btnScrollDown != null) ((TextureRegionDrawable) btnScrollDown.getDrawable()).getRegion().getTexture().dispose();
		btnScrollDown = null;
		// fontGiaithichGreen is created only by initExplanation, so it tells whether the
		// explanation images exist and must be freed.
		if (fontGiaithichGreen != null) {
			((TextureRegionDrawable) preview.getDrawable()).getRegion().getTexture().dispose();
			((TextureRegionDrawable) solve.getDrawable()).getRegion().getTexture().dispose();
			((TextureRegionDrawable) bgGiaithich.getDrawable()).getRegion().getTexture().dispose();
			((NinePatchDrawable) khungGiaithich.getDrawable()).getPatch().getTexture().dispose();
			fontGiaithichGreen.dispose();
			fontGiaithichPink.dispose();
			fontGiaithichGreen = null;
		}
		expGroup = null;
		expGroupCorrect = null;
		expGroupIncorrect = null;
		grpExp = null;
		equal = null;
		input = null;
		labelQuestion = null;
		labelTotalValue = null;
		// Cancelling these keeps the help demo and the store fade-in from firing on a disposed
		// round.
		taskHelp.cancel();
		taskShowStore.cancel();
		padCal = null;
		sp = null;
		store = null;
		grpResult = null;
		fontResult.dispose();
		fontResult = null;
	}

	/**
	 * Builds a round in dependency order: fonts before labels, the question before the store is
	 * drawn, the store positioned before the cart (whose slots are measured from the store), and
	 * the cart before the result row (placed beside it). The store, pad and result row stay hidden
	 * and untouchable until taskShowStore fades them in.
	 */
	public void start() {
		setupGameSound();
		bear.isBearOn = true;
		startGame = false;
		finishGame = false;
		lockScreen();
		period = 3f;
		bear.setWalkingBearOption(period);
		PlayingBackground.getInstance().isMoving = true;
		// Stops the scrolling background and calls openScreen when the walk-in ends, after period
		// seconds.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				PlayingBackground.getInstance().isMoving = false;
				openScreen();
			}
		}, period);

		createButtons();

		initBitmapFont();

		fontGiaithich = new BitmapFont(Gdx.files.internal("font/font_giaithich.fnt"),
				Gdx.files.internal("font/font_giaithich.png"), false);
		labelStyleGiaithich = new LabelStyle(fontGiaithich, FontManager.colorGiaithich);

		// Must run before drawStore and drawBasket, since it creates the store, the cart and the
		// lists they read.
		createNewQuestion();
		Coin.playGameGoMarketQuestion(game);

		drawLabels();


		store.drawStore();
		// Centers the store horizontally, then shifts it 140 left and places it 50 below the
		// stage's middle.
		store.setPosition(stageWidth / 2 - store.groupWidth / 2 - 140f, stageHeight / 2 - 50f);
		stage.addActor(store);
		store.setVisible(false);
		// Goods stay untouchable until taskShowStore enables them, matching the startGame guard in
		// the hit tests.
		store.disable();

		// Replaces the pad from the field initializer; act() reads whichever pad the field holds.
		drawPad();
		padCal.setVisible(false);
		
		// drawBasket reads store.getX(), so it has to follow the setPosition call above.
		basket.drawBasket();
		drawResult();
		grpResult.setVisible(false);

		// Fires 0.3 seconds after the walk-in: fades the store, result row and pad in over 1.5
		// seconds, starts the help demo and opens the drag window by setting startGame.
		taskShowStore = Timer.schedule(new Task() {

			@Override
			public void run() {
				store.enable();
				store.setVisible(true);
				store.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 1.5f)));
				grpResult.setVisible(true);
				grpResult.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 1.5f)));
				padCal.setVisible(true);
				padCal.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 1.5f)));
				help();
				startGame = true;
			}
		}, period + 0.3f);

		drawBar();
	}

	/**
	 * Loads the two music icons and the scroll-down image as separate textures, which dispose()
	 * frees, and builds the GOT IT button style from the shared UI atlas.
	 */
	private void createButtons() {
		dMusicOn = new TextureRegionDrawable(new TextureRegion(new Texture("scr_giaithich_tinified/music_on.png")));
		dMusicOff = new TextureRegionDrawable(new TextureRegion(new Texture("scr_giaithich_tinified/music_off.png")));
		buttonStyle = new ImageTextButtonStyle(
				new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_green_normal")),
				new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_graybrown_pressed")),
				new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_green_normal")), FontManager.fontButton);
		// Using the same 10-pixel offset for every button state keeps the caption at one height
		// whether or not it is pressed.
		buttonStyle.pressedOffsetY = 10f;
		buttonStyle.unpressedOffsetY = 10f;
		buttonStyle.checkedOffsetY = 10f;

		btnGotit = new ImageTextButton("GOT IT", buttonStyle);

		if (Settings.isMusicExpOn) {
			btnSound = new Image(dMusicOn);
		} else {
			btnSound = new Image(dMusicOff);
		}
		btnScrollDown = new Image(new Texture(Gdx.files.internal("scr_giaithich_tinified/btn_scroll_down.png")));
	}

	BitmapFont fontGiaithich;
	LabelStyle labelStyleGiaithich;

	/**
	 * Creates the result font and refills the pool of five shared text fonts that createLabelStyle
	 * draws from.
	 */
	@Override
	public void initBitmapFont() {
		fontResult = new BitmapFont(Gdx.files.internal("font/font_giaithich.fnt"));
		fontResult.getData().setScale(1.1f);
		arrBitmapFont = new Array<BitmapFont>();
		arrBitmapFont.add(FontManager.fontTextBlue);
		arrBitmapFont.add(FontManager.fontTextGreen);
		arrBitmapFont.add(FontManager.fontTextPink);
		arrBitmapFont.add(FontManager.fontTextPurple);
		arrBitmapFont.add(FontManager.fontTextYellow);
	}

	/**
	 * Takes a random font out of the pool for the question label and refills the pool once it is
	 * empty.
	 */
	private void createLabelStyle() {
		this.font = arrBitmapFont.random();
		// The filter and the 0.7 scale are set on the FontManager font object itself, so anything
		// else drawing with that font sees them too.
		this.font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		this.font.getData().setScale(0.7f);
		arrBitmapFont.removeValue(this.font, true);
		textLabelStyle = new LabelStyle(this.font, null);

		if (arrBitmapFont.size == 0) {
			initBitmapFont();
		}
	}

	private void drawLabels() {
		createLabelStyle();

		labelQuestion = new Label("", textLabelStyle);
		// Starts one stage width plus 20 to the right, off screen; the slide below moves it left
		// by one stage width, so it stops 20 from the left edge.
		labelQuestion.setPosition(stageWidth + 20f, stage.getHeight() - font.getLineHeight() - 20f);
		labelQuestion.setWidth(stage.getWidth() - 40f);
		labelQuestion.setWrap(true);
		labelQuestion.setAlignment(Align.bottom);
		labelQuestion.setText("Come with me! We are here at the market.");
		stage.addActor(labelQuestion);

		labelQuestion.addAction(Actions.moveBy(-stageWidth, 0, period));

	}

	/**
	 * Sets up a round's data: course or game info, the mode's values, fresh store, cart and
	 * explanation list, the grocery lines, then the store's random goods.
	 */
	private void createNewQuestion() {

		boolean hasCourseInfo = drawCourseInfo();

		// setupValues runs before groceryPath, number and arrPrice are read here and in
		// createStore.
		game.manager.gameGoMarket.setupValues();

		if (!hasCourseInfo) {
			drawGameInfo();
		}

		countWrong = 0;

		store = new Store();
		basket = new Basket();

		arrFileImage = new Array<>();
		arrNames = new Array<>();
		arrFileSound = new Array<>();
		
		expGroup = new ExpGroup();

		arrInBasket = new Array<Good>();


		// Each non-blank line holds three colon-separated fields: image file, name and sound file.
		// A line with fewer than three fields makes the indexing below throw.
		String goodList = Gdx.files.internal(game.manager.gameGoMarket.groceryPath).readString();
		String[] result = goodList.split("\\r?\\n");
		for (String s : result) {
			if ("".equals(s.trim())) {
				continue;
			}
			String[] prop = s.split(":");

			arrFileImage.add(prop[0]);
			arrNames.add(prop[1]);
			arrFileSound.add(prop[2]);
		}

		store.createStore();
	}

	/**
	 * Lays out the row to the right of the cart: an equals sign, then a box with the typed total
	 * over it, all in a group sized to the 80-pixel box height.
	 */
	private void drawResult() {
		grpResult = new Group();

		equal = new Image(GameAtlas.AtlasUI.findRegion("equal"));
		// Keeps the equals image's aspect ratio at a width of 60.
		equalHeight = equal.getHeight() * equalWidth / equal.getWidth();
		equal.setSize(equalWidth, equalHeight);
		equal.setPosition(0, inputHeight / 2 - equalHeight / 2);
		grpResult.addActor(equal);

		input = new Image(new NinePatchDrawable(new NinePatch(GameAtlas.AtlasUI.findRegion("box_dungchung"), 22, 22, 22, 22)));
		input.setSize(inputWidth, inputHeight);
		// With equalWidth 60 and equal box and label widths of 120, this puts the box at x 60,
		// directly under the label that starts at the same x.
		input.setPosition(equal.getX() + equalWidth + labelResultWidth / 2 - inputWidth / 2,
				inputHeight / 2 - inputHeight / 2);
		grpResult.addActor(input);

		labelTotalValue = new Label("", new LabelStyle(fontResult, new Color(0.5058824f, 0.32156864f, 0.12941177f, 1)));
		labelTotalValue.setPosition(equal.getX() + equalWidth, inputHeight / 2 - this.fontResult.getLineHeight() / 2 - 2);
		labelTotalValue.setWidth(labelResultWidth);
		labelTotalValue.setWrap(true);
		labelTotalValue.setAlignment(Align.bottom);
		labelTotalValue.setText("");
		grpResult.addActor(labelTotalValue);

		// Places the row at the cart's right edge, 20 above the cart's bottom.
		grpResult.setPosition(basket.basketX + basket.basketWidth, basket.basketY + 20);
		stage.addActor(grpResult);
	}

	/**
	 * Places the pad flush right with a 10-pixel margin, 40 above the bottom.
	 */
	private void drawPad() {
		padCal = new NumberPadCal(game, 3);
		padCal.drawPads();
		padCal.setX(stageWidth - padCal.groupWidth - 10f);
		padCal.setY(40f);
		stage.addActor(padCal);
	}

	/**
	 * Checks a submitted total. An empty entry is ignored, and an empty cart only plays a buzz
	 * without counting a try; otherwise the typed value is compared with basketValue. A match
	 * celebrates and moves on; a mismatch allows two retries, and the third mismatch shows the
	 * explanation.
	 */
	private void btnSubmit_clicked() {
		if ("".equals(padCal.getResult())) {
			return;
		}
		// basketValue is 0 only while the cart holds nothing, since every price added on a drop is
		// subtracted again when the good leaves.
		if (basket.basketValue == 0) {
			game.sound.short_wrong_sound.play();			
			return;
		}
		
		// Set before the comparison, so after any counted submit, right or wrong, the hit tests
		// return null and the cart's contents can no longer change.
		finishGame = true;

		if (padCal.convertInt(padCal.getResult()) == basket.basketValue) {
			
			lockScreen();
			game.sound.correct_sound.play();
			padCal.disable();

			game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();

			new StarBunch(stage).magicFrame(basket.basketX + basket.basketWidth/2, basket.basketY + basket.basketHeight/2,
					basket.basketWidth, basket.basketHeight);

			bear.setHappyBear();

			// Three bursts fire at 0, 0.75 and 1.5 seconds with 30, 34 and 40 projectiles, all
			// from the cart's bottom center.
			new ProjectileTrajectory(stage, 1).fireInBunch(basket.basketX + basket.basketWidth / 2, basket.basketY + 10f, 30);
			Timer.schedule(new Task() {

				@Override
				public void run() {
					// The screen may be disposed before the delay ends; basket is nulled by
					// dispose().
					if (basket == null) return;
					new ProjectileTrajectory(stage, 2).fireInBunch(basket.basketX + basket.basketWidth / 2, basket.basketY + 10f, 34);
				}
			}, 0.75f);
			Timer.schedule(new Task() {

				@Override
				public void run() {
					if (basket == null) return;
					new ProjectileTrajectory(stage, 3).fireInBunch(basket.basketX + basket.basketWidth / 2, basket.basketY + 10f, 40);
				}
			}, 1.5f);

			game.sound.kids_cheer.play();
			basket.animGoodInBasket();
			
			// Dims the pad to 40% opacity over 2 seconds, starting 4 seconds in.
			Timer.schedule(new Task() {			
				@Override
				public void run() {
					if (padCal == null) return;
					padCal.addAction(Actions.alpha(0.4f, 2f));
				}
			}, 4f);

			// The correct path passes 6f and 1; the explanation's GOT IT button passes 0f and 2.
			findWhatNextToDo(6f, 1);
			
		} else {
			game.sound.short_wrong_sound.play();

			if (countWrong == 0) {
				countWrong = 1;
				Timer.schedule(taskTryAgain, 0.3f);
				padCal.enable();

			} else {
				if (countWrong == 1) {
					countWrong = 2;
					// Cancelling first drops a prompt still waiting from the previous wrong
					// answer, so the prompt plays once.
					taskTryAgain.cancel();
					Timer.schedule(taskTryAgain, 0.3f);
					padCal.enable();

				} else {

					// Third wrong answer: silence the retry prompt, remove the play area and show
					// the worked explanation.
					taskTryAgain.cancel();
					game.sound.please_try_again.stop();
					clear();
					drawExplanation();
				}
			}
		}
	}

	/**
	 * Takes the play-area widgets off the stage before the explanation is drawn; the store's goods
	 * leave with the store group.
	 */
	private void clear() {
		labelQuestion.remove();
		store.bgItemTexture = null;
		store.arrGoods.clear();
		store.remove();
		basket.basket_back.remove();
		basket.basket_front.remove();
		basket.wheel_first.remove();
		basket.wheel_second.remove();
		arrInBasket.clear();
		padCal.remove();
		input.remove();
		labelTotalValue.remove();
		// Removes the Good actors on the stage root: cart goods and any demo good.
		basket.clear();
		equal.remove();
	}

	/**
	 * Adds the GOT IT button, shown only after 1.3 seconds, and the music toggle to the
	 * explanation screen. The toggle flips Settings.isMusicExpOn, starts or stops the explanation
	 * music to match, and saves the setting.
	 */
	private void setupExpButton() {
		btnGotit.setPosition(stageWidth / 2 - btnGotit.getWidth() / 2, 3f);
		stage.addActor(btnGotit);
		btnGotit.setVisible(false);
		Timer.schedule(new Task() {
			@Override
			public void run() {
				btnGotit.setVisible(true);
			}
		}, 1.3f);
		// Closing the explanation stops its music, brings the bear back, resumes the game music
		// and moves on.
		btnGotit.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				if (game.sound.bg_explaining.isPlaying()) {
					game.sound.bg_explaining.stop();
				}

				game.sound.button_click.play();
				clearExplanation();
				bear.isBearOn = true;
				resumeGameMusic();
				findWhatNextToDo(0f, 2);
			}
		});

		// The toggle is 10 pixels narrower than the side margin, 60 wide, with its height kept to
		// the image's aspect ratio.
		float width = marginHorizontal - 10f;
		float height = btnSound.getHeight() * width / btnSound.getWidth();
		btnSound.setSize(width, height);
		btnSound.setPosition(stageWidth - btnSound.getWidth() - 5f, stageHeight - marginVertical - btnSound.getHeight());
		stage.addActor(btnSound);
		btnSound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (Settings.isMusicExpOn) {
					Settings.isMusicExpOn = false;
					game.sound.bg_explaining.stop();
					btnSound.setDrawable(dMusicOff);
				} else {
					if (!Settings.isMusicExpOn) {
						Settings.isMusicExpOn = true;
						game.sound.bg_explaining.play();
						btnSound.setDrawable(dMusicOn);
					}
				}
				Settings.saveMusicExpInfo();
			}
		});
	}

	/**
	 * Loads the explanation images and fonts and builds three groups: the cart's goods with
	 * prices, the correct total from basketValue, and the last typed answer from the pad. Each is
	 * hidden and placed by drawExplanation.
	 */
	private void initExplanation() {
		preview = new Image(new Texture("scr_giaithich_tinified/preview.png"));
		solve = new Image(new Texture("scr_giaithich_tinified/solve.png"));
		

		previewHalfWidth = preview.getWidth() / 2;
		// khungGiaithich must already exist; drawExplanation creates it before calling here.
		grpExpWidth = previewHalfWidth + khungGiaithich.getWidth() - scrollWidth;
	
		fontGiaithichGreen = new BitmapFont(Gdx.files.internal("font/font_title_xanhla.fnt"),
				Gdx.files.internal("font/font_title_xanhla.png"), false);
		fontGiaithichPink = new BitmapFont(Gdx.files.internal("font/font_title_hong.fnt"),
				Gdx.files.internal("font/font_title_hong.png"), false);

		fontGiaithichGreen.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		fontGiaithichPink.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		fontGiaithichGreen.getData().setScale(0.64f);
		fontGiaithichPink.getData().setScale(0.64f);

		setupExpButton();

		// drawGoods shows every cart good in slot order, while normalize merges equal goods into
		// counted entries for the step text.
		expGroup.drawGoods();
		expGroup.normalize(expGroup.arrChosen);
		expGroup.setPosition(0, 0);
		expGroup.setVisible(false);
		expGroup.setSize(expGroup.goodsWidth, expGroup.goodsHeight);

		expGroupCorrect = new ExpGroup();
		expGroupCorrect.drawResult(basket.basketValue);
		expGroupCorrect.setPosition(0, 0);
		expGroupCorrect.setVisible(false);
		expGroupCorrect.setSize(expGroupCorrect.resultWidth, expGroupCorrect.resultHeight);

		expGroupIncorrect = new ExpGroup();
		expGroupIncorrect.drawResult(padCal.convertInt(padCal.getResult()));
		expGroupIncorrect.setPosition(0, 0);
		expGroupIncorrect.setVisible(false);
		expGroupIncorrect.setSize(expGroupIncorrect.resultWidth, expGroupIncorrect.resultHeight);
	}

	BitmapFont fontGiaithichGreen;
	BitmapFont fontGiaithichPink;

	/**
	 * Replaces the play area with a framed explanation. It writes one counting step per kind of
	 * good, then stacks all parts bottom-up in a group inside a scroll pane, starting scrolled to
	 * the top, so it reads downward from the correct answer to the final total.
	 */
	private void drawExplanation() {

		taskHelp.cancel();
		bear.isBearOn = false;

		bgGiaithich = new Image(new Texture("scr_giaithich_tinified/bg_giaithich.jpg"));
		khungGiaithich = new Image(new NinePatch(new Texture("scr_giaithich_tinified/khung_giaithich.png"), padNinePatch,
				padNinePatch, padNinePatch, padNinePatch));

		bgGiaithich.setPosition(0, 0);
		stage.addActor(bgGiaithich);
		khungGiaithich.setPosition(marginHorizontal, marginVertical);
		// The frame fills the stage minus 70 on each side and 30 at top and bottom.
		khungGiaithich.setSize(stageWidth - marginHorizontal * 2, stageHeight - marginVertical * 2);
		stage.addActor(khungGiaithich);

		LabelStyle labelStyleSorry = new LabelStyle(FontManager.fontButton, Color.RED);
		lblSorry = new Label("", labelStyleSorry);
		lblSorry.setPosition(20f, stage.getHeight() - FontManager.fontButton.getLineHeight() - marginVertical - 10f);
		lblSorry.setWidth(stage.getWidth() - 40f);
		lblSorry.setWrap(true);
		lblSorry.setAlignment(Align.bottom);
		lblSorry.setText("SORRY, INCORRECT...");
		stage.addActor(lblSorry);

		pauseGameMusic();
		game.sound.oh_no.play();
		// Starts the explanation music 1.2 seconds after the oh_no sound begins, and only if the
		// player has it switched on; the volume is reset to 1 first.
		taskPlayExpMusic = Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				game.sound.bg_explaining.stop();
				game.sound.bg_explaining.setVolume(1f);

				if (!Settings.isMusicExpOn) {
					return;
				}
				game.sound.bg_explaining.play();
				game.sound.bg_explaining.setLooping(true);
			}
		}, 1.2f);

		initExplanation();

		Array<String> arr = new Array<>();

		// result is a running total that is not reset between kinds of goods, so each step counts
		// on from the previous one.
		int result = 0;
		for (int i = 0; i < expGroup.arrNormalize.size; i++) {
			String name = expGroup.arrNormalize.get(i).goodName + "(s)";
			String countBy = CoinMath.countBy(expGroup.arrNormalize.get(i).price);
			int number = expGroup.arrNormalize.get(i).quatity;

			String detail = "";
			// Example: two items at 3 cents then one at 5 gives 3, then 6 with a period, then 11
			// in the next step; the total line then reads 11.
			for (int j = 1; j <= number; j++) {
				result = result + expGroup.arrNormalize.get(i).price;
				detail = detail + result;
				if (j < number) {
					detail = detail + "\u00A2, ";
				} else {
					if (j == number) {
						detail = detail + "\u00A2.";
					}
				}
			}

			String str = "";
			// The first step opens with "First", the last of several with "Now", and any between
			// with "Then"; with a single kind only "First" is used.
			if (i == 0) {
				str = "First, count the " + name + " by counting by " + countBy + ": " + detail;
			} else {
				if (i == expGroup.arrNormalize.size - 1) {
					str = "Now count the " + name + " by counting up by " + countBy + ": " + detail;
				} else {
					str = "Then, count the " + name + " by counting up by " + countBy + ": " + detail;
				}
			}
			arr.add(str);
		}
		String total = "There is " + result + "\u00A2.";
		arr.add(total);

		grpExp = new Group();
		Label labelExp = new Label("", labelStyleGiaithich);
		float yLabel = 20f;
		// Labels are laid out from the last line (the total) upward, so yLabel grows as the list
		// is walked backward.
		for (int i = arr.size - 1; i >= 0; i--) {
			labelExp = new Label(arr.get(i), labelStyleGiaithich);
			// The total sits at y 40, the line above it 90 higher and each line before that 70
			// higher: with two steps plus the total, y is 40, 130 and 200.
			if (i == arr.size - 1) {
				yLabel += 20f;
			} else {
				if (i == arr.size - 2) {
					yLabel += 90f;
				} else {
					yLabel += 70f;
				}
			}
			labelExp.setPosition(previewHalfWidth * 2, yLabel);
			labelExp.setWidth(grpExpWidth - previewHalfWidth * 2);
			labelExp.setWrap(true);
			labelExp.setAlignment(Align.center);
			grpExp.addActor(labelExp);
		}

		// The solve image lines up with the topmost step; yLabel is then 70 above that step for
		// the next part.
		solve.setPosition(0, yLabel - solve.getHeight() + 50f);
		grpExp.addActor(solve);
		yLabel += 70f;

		// Centered in the text column, which starts at previewHalfWidth; the same rule places the
		// goods and the correct box.
		expGroupIncorrect.setPosition(grpExpWidth / 2 - expGroupIncorrect.resultWidth / 2 + previewHalfWidth, yLabel);
		expGroupIncorrect.setVisible(true);
		grpExp.addActor(this.expGroupIncorrect);
		yLabel += expGroupIncorrect.resultHeight;

		Label labelResult = new Label("You answered:", new LabelStyle(fontGiaithichPink, null));
		labelResult.setPosition(previewHalfWidth, yLabel);
		labelResult.setWidth(grpExpWidth - previewHalfWidth);
		labelResult.setWrap(true);
		labelResult.setAlignment(Align.center);
		grpExp.addActor(labelResult);
		yLabel += 70f;

		expGroup.setPosition(grpExpWidth / 2 - expGroup.goodsWidth / 2 + previewHalfWidth, yLabel);
		expGroup.setVisible(true);
		grpExp.addActor(expGroup);
		// The goods group is 115 tall (75 for the images plus 40 for the price labels), with 10
		// more added as a gap.
		yLabel += expGroup.goodsHeight + 10f;

		labelResult = new Label("How much does it cost in all?", new LabelStyle(fontGiaithichGreen, null));
		labelResult.setPosition(previewHalfWidth, yLabel);
		labelResult.setWidth(grpExpWidth - previewHalfWidth);
		labelResult.setWrap(true);
		labelResult.setAlignment(Align.center);
		grpExp.addActor(labelResult);
		yLabel += 70f;

		expGroupCorrect.setPosition(grpExpWidth / 2 - expGroupCorrect.resultWidth / 2 + previewHalfWidth, yLabel);
		expGroupCorrect.setVisible(true);
		grpExp.addActor(this.expGroupCorrect);
		yLabel += expGroupCorrect.resultHeight;

		labelResult = new Label("The correct answer is:", new LabelStyle(fontGiaithichGreen, null));
		labelResult.setPosition(previewHalfWidth, yLabel);
		labelResult.setWidth(grpExpWidth - previewHalfWidth);
		labelResult.setWrap(true);
		labelResult.setAlignment(Align.center);
		grpExp.addActor(labelResult);

		// The preview image is aligned with the top label, its top 20 pixels above that label's
		// baseline.
		preview.setPosition(0, yLabel - preview.getHeight() + 20f);
		grpExp.addActor(preview);

		// The 50 extra pixels leave room above the top label so it is not cut off at the pane's
		// edge.
		grpExp.setSize(grpExpWidth, yLabel + 50f);
		grpExp.setPosition(0, 0);

		ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle(null, null, null,
				new NinePatchDrawable(new NinePatch(GameAtlas.AtlasUI.findRegion("scoll_bg"), 7, 7, 7, 7)),
				new NinePatchDrawable(new NinePatch(GameAtlas.AtlasUI.findRegion("scoll"), 7, 7, 8, 9)));
		sp = new ScrollPane(grpExp, scrollPaneStyle);

		// Starting previewHalfWidth left of the frame lets the preview and solve images overhang
		// the frame's left edge.
		sp.setPosition(marginHorizontal - previewHalfWidth, marginVertical + padNinePatch);
		sp.setSize(grpExpWidth + scrollWidth, khungGiaithich.getHeight() - padNinePatch * 2);
		sp.setFadeScrollBars(false);
		// layout() computes the scroll range first, so the 0 percent set next lands on the top of
		// the content.
		sp.layout();
		sp.setScrollPercentY(0f);

		stage.addActor(sp);
	}

	private void clearExplanation() {
		btnSound.remove();
		btnGotit.remove();
		lblSorry.remove();
		khungGiaithich.remove();
		bgGiaithich.remove();
		btnScrollDown.remove();
		grpExp.remove();
		sp.remove();
	}

	/**
	 * Grid of goods for sale: each good sits centered on a background box, with a round price tag
	 * at the box's lower-right corner. Up to five boxes per row, rows bottom-up.
	 */
	class Store extends Group {

		Array<Good> arrGoods = new Array<>();
		Array<Integer> arrPrice = new Array<>();
		Array<Texture> arrTexture = new Array<>();

		/**
		 * Starts at 10 and is replaced in createStore; groupWidth below is computed from the
		 * starting 10, so it always spans five columns.
		 */
		int number = 10;
		int maxPrice = 15;

		float bgHeight = 120f;
		float distance1 = 20f;
		float distance2 = 50f;

		float itemWidth = 90f;
		float itemHeight = 90f;

		TextureRegion bgItemTexture = GameAtlas.AtlasUI.findRegion("box_xeday");
		/**
		 * Box width keeps the atlas region's aspect ratio at a height of 120.
		 */
		float bgWidth = bgHeight * (bgItemTexture.getRegionWidth()) / bgItemTexture.getRegionHeight();

		float groupHeight = bgHeight * 2 + distance2;
		/**
		 * Five columns with 20-pixel gaps: 5 times (bgWidth plus 20), less the trailing gap.
		 */
		float groupWidth = (number / 2) * (bgWidth + distance1) - distance1;

		public Store() {

		}

		/**
		 * Picks number distinct items at random from the parsed lists and gives the i-th one the
		 * i-th price from the mode's values. The grocery file needs at least number lines and
		 * arrPrice at least number entries.
		 */
		private void createStore() {
			number = game.manager.gameGoMarket.number;
			arrPrice = game.manager.gameGoMarket.arrPrice;

			arrGoods = new Array<>(number);

			for (int i = 0; i < number; i++) {
				int random = MathUtils.random(0, arrFileImage.size - 1);

				Good good = new Good();

				good.goodFileImage = arrFileImage.get(random);
				good.goodName = arrNames.get(random);
				good.goodFileSound = arrFileSound.get(random);
				good.price = MathUtils.random(1, maxPrice);
				// The mode's price list decides each good's price, replacing the random value set
				// on the line above.
				good.price = arrPrice.get(i);
				
				arrGoods.add(good);

				// Removing the picked index from all three lists keeps them parallel and stops an
				// item being chosen twice.
				arrFileImage.removeIndex(random);
				arrNames.removeIndex(random);
				arrFileSound.removeIndex(random);
			}
		}

		private void disable() {
			for (int i = 0; i < arrGoods.size; i++) {
				arrGoods.get(i).setTouchable(Touchable.disabled);
			}
		}

		private void enable() {
			for (int i = 0; i < arrGoods.size; i++) {
				arrGoods.get(i).setTouchable(Touchable.enabled);
			}
		}

		/**
		 * Lays each good out in a grid of five per row: item i goes to column i mod 5 and row i /
		 * 5, so item 7 is at column 2 of the second row.
		 */
		private void drawStore() {

			for (int i = 0; i < number; i++) {
				Image bgItem = new Image(
						new NinePatch(GameAtlas.AtlasUI.findRegion("box_xeday"), 22, 22, 22, 22));
				bgItem.setSize(bgWidth, bgHeight);
				bgItem.setPosition((i %5) * (bgWidth + distance1), (i/5) * (bgHeight + distance2));
				this.addActor(bgItem);

				Good good = arrGoods.get(i);

				try {
					Texture texture = new Texture(Gdx.files.internal("items_tinified/" + good.goodFileImage));
					arrTexture.add(texture);
					Image bmpFrame = new Image(texture);
					good.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
					float imgWidth = bmpFrame.getWidth();
					float imgHeight = bmpFrame.getHeight();
					// Fits the image inside a 90-by-90 cell, keeping its aspect ratio: the longer
					// side becomes 90.
					if (imgWidth >= imgHeight) {
						good.setWidth(itemWidth);
						good.setHeight(itemWidth * imgHeight / imgWidth);

					} else {
						good.setHeight(itemHeight);
						good.setWidth(itemHeight * imgWidth / imgHeight);
					}
					good.setPosition((i % 5) * (bgWidth + distance1) + bgWidth / 2 - good.getWidth()/2,
							(i/5) * (bgHeight + distance2) + bgHeight / 2 - good.getHeight() / 2);

					this.addActor(good);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Image priceTag = new Image(GameAtlas.AtlasUI.findRegion("tron"));
				priceTag.setPosition(bgItem.getX() + bgItem.getWidth() - priceTag.getWidth() / 2 - 8f,
						bgItem.getY() - priceTag.getHeight() / 2 + 8f);
				this.addActor(priceTag);

				Label labelPrice = new Label("\u00A2" + good.price, new LabelStyle(FontManager.fontGiaithich, null));
				labelPrice.setPosition(priceTag.getX(),
						priceTag.getY() + priceTag.getHeight() / 2 - FontManager.fontGiaithich.getLineHeight() / 2 - 3f);
				labelPrice.setWidth(priceTag.getWidth());
				labelPrice.setWrap(true);
				labelPrice.setAlignment(Align.bottom);
				this.addActor(labelPrice);
			}
		}
	}

	/**
	 * The five-slot cart: its images, slot occupancy, slot x positions and the running total of
	 * the prices inside it.
	 */
	class Basket {

		int animType = 1;

		float basketHeight = 180f;
		float wheelWidth = 50f;
		float wheelHeight = 50f;
		/**
		 * Wheel radius plus 10, so the wheels, centered on the cart's bottom edge, stay on screen.
		 */
		float basketY = wheelHeight / 2 + 10f;
		/**
		 * One flag per slot, true while a good occupies it; the same index in arrBasketPosX gives
		 * the slot's center x.
		 */
		Array<Boolean> arrBasketPos = new Array<>();
		Array<Float> arrBasketPosX = new Array<>();

		/**
		 * Computed once from basketY's starting value; every good in the cart rests at this y.
		 */
		float posY = basketY + 20f;

		float basketX;
		float basketY0, posX0;

		float basketFrontWidth, basketFrontHeight;
		Image basket_back, basket_front, wheel_first, wheel_second;

		int basketValue;
		float midPoint;
		float basketWidth;

		float adjustDistance = 30f;

		/**
		 * Builds the cart below the store's center line and resets the total and the five slots.
		 * The wheels spin while the bear walks in.
		 */
		private void drawBasket() {

			midPoint = store.getX() + store.groupWidth / 2;
			basketValue = 0;

			arrBasketPos = new Array<>(5);
			arrBasketPosX = new Array<>(5);
			
			for (int i = 0; i < 5; i++) {
				arrBasketPos.add(false);
				// Slots are one store item width (90) apart, centered on midPoint: midPoint minus
				// 180, minus 90, plus 0, plus 90, plus 180.
				arrBasketPosX.add(midPoint - store.itemWidth * 2 + i * store.itemWidth);
			}

			basket_back = new Image(GameAtlas.AtlasCommon.findRegion("xe_day_mat_trong"));
			basket_front = new Image(GameAtlas.AtlasCommon.findRegion("xe_day_mat_ngoai"));
			wheel_first = new Image(GameAtlas.AtlasCommon.findRegion("banh_xe_day"));
			wheel_second = new Image(GameAtlas.AtlasCommon.findRegion("banh_xe_day"));

			float width = basket_back.getWidth();
			float height = basket_back.getHeight();
			basketWidth = basketHeight * width / height + 0f;
			basketFrontWidth = basketWidth;
			basketFrontHeight = basketFrontWidth * basket_front.getHeight() / basket_front.getWidth();
			basket_back.setSize(basketWidth, basketHeight);
			basket_front.setSize(basketFrontWidth, basketFrontHeight);

			wheel_first.setSize(wheelWidth, wheelHeight);
			wheel_second.setSize(wheelWidth, wheelHeight);

			basketX = store.getX() + store.groupWidth / 2 - basketWidth / 2;
			basketY = wheelHeight / 2 + 10f;

			posX0 = -basketWidth;
			basketY0 = basketY;

			// Wheels sit at 25% and 75% of the cart's width, centered on its bottom edge.
			float wheelX = basketX + 0.75f * basketWidth - wheelWidth / 2;
			float wheelY = basketY0 - wheelHeight / 2;
			wheel_first.setPosition(wheelX, wheelY);

			wheelX = basketX + 0.25f * basketWidth - wheelWidth / 2;
			wheelY = basketY0 - wheelHeight / 2;
			wheel_second.setPosition(wheelX, wheelY);

			// Adding the wheels first puts them behind the cart body; the front image goes last so
			// it covers the goods inside.
			stage.addActor(wheel_first);
			stage.addActor(wheel_second);
			stage.addActor(basket_back);
			stage.addActor(basket_front);

			basket_back.setPosition(basketX, basketY0);
			basket_front.setPosition(basketX, basketY0);

			wheel_first.setOrigin(wheelWidth / 2f, wheelHeight / 2f);
			wheel_second.setOrigin(wheelWidth / 2f, wheelHeight / 2f);
			// Ten full turns during the walk-in of period seconds.
			wheel_first.addAction(Actions.rotateBy(-360 * 10, period));
			wheel_second.addAction(Actions.rotateBy(-360 * 10, period));

		}

		/**
		 * Puts a dropped good into the nearest free slot by straight-line distance from its
		 * bottom-center to the slot point, animates it there, marks the slot, and records it in
		 * arrInBasket and, as a copy, in the explanation list. Example: a good centered at
		 * midPoint plus 70, 10 above posY, is 22.4 from slot 3 and 70.7 from slot 2, so slot 3
		 * wins if free.
		 */
		private void dropGood(Good good) {
			int p = -1;
			float distance = 100000f;

			// Snap the good to the nearest free slot in the cart.
			for (int i = 0; i < arrBasketPos.size; i++) {
				if (arrBasketPos.get(i) == false) {
					float d1 = (arrBasketPosX.get(i) - (good.getX() + good.getWidth() / 2));
					float d2 = (posY - good.getY());
					float d = (float) Math.sqrt(d1 * d1 + d2 * d2);

					if (d < distance) {
						p = i;
						distance = d;
					}
				}
			}
			// p stays -1 only when all slots are taken; the good is then left where it was dropped
			// and not recorded.
			if (p > -1) {
				good.addAction(Actions.moveTo(arrBasketPosX.get(p) - good.getWidth() / 2, posY, 0.3f));
				arrBasketPos.set(p, true);
				good.card = p;
				// The copy keeps the slot number, which ExpGroup uses to order and later remove
				// the entry.
				expGroup.insert(good.copy());
				arrInBasket.add(good);

			}
			// An index past the last child moves the front image back on top of the newly added
			// good.
			basket_front.setZIndex(100);

		}

		/**
		 * True when no slot flag is false.
		 */
		private boolean isFull() {
			for (int i = 0; i < arrBasketPos.size; i++) {
				if (arrBasketPos.get(i) == false) {
					return false;
				}
			}
			return true;
		}

		/**
		 * Plays one of two 0.8-second shakes of the whole cart, alternating on each call: four
		 * pulses to 130% size about each part's center, or four 20-pixel hops.
		 */
		public void animBasket() {
			if (animType == 1) {
				basket_back.setOrigin(basket_back.getWidth() / 2, basket_back.getHeight() / 2);
				basket_back.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
						Actions.scaleTo(1.3f, 1.3f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
						Actions.scaleTo(1.3f, 1.3f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
						Actions.scaleTo(1.3f, 1.3f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));

				basket_front.setOrigin(basket_front.getWidth() / 2, basket_front.getHeight() / 2);
				basket_front.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1f, 1f, 0.1f), Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1f, 1f, 0.1f), Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1f, 1f, 0.1f), Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1f, 1f, 0.1f)));

				wheel_first.setOrigin(wheel_first.getWidth() / 2, wheel_first.getHeight() / 2);
				wheel_first.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1f, 1f, 0.1f), Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1f, 1f, 0.1f), Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1f, 1f, 0.1f), Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1f, 1f, 0.1f)));

				wheel_second.setOrigin(wheel_second.getWidth() / 2, wheel_second.getHeight() / 2);
				wheel_second.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1f, 1f, 0.1f), Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1f, 1f, 0.1f), Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1f, 1f, 0.1f), Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1f, 1f, 0.1f)));

				animType = 2;
			} else if (animType == 2) {

				float x0, y0;
				float y1 = 20f;

				x0 = basket_back.getX();
				y0 = basket_back.getY();
				basket_back.addAction(
						Actions.sequence(Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f)));

				x0 = basket_front.getX();
				y0 = basket_front.getY();
				basket_front.addAction(
						Actions.sequence(Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f)));

				x0 = wheel_first.getX();
				y0 = wheel_first.getY();
				wheel_first.addAction(
						Actions.sequence(Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f)));

				x0 = wheel_second.getX();
				y0 = wheel_second.getY();
				wheel_second.addAction(
						Actions.sequence(Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f)));

				animType = 1;
			}
		}

		/**
		 * Bounces each cart good 20 pixels up and back eight times, 1.6 seconds in all.
		 */
		public void animGoodInBasket() {
			for (int i = 0; i < arrInBasket.size; i++) {
				float x0 = arrInBasket.get(i).getX();
				float y0 = arrInBasket.get(i).getY();
				float y1 = 20f;
				Good good = arrInBasket.get(i);
				good.addAction(
						Actions.sequence(Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
								Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f)));
			}
		}

		/**
		 * Only children of the stage root are checked; goods inside the store group leave when the
		 * group is removed.
		 */
		private void clear() {
			for (Actor actor : stage.getActors()) {
				if (actor instanceof Good) {
					actor.addAction(Actions.removeActor());
				}
			}
		}
	}

	/**
	 * A priced item shown as an image, used for store goods, dragged copies, cart goods, the demo
	 * good and explanation entries.
	 */
	class Good extends Image {
		static final int STATUS_NEW_GOOD_CREATED = 1;
		static final int STATUS_GOOD_IN_BASKET_CHOSEN = 2;

		String goodFileImage;
		String goodFileSound;
		String goodName;
		int price;

		/**
		 * Cart slot index the good occupies, or -1 when it is not in the cart.
		 */
		int card = -1;
		int status;

		/**
		 * Count of identical goods merged into this entry by normalize; 1 for every other good.
		 */
		int quatity = 1;

		/**
		 * The copy has no drawable or size; drawGoods gives explanation copies their own textures.
		 */
		private Good copy() {
			Good good = new Good();
			good.goodFileImage = goodFileImage;
			good.goodName = goodName;
			good.goodFileSound = goodFileSound;
			good.price = price;
			good.card = card;
			good.status = status;
			good.quatity = quatity;
			return good;
		}

		/**
		 * Two goods match on image file and name only, regardless of price or slot, which is what
		 * lets normalize merge repeats.
		 */
		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Good)) {
				return false;
			}
			
			Good good = (Good) o;
			return good.goodFileImage.equals(goodFileImage) && good.goodName.equals(this.goodName);
		}

	}

	/**
	 * Group that draws part of the explanation: either the cart's goods with price labels, or one
	 * total in a box. It also holds the slot-ordered list of cart goods and its merged form.
	 */
	class ExpGroup extends Group {

		float itemWidth = 75f;
		float itemHeight = 75f;
		float goodsWidth, goodsHeight;
		float resultWidth, resultHeight;
		Array<Good> arrChosen = new Array<>();
		Array<Good> arrNormalize = new Array<>();

		Label labelResult;

		public ExpGroup() {
			arrChosen = new Array<>();
		}

		// Merges equal goods into one entry with a quantity.
		private void normalize(Array<Good> arr) {
			// Example: cart goods apple, apple, pear give two entries, apple with quantity 2 and
			// pear with 1. Quantities are raised on copies, so arrChosen is unchanged.
			arrNormalize = new Array<>();
			for (int i = 0; i < arr.size; i++) {
				if (arrNormalize.contains(arr.get(i), false) == false) {
					arrNormalize.add(arr.get(i).copy());
				} else {
					arrNormalize.get(arrNormalize.indexOf(arr.get(i), false)).quatity++;
				}
			}
		}

		/**
		 * Draws the goods side by side, 75 wide each, with a price label under each; the group is
		 * 75 times the count wide and 115 tall.
		 */
		private void drawGoods() {
			goodsWidth = arrChosen.size * itemWidth;
			goodsHeight = itemHeight + 40f;
			for (int i = 0; i < arrChosen.size; i++) {
				Texture texture = new Texture(Gdx.files.internal("items_tinified/" + arrChosen.get(i).goodFileImage));
				// Stored with the store's textures so dispose() frees them.
				store.arrTexture.add(texture);
				Image bmpFrame = new Image(texture);
				arrChosen.get(i).setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
				float imgWidth = bmpFrame.getWidth();
				float imgHeight = bmpFrame.getHeight();
				if (imgWidth >= imgHeight) {
					arrChosen.get(i).setWidth(itemWidth);
					arrChosen.get(i).setHeight(itemWidth * imgHeight / imgWidth);
				} else {
					arrChosen.get(i).setHeight(itemHeight);
					arrChosen.get(i).setWidth(itemHeight * imgWidth / imgHeight);
				}

				arrChosen.get(i).setPosition(i * itemWidth, 40f);

				addActor(arrChosen.get(i));

				Label labelPrice = new Label("",
						new LabelStyle(FontManager.fontGiaithich, new Color(0.5058824f, 0.32156864f, 0.12941177f, 1)));
				labelPrice.setPosition(i * itemWidth, 20f);
				labelPrice.setWidth(itemWidth);
				labelPrice.setWrap(true);
				labelPrice.setAlignment(Align.center);
				labelPrice.setText("\u00A2" + arrChosen.get(i).price);
				addActor(labelPrice);
			}
		}

		/**
		 * Draws a value with a cent sign centered over a 120-by-80 box; resultWidth and
		 * resultHeight let the caller center the group.
		 */
		private void drawResult(int value) {
			resultWidth = labelResultWidth;
			resultHeight = inputHeight;

			Image input = new Image(
					new NinePatchDrawable(new NinePatch(GameAtlas.AtlasUI.findRegion("box_dungchung"), 22, 22, 22, 22)));
			input.setSize(inputWidth, inputHeight);
			input.setPosition(labelResultWidth / 2 - inputWidth / 2, resultHeight / 2 - inputHeight / 2);
			addActor(input);

			labelResult = new Label("",
					new LabelStyle(FontManager.fontGiaithich, new Color(0.5058824f, 0.32156864f, 0.12941177f, 1)));
			labelResult.setPosition(0, resultHeight / 2 - FontManager.fontGiaithich.getLineHeight() / 2 - 2);
			labelResult.setWidth(labelResultWidth);
			labelResult.setWrap(true);
			labelResult.setAlignment(Align.bottom);
			labelResult.setText(value + "\u00A2");
			addActor(labelResult);
		}

		// Keeps arrChosen ordered by cart slot.
		private void insert(Good newGood) {
			// Keeps arrChosen ordered by slot: with slots 0, 2, 3 held, a good in slot 1 goes in
			// before slot 2, and one in slot 4 is appended. Two goods never share a slot, so no
			// duplicate case arises.
			int size = arrChosen.size;
			if (size == 0) {
				arrChosen.add(newGood);
				return;
			}

			if (newGood.card <= arrChosen.get(size - 1).card) {
				for (int i = 0; i < size; i++) {
					if (newGood.card < arrChosen.get(i).card) {
						arrChosen.insert(i, newGood);
						return;
					}
				}
			} else {
				arrChosen.add(newGood);
			}
		}

		/**
		 * Removes the first entry holding the same slot; nothing happens if none does.
		 */
		private void remove(Good oldGood) {
			int size = arrChosen.size;

			for (int i = 0; i < size; i++) {
				if (oldGood.card == arrChosen.get(i).card) {
					arrChosen.removeIndex(i);
					return;
				}
			}
		}
	}

	/**
	 * Each gesture callback returns false, leaving gestures unhandled here; touches are handled by
	 * the custom stage instead.
	 */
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

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	/**
	 * Returns the custom stage so the parent screen works with the one that has the drag handling.
	 */
	@Override
	public Stage getStage() {
		return stage;
	}

	/**
	 * Length in seconds of one help demo, set from the first good's price by getDemoDuration.
	 */
	float demoDuration = 0f;

	/**
	 * Returns the first store good whose rectangle, in stage coordinates and edges included,
	 * contains the point, or null outside the drag window set by startGame and finishGame.
	 */
	private Good hitGoodInStore(float xx, float yy) {

		if (!startGame) {
			return null;
		}
		if (finishGame) {
			return null;
		}
		for (int i = 0; i < store.arrGoods.size; i++) {
			float x = stage.getStageLocation(store.arrGoods.get(i)).x;
			float y = stage.getStageLocation(store.arrGoods.get(i)).y;
			float width = store.arrGoods.get(i).getWidth();
			float height = store.arrGoods.get(i).getHeight();

			if (x <= xx && xx <= x + width && y <= yy && yy <= y + height) {
				return store.arrGoods.get(i);
			}
		}
		return null;
	}

	/**
	 * True when the point lies within the cart's back image, edges included; the goods themselves
	 * are not checked.
	 */
	private boolean isGoodInBasket(float xTouch, float yTouch) {
		float x = basket.basket_back.getX();
		float y = basket.basket_back.getY();
		float width = basket.basket_back.getWidth();
		float height = basket.basket_back.getHeight();

		if (x <= xTouch && xTouch <= x + width && y <= yTouch && yTouch <= y + height) {
			return true;
		}
		return false;
	}

	/**
	 * Like hitGoodInStore but over the goods in the cart; on a hit it also records the good's
	 * index for touchDown.
	 */
	private Good hitGoodInBasket(float xx, float yy) {
		if (!startGame) {
			return null;
		}
		if (finishGame) {
			return null;
		}
		if (arrInBasket.size == 0) {
			return null;
		}
		for (int i = 0; i < arrInBasket.size; i++) {
			float x = stage.getStageLocation(arrInBasket.get(i)).x;
			float y = stage.getStageLocation(arrInBasket.get(i)).y;
			float width = arrInBasket.get(i).getWidth();
			float height = arrInBasket.get(i).getHeight();

			if (x <= xx && xx <= x + width && y <= yy && yy <= y + height) {
				hitGoodInBasketIndex = i;
				return arrInBasket.get(i);
			}
		}
		return null;
	}

	/**
	 * Plays the item's name, then the costs sound len seconds later, then the price's value sound
	 * 0.6 seconds after that; arrValueSound is indexed by price. Returns len plus 2.3 seconds.
	 */
	float playItemSound(final Good good) {
		final float len = game.sound.arrItemSound.get(good.goodFileSound).length;
		Timer.schedule(new Task() {

			@Override
			public void run() {
				game.sound.arrItemSound.get(good.goodFileSound).sound.play();
				Timer.schedule(new Task() {
					@Override
					public void run() {
						game.sound.costs.play();
						Timer.schedule(new Task() {
							@Override
							public void run() {
								game.sound.arrValueSound.get(good.price).play();
							}
						}, 0.6f);
					}
				}, len);
			}
		}, 0f);
		return len + 0.6f + 1.7f;
	}

	void stopItemSound(Good good) {
		// Clears every pending task on the shared timer, not only sound tasks, so callers must
		// reschedule any task they still need.
		Timer.instance().clear();
		
		game.sound.arrItemSound.get(good.goodFileSound).sound.stop();
		game.sound.costs.stop();
		game.sound.arrValueSound.get(good.price).stop();

	}

	/**
	 * Matches the hand demo's length: a one-digit price takes 1.2 + 1 + 0.2 + 0.3 + 0.6 + 0.2 +
	 * 0.3 + 1 = 4.8 seconds, and a two-digit price adds a 1.5-second tens press but shortens the
	 * units move to 0.5, giving 5.8.
	 */
	private void getDemoDuration() {
		demoDuration = store.arrGoods.get(0).price / 10 > 0 ? 5.8f : 4.8f;
	}

	/**
	 * True while a demo animation is playing; any touch then ends it through clearDemo.
	 */
	boolean isDemo = false;

	/**
	 * Creates the hidden hand over the first store good and starts the repeating demo after 3
	 * seconds. Repeats then come every demoDuration plus 7 seconds, so 11.8 for a one-digit price.
	 */
	private void help() {
		if (taskHelp.isScheduled()) {
			taskHelp.cancel();
		}

		Good good = store.arrGoods.get(0);

		hand = new Image(GameAtlas.AtlasCommon.findRegion("hand2"));
		// Keeps the hand image's aspect ratio at a width of 80.
		handHeight = handWidth * hand.getHeight() / hand.getWidth();
		hand.setSize(handWidth, handHeight);

		// The good's position is local to the store, so the store's position is added to get stage
		// coordinates.
		handX = store.getX() + good.getX() + good.getWidth()/2 - 30;
		handY = store.getY() + good.getY() + good.getHeight()/2 - handHeight;

		hand.setPosition(handX, handY);
		hand.setVisible(false);
		stage.addActor(hand);
		
		getDemoDuration();
		Debug.log("demoDuration=" + demoDuration);
		
		Timer.schedule(taskHelp, 3f, demoDuration + 7f);
	}

	float handX, handY;

	Image hand;

	float handWidth = 80f;

	/**
	 * Stops the demo and removes its good. Resetting the pad to an empty result also empties the
	 * total label on the next frame.
	 */
	private void clearDemo() {
		isDemo = false;
		
		if (hand != null) {
			hand.clearActions();
			hand.setVisible(false);
		}
		if (demo != null) {
			demo.clearActions();
			demo.remove();
			demo = null;
		}
		padCal.setResult("");
	}
	
	// Demo: moves the first good into the cart and types its price on the pad.
	Timer.Task taskHelp = new Task() {
		@Override
		public void run() {
			
			// The demo only runs while the cart is empty; once the child has dropped a good it
			// does nothing.
			if (arrInBasket.size > 0) {
				return;
			}
			
			clearDemo();
			isDemo = true;
			
			final Good good = store.arrGoods.get(0);

			// The demo good is never put in arrInBasket or added to basketValue, so the cart's
			// real state is unaffected.
			demo = new Good();
			demo.goodFileImage = good.goodFileImage;
			demo.goodName = good.goodName;
			demo.price = good.price;

			try {
				demo.setDrawable(good.getDrawable());
			} catch (Exception e) {
				e.printStackTrace();
			}
			demo.setPosition(store.getX() + good.getX(), store.getY() + good.getY());
			demo.setWidth(good.getWidth());
			demo.setHeight(good.getHeight());
			stage.addActor(demo);
			
			// The demo good slides into the middle slot (index 2 of 5), taking 1.2 seconds, like
			// the hand.
			demo.addAction(Actions.sequence(
					Actions.moveTo(basket.arrBasketPosX.get(basket.arrBasketPosX.size / 2) - demo.getWidth()/2, 
							basket.posY, 1.2f),
					new Action() {
						@Override
						public boolean act(float delta) {
							// Brings the cart's front back over the demo good once it has arrived.
							basket.basket_front.setZIndex(100);
							return true;
						}
					}));
			
			hand.setPosition(handX, handY);
			hand.setVisible(true);
			hand.setZIndex(100);

			int price = demo.price;
			// Splits the price into digits: 12 gives units 2 and tens 1, while 7 gives units 7 and
			// tens 0.
			final int dvi = price % 10;
			final int chuc = price / 10;
			float interval = 1f;

			hand.addAction(
					Actions.sequence(Actions.moveTo(basket.arrBasketPosX.get(basket.arrBasketPosX.size / 2) - 30f,
							basket.posY + good.getHeight()/2 - handHeight, 1.2f), 
							new Action() {
								@Override
								public boolean act(float delta) {
									// Runs when the hand reaches the cart and adds the tens press
									// as a separate sequence. The outer delay of interval plus 0.5
									// matches its length, 1 + 0.1 + 0.1 + 0.3 = 1.5 seconds, so
									// the units press starts just after it ends.
									if (chuc > 0) {
										hand.addAction(Actions.sequence(
												Actions.moveTo(padCal.getX() + padCal.pad.get(chuc).getX() + padCal.padWidth / 2 - 25f,
														padCal.getY() + padCal.pad.get(chuc).getY() + padCal.padHeight / 2 - handHeight - 10f, interval), 
												Actions
														.scaleTo(1.2f, 1.2f, 0.1f),
												Actions.scaleTo(1f, 1f, 0.1f),
												Actions.run(new Runnable() {
													@Override
													public void run() {
														InputEvent event = new InputEvent();
														event.setType(InputEvent.Type.touchDown);
														// A synthetic down then up event, 0.3 seconds apart,
														// makes the pad button respond as to a real press.
														padCal.pad.get(chuc).fire(event);
													}
												}),
												Actions.delay(0.3f),
												Actions.run(new Runnable() {
													@Override
													public void run() {
														InputEvent event = new InputEvent();
														event.setType(InputEvent.Type.touchUp);
														padCal.pad.get(chuc).fire(event);
													}
												})));

									}
									return true;
								}
					}, Actions.delay(chuc > 0 ? interval + 0.5f : 0f), 
							Actions.moveTo(
									padCal.getX() + padCal.pad.get(dvi).getX() + padCal.padWidth / 2 - 25f,
									padCal.getY() + padCal.pad.get(dvi).getY() + padCal.padHeight / 2 - handHeight - 10f,
									chuc > 0 ? 0.5f : interval),
							Actions.scaleTo(1.2f, 1.2f,0.1f), 
							Actions.scaleTo(1f, 1f, 0.1f),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									InputEvent event = new InputEvent();
									event.setType(InputEvent.Type.touchDown);
									padCal.pad.get(dvi).fire(event);
								}
							}), 
							Actions.delay(0.3f),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									InputEvent event = new InputEvent();
									event.setType(InputEvent.Type.touchUp);
									padCal.pad.get(dvi).fire(event);
								}
							}),
							
							Actions.moveTo(
									padCal.getX() + padCal.btnSubmit.getX() + padCal.submitWidth / 2f - 25f,
									padCal.getY() + padCal.btnSubmit.getY() + padCal.submitHeight / 2 - handHeight, 0.6f),
							Actions.scaleTo(1.2f, 1.2f, 0.1f), 
							Actions.scaleTo(1f, 1f, 0.1f), 
							Actions.run(new Runnable() {
								@Override
								public void run() {
									InputEvent event = new InputEvent();
									event.setType(InputEvent.Type.touchDown);
									padCal.btnSubmit.fire(event);
								}
							}), 
							Actions.delay(0.3f),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									InputEvent event = new InputEvent();
									event.setType(InputEvent.Type.touchUp);
									padCal.btnSubmit.fire(event);
								}
							}),
							
							Actions.run(new Runnable() {
								@Override
								public void run() {
									// Bounces the demo good and the result row once the demo
									// answer is submitted.
									animDemoInBasket();
								}
							}),
							
							Actions.delay(1f),
							new Action() {
								@Override
								public boolean act(float delta) {
									// The demo cleans up after itself 1 second after the bounce
									// starts.
									clearDemo();
									return true;
								}
							}						
					));
		}
	};		
		
		/**
		 * Bounces the demo good, the equals sign, the total label and its box 20 pixels four
		 * times, 0.8 seconds in all.
		 */
		private void animDemoInBasket() {
			
			float x0, y0;
			float y1 = 20f;

			x0 = demo.getX();
			y0 = demo.getY();
			demo.addAction(
					Actions.sequence(Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
							Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
							Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
							Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f)));
			
			x0 = equal.getX();
			y0 = equal.getY();
			equal.addAction(
					Actions.sequence(Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
							Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
							Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
							Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f)));
			
			x0 = labelTotalValue.getX();
			y0 = labelTotalValue.getY();
			labelTotalValue.addAction(
					Actions.sequence(Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
							Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
							Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
							Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f)));
			
			x0 = input.getX();
			y0 = input.getY();
			input.addAction(
					Actions.sequence(Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
							Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
							Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f),
							Actions.moveTo(x0, y0 + y1, 0.1f), Actions.moveTo(x0, y0, 0.1f)));
		}
		
		@Override
		public void cleanGarbage() {
			
		}

		@Override
		protected void onBackKeyPress() {
			super.onBackKeyPress();
		}

		/**
		 * Passes the touch to the parent but always reports it as unhandled.
		 */
		@Override
		public boolean touchDown(float x, float y, int pointer, int button) {
			super.touchDown(x, y, pointer, button);
			return false;
		}

		/**
		 * Creates the screen on first use and returns the same instance afterwards.
		 */
		public static Screen getInstance() {
			if (instance == null) {
				instance = new GameGoMarketScreen();
			}
			return instance;
		}
	}

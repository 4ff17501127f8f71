/*
 * Builds the sticker board screen: a centered background, a title, farm, forest and locked tiles,
 * a choice marker under each open tile, "playing" and "completed" badges, a close button and a
 * purchase banner. Each show() clears the stage, frees the textures of the last visit and rebuilds
 * everything in start(). start() reads saved progress from preferences before drawing the markers.
 * Picking a marker saves the active subject through Settings, while tapping a tile copies that
 * subject and its gift count into Sticker's static fields and opens StickerPicture. Every texture
 * this class creates goes through loadTexture so the next show() can dispose it.
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.buy.PopupBuy;
import com.belviren.coinjunior.common.FirebaseHolding;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.object.Sticker;
import com.belviren.coinjunior.screen.main.HomeScreen;
import com.belviren.coinjunior.screen.main.ParentScreen;

public class StickerBoard extends ParentScreen {
	/**
	 * Holds the single board created lazily by getInstance, so one stage and texture list are
	 * reused across visits.
	 */
	public static StickerBoard instance;
	private MyStage stage = new MyStage();
	/**
	 * Read once when the board is built; all later layout uses these fixed stage dimensions.
	 */
	private float stageWidth = stage.getWidth();
	private float stageHeight = stage.getHeight();
	/**
	 * Owns every texture made through loadTexture until the next show() disposes them.
	 */
	private final Array<Texture> textures = new Array<Texture>();
	Image title, grass, btnClose, completedFarm, completedForest, playing;
	Image item_farm, item_forest, item_lock;
	Image bg;
	float bgWidth, bgHeight;
	Choice choiceFarm, choiceForest;
	BuyBanner banner;
	PopupBuy popupBuy;

	/**
	 * Gift indices read from preferences and raised in getSubjectInfo to at least the sticker
	 * start number from Firebase.
	 */
	int iGiftFarm, iGiftForest, iGift;
	int indexSubject;
	String subjectName;

	@Override
	public void show() {
		super.show();
		game.firebase.recordScreen(FirebaseHolding.VAL_STICKER_BOARD);
		game.sound.loadFarmStickerSound();
		game.sound.loadForestStickerSound();

		// setup stage
		stage.clear();
		// The stage is cleared first so no actor still refers to a texture being freed; without
		// this loop each visit would leave the previous textures alive.
		for (Texture texture : textures) {
			texture.dispose();
		}
		textures.clear();

		// start run stage
		start();

	}

	@Override
	public void render(float delta) {
		super.render(delta);
		// update() returns true once queued assets have finished loading, and from then on the two
		// sticker sounds are fetched on every frame.
		if (game.asset.update()) {
			game.sound.getFarmStickerSound();
			game.sound.getForestStickerSound();
		}
	}

	private Texture loadTexture(String path) {
		Texture texture = new Texture(Gdx.files.internal(path));
		textures.add(texture);
		return texture;
	}

	private void start() {
		// bg
		bg = new Image(loadTexture("sticker/sticker_board/bg_sticker.jpg"));
		bgWidth = bg.getWidth();
		bgHeight = bg.getHeight();
		// Centers the background, so an image larger than the stage is trimmed evenly; a 1400x800
		// image on a 1280x720 stage lands at (-60, -40).
		bg.setPosition(stageWidth / 2 - bgWidth / 2, stageHeight / 2 - bgHeight / 2);
		stage.addActor(bg);

		title = new Image(loadTexture("sticker/sticker_board/my_stickers.png"));
		grass = new Image(loadTexture("sticker/sticker_board/grass.png"));
		item_farm = new Image(loadTexture("sticker/sticker_board/item_farm.png"));
		item_forest = new Image(loadTexture("sticker/sticker_board/item_forest.png"));
		item_lock = new Image(loadTexture("sticker/sticker_board/item_lock.png"));

		// All three tiles are laid out with the forest tile's size: for a 300-wide tile on a
		// 1280-wide stage, forest sits at x=490, farm at 490-300-50=140, and lock at
		// 640+150+50=840.
		float item_width = item_forest.getWidth();
		float item_height = item_forest.getHeight();

		title.setPosition(stageWidth / 2 - title.getWidth() / 2, stageHeight - 111);
		grass.setPosition(stageWidth / 2 - grass.getWidth() / 2, 0);
		item_farm.setPosition(stageWidth / 2 - item_width / 2 - item_width - 50,
				stageHeight / 2 - item_height / 2 + 20);
		item_forest.setPosition(stageWidth / 2 - item_width / 2, stageHeight / 2 - item_height / 2 + 20);
		item_lock.setPosition(stageWidth / 2 + item_width / 2 + 50, stageHeight / 2 - item_height / 2 + 20);

		stage.addActor(title);
		stage.addActor(grass);
		stage.addActor(item_farm);
		stage.addActor(item_forest);
		stage.addActor(item_lock);

		// setup choice
		getSubjectInfo();
		// getSubjectInfo must run first because drawChoices and the drawCompleted call inside it
		// read indexSubject and the farm and forest gift counts.
		drawChoices(indexSubject);

		// btn close
		btnClose = new Image(loadTexture("sticker/btn_close.png"));
		btnClose.setPosition(stageWidth - 10 - btnClose.getWidth(), stageHeight - 10 - btnClose.getHeight());
		stage.addActor(btnClose);

		btnClose.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Blocks until queued assets are loaded before the screen changes.
				game.asset.finishLoading();

				// The 0.2 second delay runs through the stage's actions, so the switch to the home
				// screen happens on a later frame.
				btnClose.addAction(Actions.sequence(Actions.delay(.2f), new Action() {
					@Override
					public boolean act(float delta) {
						game.setScreen(HomeScreen.getInstance());
						return true;
					}
				}));

				game.firebase.showInterstitialHomeBack();
			}
		});

		item_farm.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Disabled at once so a second tap cannot start the picture screen twice; the next
				// show() rebuilds the tile with touch re-enabled after the fade.
				item_farm.setTouchable(Touchable.disabled);

				game.asset.finishLoading();
				game.sound.getFarmStickerSound();
				// StickerPicture receives the chosen subject and its gift count through these
				// static Sticker fields, so they must be set before setScreen.
				Sticker.showGift = false;
				Sticker.indexSubject = Sticker.INDEX_FARM;
				Sticker.curSubject = Sticker.ENUM_STICKERS.FARM;
				Sticker.iGift = iGiftFarm;
				game.setScreen(StickerPicture.getInstance());
			}
		});

		item_forest.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				item_forest.setTouchable(Touchable.disabled);

				game.asset.finishLoading();
				game.sound.getForestStickerSound();
				Sticker.showGift = false;
				Sticker.indexSubject = Sticker.INDEX_FOREST;
				Sticker.curSubject = Sticker.ENUM_STICKERS.FOREST;
				Sticker.iGift = iGiftForest;
				game.setScreen(StickerPicture.getInstance());
			}
		});

		banner = new BuyBanner();
		banner.setPosition(stageWidth - banner.getWidth() - 10, 10);
		stage.addActor(banner);

		banner.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.firebase.recordPopupBuy(FirebaseHolding.VAL_STICKER_BOARD_BUYNOW_BUTTON);
				game.sound.button_click.play();
				// A new popup is built and added on each tap of the banner.
				popupBuy = new PopupBuy(game);
				popupBuy.draw();
				stage.addActor(popupBuy);
			}
		});

		updatePurchaseSuccess();

		lockInteraction();
	}

	/**
	 * Removes the banner once a purchase is recorded; the null check means a second call, or a
	 * call after the banner is gone, does nothing.
	 */
	public void updatePurchaseSuccess() {
		if (Settings.isBuyDone && banner != null) {
			banner.setVisible(false);
			banner.remove();
			banner = null;
		}
	}

	private void lockInteraction() {
		btnClose.setTouchable(Touchable.disabled);
		item_farm.setTouchable(Touchable.disabled);
		item_forest.setTouchable(Touchable.disabled);

		// Fade-in and the timer share the 1.5 second length, so the buttons become tappable as
		// they reach full opacity.
		btnClose.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 1.5f)));
		item_farm.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 1.5f)));
		item_forest.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 1.5f)));

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				btnClose.setTouchable(Touchable.enabled);
				item_farm.setTouchable(Touchable.enabled);
				item_forest.setTouchable(Touchable.enabled);
			}
		}, 1.5f);
	}

	private void getSubjectInfo() {
		Preferences pref = Gdx.app.getPreferences(Settings.CoinJuniorSticker);
		// Missing keys fall back to index 0 and "FARM", with every gift count starting at 0.
		indexSubject = pref.getInteger(Settings.PREF_STICKER_SUBJECT_INDEX, 0);
		subjectName = pref.getString(Settings.PREF_STICKER_SUBJECT, "FARM");
		iGift = pref.getInteger(Settings.PREF_STICKER_GIFT_INDEX, 0); // current number
																		// gift
		iGiftFarm = pref.getInteger(Settings.PREF_FARM_STICKER_GIFT_INDEX, 0);
		iGiftForest = pref.getInteger(Settings.PREF_FOREST_STICKER_GIFT_INDEX, 0);

		// Each count is floored at the Firebase start number; with a start of 3, a saved 0 becomes
		// 3.
		if (iGift < game.firebase.getNumberStickerStart()) {
			iGift = game.firebase.getNumberStickerStart();
		}

		if (iGiftFarm < game.firebase.getNumberStickerStart()) {
			iGiftFarm = game.firebase.getNumberStickerStart();
		}

		if (iGiftForest < game.firebase.getNumberStickerStart()) {
			iGiftForest = game.firebase.getNumberStickerStart();
		}
	}

	class MyStage extends Stage {
		public MyStage() {
			super(game.viewport);
		}

		/**
		 * Any pointer after the first is reported as handled and never reaches the actors, so only
		 * one finger interacts at a time.
		 */
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			// ignore extra fingers (multi-touch)
			if (pointer > 0)
				return true;

			return super.touchDown(screenX, screenY, pointer, button);
		}
	}

	@Override
	public Stage getStage() {
		return stage;
	}

	public static Screen getInstance() {
		if (instance == null) {
			instance = new StickerBoard();
		}
		return instance;
	}

	class Choice extends Group {
		Image btnChoiceNormal, btnChoice;
		/**
		 * Offset of the chosen mark inside the group.
		 */
		float x = 20, y = 20;
		boolean chosen = false;

		public Choice(boolean chosen) {
			this.chosen = chosen;

			btnChoiceNormal = new Image(loadTexture("sticker/sticker_board/choice_normal.png"));
			btnChoice = new Image(loadTexture("sticker/sticker_board/choice.png"));

			btnChoiceNormal.setPosition(0, 0);
			addActor(btnChoiceNormal);

			btnChoice.setPosition(x, y);
			addActor(btnChoice);
			btnChoice.setVisible(chosen);

			// The group is sized to cover both images; a 60x60 base with a 50x50 mark at (20, 20)
			// gives 70x70.
			setSize(btnChoiceNormal.getWidth() > btnChoice.getWidth() + x ? btnChoiceNormal.getWidth()
					: btnChoice.getWidth() + x, btnChoiceNormal.getHeight() > btnChoice.getHeight() + y
							? btnChoiceNormal.getHeight() : btnChoice.getHeight() + y);
		}

		void setChosen() {
			chosen = true;
			btnChoice.setVisible(chosen);
		}

		void clearChosen() {
			chosen = false;
			btnChoice.setVisible(chosen);
		}
	}

	/**
	 * Runs at the end of drawChoices and needs choiceFarm and choiceForest to exist already. Both
	 * badges use the same image, loaded twice as two tracked textures.
	 */
	private void drawCompleted() {
		completedFarm = new Image(loadTexture("sticker/sticker_board/completed.png"));
		completedForest = new Image(loadTexture("sticker/sticker_board/completed.png"));
		float completedFarmX = item_farm.getX() + item_farm.getWidth() / 2 - completedFarm.getWidth() / 2;
		float completedFarmY = item_farm.getY() - completedFarm.getHeight() - 10;
		float completedForestX = item_forest.getX() + item_forest.getWidth() / 2 - completedForest.getWidth() / 2;
		float completedForestY = item_forest.getY() - completedForest.getHeight() - 10;

		completedFarm.setPosition(completedFarmX, completedFarmY);
		completedForest.setPosition(completedForestX, completedForestY);

		// A subject counts as completed once its gift index reaches that subject's sticker count;
		// its marker is then hidden, so it no longer takes taps.
		if (iGiftFarm >= Sticker.ENUM_STICKERS.FARM.NUMBER()) {
			choiceFarm.setVisible(false);
			completedFarm.setVisible(true);
		} else {
			choiceFarm.setVisible(true);
			completedFarm.setVisible(false);
		}

		if (iGiftForest >= Sticker.ENUM_STICKERS.FOREST.NUMBER()) {
			choiceForest.setVisible(false);
			completedForest.setVisible(true);
		} else {
			choiceForest.setVisible(true);
			completedForest.setVisible(false);
		}

		stage.addActor(completedFarm);
		stage.addActor(completedForest);
	}

	private void drawChoices(int index) {
		playing = new Image(loadTexture("sticker/sticker_board/playing.png"));
		float xFarmPlaying = item_farm.getX() + item_farm.getWidth() / 2 - playing.getWidth() / 2;
		float yFarmPlaying = item_farm.getY() - playing.getHeight() - 10;
		float xForestPlaying = item_forest.getX() + item_forest.getWidth() / 2 - playing.getWidth() / 2;
		float yForestPlaying = item_forest.getY() - playing.getHeight() - 10;
		// Any index other than farm or forest is drawn as farm.
		switch (index) {
		case Sticker.INDEX_FARM:
			choiceFarm = new Choice(true);
			choiceForest = new Choice(false);
			playing.setPosition(xFarmPlaying, yFarmPlaying);
			break;
		case Sticker.INDEX_FOREST:
			choiceFarm = new Choice(false);
			choiceForest = new Choice(true);
			playing.setPosition(xForestPlaying, yForestPlaying);
			break;
		default: // as farm
			choiceFarm = new Choice(true);
			choiceForest = new Choice(false);
			playing.setPosition(xFarmPlaying, yFarmPlaying);
			break;
		}

		// Each marker sits 20 in from the tile's right edge and 10 below its bottom.
		choiceFarm.setPosition(item_farm.getX() + item_farm.getWidth() - choiceFarm.getWidth() - 20,
				item_farm.getY() - 10);
		choiceForest.setPosition(item_forest.getX() + item_forest.getWidth() - choiceForest.getWidth() - 20,
				item_forest.getY() - 10);

		stage.addActor(choiceFarm);
		stage.addActor(choiceForest);
		stage.addActor(playing);

		choiceFarm.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.sound.button_click.play();
				// Tapping the marker that is already chosen only plays the click sound.
				if (choiceFarm.chosen) {
					return;
				}
				choiceFarm.setChosen();
				choiceForest.clearChosen();
				playing.setPosition(xFarmPlaying, yFarmPlaying);

				/* save */
				indexSubject = Sticker.INDEX_FARM;
				subjectName = Sticker.getSubjectName(indexSubject);
				// The active gift count follows the chosen subject, and all three values are saved
				// together.
				iGift = iGiftFarm;
				Settings.saveStickerSubjectInfo(indexSubject, subjectName, iGift);
			}
		});

		choiceForest.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.sound.button_click.play();
				if (choiceForest.chosen) {
					return;
				}
				choiceForest.setChosen();
				choiceFarm.clearChosen();
				playing.setPosition(xForestPlaying, yForestPlaying);

				/* save */
				indexSubject = Sticker.INDEX_FOREST;
				subjectName = Sticker.getSubjectName(indexSubject);
				iGift = iGiftForest;
				Settings.saveStickerSubjectInfo(indexSubject, subjectName, iGift);
			}
		});

		drawCompleted();
	}

	/**
	 * Banner group whose size is taken from its background image, so start() can right-align it
	 * against the stage edge.
	 */
	class BuyBanner extends Group {
		float width, height;
		Image bgBuyBanner, icon;
		Label labelDes;

		public BuyBanner() {
			draw();
		}

		void draw() {
			bgBuyBanner = new Image(loadTexture("buy_tinified/bg_buy_banner.png"));

			bgBuyBanner.setPosition(0, 0);
			addActor(bgBuyBanner);

			width = bgBuyBanner.getWidth();
			height = bgBuyBanner.getHeight();

			icon = new Image(loadTexture("buy_tinified/icon_banner.png"));
			// The icon sits 30 from the left and is centered vertically.
			icon.setPosition(30, height / 2 - icon.getHeight() / 2);
			addActor(icon);

			Label.LabelStyle labelStyle = new Label.LabelStyle(game.font.fontLesson, Color.WHITE);
			labelDes = new Label("Unlimited access to all lessons, levels", labelStyle);
			// Centered on one line's height; the wrap width is the banner width minus the icon and
			// both gaps, so longer text wraps within the banner.
			labelDes.setPosition(icon.getX() + icon.getWidth() + 10, height / 2 - game.font.fontLesson.getLineHeight() / 2);
			labelDes.setWidth(width - 30 - icon.getWidth() - 10);
			labelDes.setWrap(true);
			addActor(labelDes);

			setSize(width, height);
		}
	}
}

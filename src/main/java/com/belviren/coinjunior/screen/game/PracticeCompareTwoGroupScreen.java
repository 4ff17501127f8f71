/*
 * Runs a practice round in which the player picks which of two coin groups is worth more, then
 * shows either a celebration or a scrollable worked explanation. show clears the reused stage and
 * calls start, which plays the question audio, keeps coins disabled for its length and schedules
 * taskDrawCoinGroups to build both MyGroup instances, their frames and the falling-coin animation
 * after the same delay. MyStage turns a press and release on a frame into groupSelected, and the
 * submit listener compares the two totalValue fields. A wrong answer clears the round and
 * drawExplanation stacks counting sentences bottom-up inside a scroll pane; hide calls dispose,
 * which frees the textures and fonts this class created with new.
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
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
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.common.FontManager;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.CoinMath;
import com.belviren.coinjunior.object.Fireworks;
import com.belviren.coinjunior.object.GameAtlas;
import com.belviren.coinjunior.object.StarBunch;
import com.belviren.coinjunior.screen.main.GameParentScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reached through getInstance, so the same object is shown again and again; start therefore
 * rebuilds every actor, font and style each time, and dispose drops them on hide.
 */
public class PracticeCompareTwoGroupScreen extends GameParentScreen {

	private BitmapFont font;
	private Label labelQuestion;
	private Label.LabelStyle textLabelStyle;
	private ImageTextButton btnSubmit;
	private ImageTextButton.ImageTextButtonStyle buttonStyle;
	/**
	 * Custom stage created once in the constructor and kept across shows; show clears its actors
	 * instead of replacing it.
	 */
	private MyStage stage;
	/**
	 * Left (tag 1) and right (tag 2) coin groups, rebuilt each round in drawCoinGroups and moved
	 * into the explanation scroll content on a wrong answer.
	 */
	private MyGroup group1, group2;
	/**
	 * Selection frames drawn behind the groups; MyStage hit-tests these rectangles, not the
	 * groups, so a press anywhere in the padded frame counts.
	 */
	private Image box1, box2;
	private NinePatchDrawable drawableNormal, drawableSelected;
	Label.LabelStyle labelStyleGiaithich;
	Image bgGiaithich, khungGiaithich, btnScrollDown, btnSound, preview, solve;
	Label lblSorry;
	BitmapFont fontGiaithich, fontGiaithichGreen, fontGiaithichPink;
	ImageTextButton btnGotit;
	TextureRegionDrawable dMusicOn, dMusicOff;
	public static PracticeCompareTwoGroupScreen instance;
	ScrollPane sp;
	/**
	 * 0 means nothing chosen yet; 1 or 2 is the tag of the group whose frame was last released on.
	 */
	int groupSelected = 0;
	MyGroup expGroupCorrect, expGroupIncorrect;
	Group grpExp;
	/**
	 * padding is the gap between a group and its frame on each side; previewHalfWidth and
	 * grpExpWidth are set in initExplanation and size the explanation content.
	 */
	float padding = 25, previewHalfWidth, grpExpWidth;
	/**
	 * While true, MyStage skips group hit-testing and passes every press straight to the actors,
	 * so the scroll pane and explanation buttons receive it.
	 */
	boolean isExplanation = false;
	/**
	 * Insets of the explanation frame from the stage edges, also used to place the sound toggle.
	 */
	float marginHorizontal = 70, marginVertical = 30;
	/**
	 * padNinePatch is both the nine-patch border of the explanation frame and the inset of the
	 * scroll pane inside it; curValue1 and curValue2 hold the cent totals summed while building
	 * the explanation text.
	 */
	int padNinePatch = 70, curValue1 = 0, curValue2 = 0;
	/**
	 * Width reserved for the vertical scroll bar: taken off the content width and added back to
	 * the pane width.
	 */
	float scrollWidth = 17;

	public PracticeCompareTwoGroupScreen() {
		stage = new MyStage();
		// Stage size is read once here and reused for all later layout.
		stageWidth = stage.getWidth();
		stageHeight = stage.getHeight();
	}

	@Override
	public void show() {
		super.show();
		// Removes actors left from the previous round, since the same stage instance is reused.
		stage.clear();
		start();
	}

	@Override
	public void hide() {
		super.hide();
		// Every hide frees this round's resources; a later show rebuilds them through start.
		dispose();
	}

	@Override
	public void dispose() {
		btnGameSound = null;
		// The shared task object is cancelled so a pending coin drop cannot run after the fields
		// below are nulled.
		taskDrawCoinGroups.cancel();
		// Only set once an explanation has been shown.
		if (taskPlayExpMusic != null) taskPlayExpMusic.cancel();
		game.sound.which_is_more.stop();
		game.sound.falling_coins.stop();
		if(game.sound.bg_explaining.isPlaying()) {
			game.sound.bg_explaining.stop();
		}
		// dMusicOn is set in createButtons, so a non-null value means the button textures and
		// fontGiaithich were created by start and must be freed here.
		if (dMusicOn != null) {
			dMusicOn.getRegion().getTexture().dispose();
			dMusicOff.getRegion().getTexture().dispose();
			((TextureRegionDrawable) btnScrollDown.getDrawable()).getRegion().getTexture().dispose();
			fontGiaithich.dispose();
		}
		// bgGiaithich is set only by drawExplanation, so this block frees the explanation textures
		// and both title fonts only when a wrong answer was shown this round.
		if (bgGiaithich != null) {
			((TextureRegionDrawable) bgGiaithich.getDrawable()).getRegion().getTexture().dispose();
			((NinePatchDrawable) khungGiaithich.getDrawable()).getPatch().getTexture().dispose();
			((TextureRegionDrawable) preview.getDrawable()).getRegion().getTexture().dispose();
			((TextureRegionDrawable) solve.getDrawable()).getRegion().getTexture().dispose();
			fontGiaithichGreen.dispose();
			fontGiaithichPink.dispose();
		}
		// Atlas regions and FontManager fonts are only dereferenced here; only textures and fonts
		// created with new in this class are disposed above.
		box1 = null;
		box2 = null;
		btnSubmit = null;
		drawableNormal = null;
		drawableSelected = null;
		group1 = null;
		group2 = null;
		labelQuestion = null;
		font = null;
		arrBitmapFont = null;
		textLabelStyle = null;
		buttonStyle = null;
		expGroupCorrect = null;
		expGroupIncorrect = null;
		grpExp = null;
		bgGiaithich = null;
		khungGiaithich = null;
		lblSorry = null;
		fontGiaithichGreen = null;
		fontGiaithichPink = null;
		btnScrollDown = null;
		btnSound = null;
		btnGotit = null;
		fontGiaithich = null;
		labelStyleGiaithich = null;
		sp = null;
		dMusicOff = null;
		dMusicOn = null;
		preview = null;
		solve = null;
	}

	@Override
	public void cleanGarbage() {

	}

	Timer.Task taskPlayExpMusic;
	/**
	 * Kept as a field so start can check isScheduled before queuing the coin drop and dispose can
	 * cancel it.
	 */
	Timer.Task taskDrawCoinGroups = new Timer.Task() {

		@Override
		public void run() {
			openScreen();
			game.sound.falling_coins.play();
			drawCoinGroups();
		}
	};

	public void start() {
		setupGameSound();
		lockScreen();
		bear.isBearOn = true;
		// Reset because the screen object is reused: a previous round may have ended in
		// explanation mode or with a group still selected.
		isExplanation = false;
		groupSelected = 0;
		createButtons();
		initBitmapFont();
		// Loaded per round and freed in dispose; backs the label style of every explanation
		// sentence.
		fontGiaithich = new BitmapFont(Gdx.files.internal("font/font_giaithich.fnt"),
				Gdx.files.internal("font/font_giaithich.png"), false);
		labelStyleGiaithich = new Label.LabelStyle(fontGiaithich, FontManager.colorGiaithich);
		// The returned duration of the question audio sets both how long coins stay disabled and
		// when the coins drop in, so they appear as the audio ends.
		float time = Coin.playPracticeCompareTwoGroupsQuestion(game);
		setDisable(time);
		// The guard keeps a repeated start from scheduling the same task object twice.
		if (!taskDrawCoinGroups.isScheduled())
			Timer.schedule(taskDrawCoinGroups, time);
		drawLabels();
		drawBar();
	}

	private void createButtons() {
		// These textures are created with new and freed in dispose together with the scroll-down
		// texture.
		dMusicOn = new TextureRegionDrawable(new TextureRegion(new Texture("scr_giaithich_tinified/music_on.png")));
		dMusicOff = new TextureRegionDrawable(new TextureRegion(new Texture("scr_giaithich_tinified/music_off.png")));

		buttonStyle = new ImageTextButton.ImageTextButtonStyle(
				new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_green_normal")),
				new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_graybrown_pressed")),
				new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_green_normal")), FontManager.fontButton);
		// The same 10 px offset in every state, so the label does not shift when the button is
		// pressed.
		buttonStyle.pressedOffsetY = 10;
		buttonStyle.unpressedOffsetY = 10;
		buttonStyle.checkedOffsetY = 10;
		// Both buttons share one style object, so any change to buttonStyle affects SUBMIT and GOT
		// IT alike.
		btnSubmit = new ImageTextButton("SUBMIT", buttonStyle);
		btnGotit = new ImageTextButton("GOT IT", buttonStyle);
		// The toggle starts in the state last saved by the click handler in setupExpButton.
		if (Settings.isMusicExpOn) {
			btnSound = new Image(dMusicOn);
		} else {
			btnSound = new Image(dMusicOff);
		}
		btnScrollDown = new Image(new Texture(Gdx.files.internal("scr_giaithich_tinified/btn_scroll_down.png")));
	}

	@Override
	public void initBitmapFont() {
		// create array bitmap font
		arrBitmapFont = new Array<BitmapFont>();
		arrBitmapFont.add(FontManager.fontTextBlue);
		arrBitmapFont.add(FontManager.fontTextGreen);
		arrBitmapFont.add(FontManager.fontTextPink);
		arrBitmapFont.add(FontManager.fontTextPurple);
		arrBitmapFont.add(FontManager.fontTextYellow);
	}

	private void createLabelStyle() {
		// Picks a random color and removes it from the pool, so successive calls give different
		// colors until all five are used.
		font = arrBitmapFont.random();
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Filter and scale are set on the FontManager font itself, so they stay on that font for
		// every label that uses it.
		font.getData().setScale(0.8f);
		arrBitmapFont.removeValue(font, true);
		textLabelStyle = new Label.LabelStyle(font, null);
		// Refilled at once when empty so the next random() call never runs on an empty pool.
		if (arrBitmapFont.size == 0) {
			initBitmapFont();
		}
	}

	private void drawLabels() {
		createLabelStyle();
		labelQuestion = new Label("", textLabelStyle);
		// Placed one line height plus 20 px below the top edge; bottom alignment keeps the text on
		// that line.
		labelQuestion.setPosition(20, stage.getHeight() - font.getLineHeight() - 20);
		labelQuestion.setWidth(stage.getWidth() - 40);
		labelQuestion.setWrap(true);
		labelQuestion.setAlignment(Align.bottom);
		labelQuestion.setText("Which is more?");
		stage.addActor(labelQuestion);
		// Fades in over 0.6 s from fully transparent.
		Action actionLabelAppear = Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.6f));
		labelQuestion.addAction(actionLabelAppear);
	}

	private void setupValues() {
		boolean hasCourseInfo = drawCourseInfo();
		// Fills arrCoin1 and arrCoin2 on the manager; they must be ready before the swap below
		// reads them.
		game.manager.pacticeCompareTwoGroup.setupValues();
		// Game info is drawn only when drawCourseInfo reports that nothing was drawn.
		if (!hasCourseInfo) {
			drawGameInfo();
		}
		// MathUtils.random(1) returns 0 or 1, so each coin set lands on either side with equal
		// chance and the answer is not tied to one side.
		switch (MathUtils.random(1)) {
		case 0:
			group1.arrCoin = game.manager.pacticeCompareTwoGroup.arrCoin1;
			group2.arrCoin = game.manager.pacticeCompareTwoGroup.arrCoin2;
			break;
		case 1:
			group1.arrCoin = game.manager.pacticeCompareTwoGroup.arrCoin2;
			group2.arrCoin = game.manager.pacticeCompareTwoGroup.arrCoin1;
			break;
		default:
			break;
		}

		// number drives both the layout in setSize and how many entries generateCoins reads from
		// arrCoin; totalValue is what the submit check compares.
		group1.number = group1.arrCoin.size;
		group2.number = group2.arrCoin.size;
		group1.totalValue = CoinMath.valueOf(group1.arrCoin);
		group2.totalValue = CoinMath.valueOf(group2.arrCoin);
	}

	private void drawCoinGroups() {
		// Tags 1 and 2 are what MyStage.touchUp turns into groupSelected.
		group1 = new MyGroup(1);
		group2 = new MyGroup(2);
		setupValues();
		// Sizes must be known before positioning: the left group ends 55 px left of center, the
		// right starts 55 px right of it, both centered 30 px above the middle. Example:
		// stageWidth 1280 and a 420 px wide group1 give group1.x = 640 - 420 - 55 = 165.
		group1.setSize();
		group2.setSize();
		group1.setPosition(stageWidth / 2 - group1.groupWidth - 55, stageHeight / 2 + 30 - group1.groupHeight / 2);
		group2.setPosition(stageWidth / 2 + 55, stageHeight / 2 + 30 - group2.groupHeight / 2);

		stage.addActor(group1);
		stage.addActor(group2);
		// Frames are built from the group positions, so this call must follow setPosition.
		drawBoxes();
		group1.generateCoins();
		group2.generateCoins();
		// Frames were added after the groups; moving them to index 0 draws them beneath the coins.
		box1.setZIndex(0);
		box2.setZIndex(0);
	}

	private void drawBoxes() {
		// 22 px borders on every side keep the frame corners unstretched at any box size.
		drawableNormal = new NinePatchDrawable(
				new NinePatch(GameAtlas.AtlasUI.findRegion("frame_normal"), 22, 22, 22, 22));
		drawableSelected = new NinePatchDrawable(
				new NinePatch(GameAtlas.AtlasUI.findRegion("frame_pressed"), 22, 22, 22, 22));

		box1 = new Image(drawableNormal);
		box2 = new Image(drawableNormal);

		MyGroup group;

		float width1, height, x1, x2, y;
		// Each frame is its group's width plus 25 px on both sides, e.g. 3 coins of 140 px give
		// 420 + 50 = 470.
		width1 = group1.groupWidth + padding * 2;
		float width2 = group2.groupWidth + padding * 2;
		// Both frames take the taller group's height so they line up; with a 280 px and a 140 px
		// group both are 330 px high.
		group = (group1.groupHeight > group2.groupHeight) ? group1 : group2;
		height = group.groupHeight + padding * 2;

		x1 = group1.getX() - padding;
		x2 = group2.getX() - padding;

		// Groups are centered on the same line, so the taller one has the lower y; starting both
		// frames 25 px below it lets the shared height enclose both groups.
		group = (group1.getY() > group2.getY()) ? group2 : group1;
		y = group.getY() - padding;

		box1.setPosition(x1, y);
		box2.setPosition(x2, y);
		box1.setSize(width1, height);
		box2.setSize(width2, height);

		stage.addActor(box1);
		stage.addActor(box2);

		// Horizontally centered, 20 px above the bottom edge.
		btnSubmit.setPosition((stageWidth - btnSubmit.getWidth()) / 2, 20);
		btnSubmit.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// With a selection the button locks after one press; with none it stays active so
				// the player can pick and press again.
				if (groupSelected > 0) {
					btnSubmit.setTouchable(Touchable.disabled);
				}

				switch (groupSelected) {
				case 1: {
					// group 1 is selected
					if (group1.totalValue > group2.totalValue) {
						// correct, draw star
						lockScreen();
						game.sound.correct_sound.play();
						// The happy voice follows 0.6 s after the correct chime, and the fireworks
						// another 0.6 s after that.
						Timer.schedule(new Timer.Task() {
							
							@Override
							public void run() {
								game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();
								Timer.schedule(new Timer.Task() {

									@Override
									public void run() {
										Fireworks fireworks = new Fireworks(stage);
										game.sound.firework.play();
										fireworks.spawn(20);
									}

								}, 0.6f);
							}
						}, 0.6f);
						
						bear.setHappyBear();
						StarBunch starBunch = new StarBunch(stage);
						// Star frame is centered on group1 and sized like its selection frame,
						// using the shared height of the two frames.
						float height = Math.max(group1.groupHeight, group2.groupHeight);
						starBunch.magicFrame(group1.getX() + group1.groupWidth / 2, group1.getY() + group1.groupHeight / 2,
								group1.groupWidth + padding * 2, height + padding * 2);
						// Passes timeFirework plus 0.6 s as the delay, with 1 as the second
						// argument.
						findWhatNextToDo(timeFirework + 0.6f, 1);
					} else if (group1.totalValue < group2.totalValue) {
						// incorrect, show explanation screen
						game.sound.short_wrong_sound.play();
						// Removes the round's actors from the stage; the group1 and group2 objects
						// stay alive because drawExplanation adds them to the explanation content.
						clear();
						drawExplanation();
					}
					break;
				}
				case 2: {
					// group 2 is selected
					if (group1.totalValue > group2.totalValue) {
						// incorrect, show explanation screen
						game.sound.short_wrong_sound.play();
						clear();
						drawExplanation();
					} else if (group1.totalValue < group2.totalValue) {
						// correct, draw star
						lockScreen();
						game.sound.correct_sound.play();
						// Unlike the group 1 branch, the happy voice and fireworks start together
						// 0.6 s after the chime.
						Timer.schedule(new Timer.Task() {

							@Override
							public void run() {
								game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();
								Fireworks fireworks = new Fireworks(stage);
								game.sound.firework.play();
								fireworks.spawn(20);
							}
						}, 0.6f);
						bear.setHappyBear();
						StarBunch starBunch = new StarBunch(stage);
						float height = Math.max(group1.groupHeight, group2.groupHeight);
						// Star frame is centered on group2 and sized like its selection frame.
						starBunch.magicFrame(group2.getX() + group2.groupWidth / 2, group2.getY() + group2.groupHeight / 2,
								group2.groupWidth + padding * 2, height + padding * 2);
						findWhatNextToDo(timeFirework + 0.6f, 1);
					}
					break;
				}
				default:
					// if no groups selected
					game.sound.short_wrong_sound.play();
					break;
				}

			}
		});
		stage.addActor(btnSubmit);
		// Fades in over 0.6 s like the question label.
		Action actionSubmitBtnAppear = Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.6f));
		btnSubmit.addAction(actionSubmitBtnAppear);
	}

	/**
	 * Removes only the question, frames, groups and submit button; other actors on the stage stay.
	 */
	private void clear() {
		labelQuestion.remove();
		box1.remove();
		box2.remove();
		group1.remove();
		group2.remove();
		btnSubmit.remove();
	}
	private void setupExpButton() {
		// Centered 3 px above the bottom edge and kept hidden for 1.3 s after the explanation
		// opens.
		btnGotit.setPosition(stageWidth / 2 - btnGotit.getWidth() / 2, 3);
		stage.addActor(btnGotit);
		btnGotit.setVisible(false);
		// The timer task holds its own reference, so it still reaches the button if dispose nulls
		// btnGotit first.
		final ImageTextButton gotit = btnGotit;
		Timer.schedule(new Timer.Task() {
			
			@Override
			public void run() {
				gotit.setVisible(true);
			}
		}, 1.3f);
		
		btnGotit.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Stops the explanation loop before game music resumes, so the two never overlap.
				if(game.sound.bg_explaining.isPlaying()) {
					game.sound.bg_explaining.stop();
				}
				game.sound.button_click.play();
				clearExplanation();
				bear.isBearOn = true;
				resumeGameMusic();
				// Continues at once, with 2 as the second argument where the correct path passes
				// 1.
				findWhatNextToDo(0, 2);
			}
		});
		
		// The toggle is 60 px wide (horizontal margin minus 10) and scaled by the image's own
		// aspect ratio, so a 100 by 80 image becomes 60 by 48.
		float width = marginHorizontal - 10;
		float height = btnSound.getHeight() * width / btnSound.getWidth();
		btnSound.setSize(width, height);
		// Right edge 5 px in from the stage edge, top aligned with the top of the explanation
		// frame.
		btnSound.setPosition(stageWidth - btnSound.getWidth() - 5,
				stageHeight - marginVertical - btnSound.getHeight());
		stage.addActor(btnSound);
		btnSound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Flips the saved flag and stops or starts the loop to match; the setting is saved
				// on every press.
				if (Settings.isMusicExpOn) {
					Settings.isMusicExpOn = false;
					game.sound.bg_explaining.stop();
					btnSound.setDrawable(dMusicOff);
				} else if (!Settings.isMusicExpOn) {
					Settings.isMusicExpOn = true;
					game.sound.bg_explaining.play();
					btnSound.setDrawable(dMusicOn);
				}
				Settings.saveMusicExpInfo();
			}
		});
	}

	private void initExplanation() {
		// Side images created with new Texture and freed in dispose; half of preview's width sets
		// how far the scroll pane reaches left of the frame.
		preview = new Image(new Texture("scr_giaithich_tinified/preview.png"));
		solve = new Image(new Texture("scr_giaithich_tinified/solve.png"));
		previewHalfWidth = preview.getWidth() / 2;
		// Needs khungGiaithich already sized: the content width is half a preview plus the frame
		// width less the scroll bar width.
		grpExpWidth = previewHalfWidth + khungGiaithich.getWidth() - scrollWidth;

		fontGiaithichGreen = new BitmapFont(Gdx.files.internal("font/font_title_xanhla.fnt"),
				Gdx.files.internal("font/font_title_xanhla.png"), false);
		fontGiaithichPink = new BitmapFont(Gdx.files.internal("font/font_title_hong.fnt"),
				Gdx.files.internal("font/font_title_hong.png"), false);
		fontGiaithichGreen.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontGiaithichPink.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// 0.64 scale for the "You answered:" and "The correct answer is:" headings.
		fontGiaithichGreen.getData().setScale(0.64f);
		fontGiaithichPink.getData().setScale(0.64f);
		setupExpButton();
		expGroupCorrect = new MyGroup();
		expGroupIncorrect = new MyGroup();
		// curValue1 and curValue2 were summed by drawExplanation before this call; the larger
		// total decides which side's count goes to the correct-answer copy. With equal totals both
		// counts stay 0.
		if (curValue1 < curValue2) {
			expGroupCorrect.number = group2.number;
			expGroupIncorrect.number = group1.number;
		} else if (curValue1 > curValue2) {
			expGroupCorrect.number = group1.number;
			expGroupIncorrect.number = group2.number;
		}
		// Sizes come from the copied counts, so each copy gets the same layout box as its source
		// group.
		expGroupCorrect.setSize();
		expGroupIncorrect.setSize();
		// Each coin is cloned rather than moved, since group1 and group2 themselves also appear in
		// the explanation; the clone keeps the source's size and position inside its group.
		for (Actor actor : group1.getChildren()) {
			if (actor instanceof Coin) {
				Coin coin = (Coin) actor;
				Coin tmp = new Coin(coin.getId());
				tmp.setWidth(coin.getWidth());
				tmp.setHeight(coin.getHeight());
				tmp.setDrawable(tmp.getDrawableFrom(tmp.getId(), 1));
				tmp.setX(coin.getX());
				tmp.setY(coin.getY());
				// group1 holds the smaller total here, so its copy is the wrong answer the player
				// chose.
				if (curValue1 < curValue2) {
					expGroupIncorrect.addActor(tmp);
				} else if (curValue1 > curValue2) {
					expGroupCorrect.addActor(tmp);
				}
			}
		}

		for (Actor actor : group2.getChildren()) {
			if (actor instanceof Coin) {
				Coin coin = (Coin) actor;
				Coin tmp = new Coin(coin.getId());
				tmp.setWidth(coin.getWidth());
				tmp.setHeight(coin.getHeight());
				tmp.setDrawable(tmp.getDrawableFrom(tmp.getId(), 1));
				tmp.setX(coin.getX());
				tmp.setY(coin.getY());
				if (curValue1 < curValue2) {
					expGroupCorrect.addActor(tmp);
				} else if (curValue1 > curValue2) {
					expGroupIncorrect.addActor(tmp);
				}
			}
		}
		// Hidden until drawExplanation places them inside the scroll content.
		expGroupCorrect.setPosition(0, 0);
		expGroupCorrect.setVisible(false);
		expGroupIncorrect.setPosition(0, 0);
		expGroupIncorrect.setVisible(false);
	}

	private void drawExplanation() {
		// Hides the bear and switches MyStage to plain event routing for the overlay.
		bear.isBearOn = false;
		isExplanation = true;
		bgGiaithich = new Image(new Texture("scr_giaithich_tinified/bg_giaithich.jpg"));
		khungGiaithich = new Image(new NinePatch(new Texture("scr_giaithich_tinified/khung_giaithich.png"),
				padNinePatch, padNinePatch, padNinePatch, padNinePatch));
		bgGiaithich.setPosition(0, 0);
		stage.addActor(bgGiaithich);
		// Frame inset 70 px horizontally and 30 px vertically on every side; its 70 px nine-patch
		// borders stay unstretched.
		khungGiaithich.setPosition(marginHorizontal, marginVertical);
		khungGiaithich.setSize(stageWidth - marginHorizontal * 2, stageHeight - marginVertical * 2);
		stage.addActor(khungGiaithich);

		lblSorry = new Label("", new Label.LabelStyle(FontManager.fontButton, Color.RED));
		// One fontButton line height plus 40 px (30 px margin plus 10) below the top edge.
		lblSorry.setPosition(20, stage.getHeight() - FontManager.fontButton.getLineHeight() - marginVertical - 10);
		lblSorry.setWidth(stage.getWidth() - 40);
		lblSorry.setWrap(true);
		lblSorry.setAlignment(Align.bottom);
		lblSorry.setText("SORRY, INCORRECT...");
		stage.addActor(lblSorry);
		pauseGameMusic();
		game.sound.oh_no.play();
		
		// Explanation music starts 1.2 s later; stopping first and resetting the volume to 1
		// restarts it from the beginning, and nothing plays if the saved setting is off.
		taskPlayExpMusic = Timer.schedule(new Timer.Task() {
			
			@Override
			public void run() {
				game.sound.bg_explaining.stop();
				game.sound.bg_explaining.setVolume(1f);
				if(Settings.isMusicExpOn == false) {
					return;
				}
				game.sound.bg_explaining.play();
				game.sound.bg_explaining.setLooping(true);				
			}
		}, 1.2f);
		
		group1.clearActions();
		group2.clearActions();
		// Each list collects one group's sentences: index 0 is the intro line, then one line per
		// coin type, then the total.
		Array<String> arrExpTmp1 = new Array<>(), arrExpTmp2 = new Array<>();
		String str, unitString, countBy, strCountDollar;
		String finalExp = "";
		// Totals restart from zero because they are summed again from coinCount, which
		// generateCoins filled.
		curValue1 = 0;
		curValue2 = 0;
		int count = 0;
		// Sorted by coin id from 4 down to 1, so quarters are counted first and pennies last.
		List<Map.Entry<Integer, Integer>> listGroup1Sorted = listSortedDesc(group1.coinCount);
		List<Map.Entry<Integer, Integer>> listGroup2Sorted = listSortedDesc(group2.coinCount);
		arrExpTmp1.add("Count the money in this picture.");
		arrExpTmp2.add("Count the money in this picture.");
		
		for (int i = 0; i < listGroup1Sorted.size(); i++) {
			unitString = "";
			countBy = "";
			strCountDollar = "";
			// Each id adds its cent value per coin and records the running total; e.g. 2 quarters
			// then 1 dime give "25¢, 50¢." and then "60¢.".
			switch (listGroup1Sorted.get(i).getKey()) {
			case 1:
				unitString = "pennies";
				countBy = "ones";
				count = listGroup1Sorted.get(i).getValue();
				for (int j = 1; j <= count; j++) {
					curValue1 += 1;
					strCountDollar += curValue1;
					// Commas separate the running totals and the last one ends with a period.
					if (j >= 1 && j < count) {
						strCountDollar += "¢, ";
					} else if (j == count) {
						strCountDollar += "¢.";
					}
				}
				break;
			case 2:
				unitString = "nickels";
				countBy = "fives";
				count = listGroup1Sorted.get(i).getValue();
				for (int j = 1; j <= count; j++) {
					curValue1 += 5;
					strCountDollar += curValue1;
					if (j >= 1 && j < count) {
						strCountDollar += "¢, ";
					} else if (j == count) {
						strCountDollar += "¢.";
					}
				}
				break;
			case 3:
				unitString = "dimes";
				countBy = "tens";
				count = listGroup1Sorted.get(i).getValue();
				for (int j = 1; j <= count; j++) {
					curValue1 += 10;
					strCountDollar += curValue1;
					if (j >= 1 && j < count) {
						strCountDollar += "¢, ";
					} else if (j == count) {
						strCountDollar += "¢.";
					}
				}
				break;
			case 4:
				unitString = "quarters";
				countBy = "twenty-fives";
				count = listGroup1Sorted.get(i).getValue();
				strCountDollar = "";
				for (int j = 1; j <= count; j++) {
					curValue1 += 25;
					strCountDollar += curValue1;
					if (j >= 1 && j < count) {
						strCountDollar += "¢, ";
					} else if (j == count) {
						strCountDollar += "¢.";
					}
				}
				break;
			default:
				break;
			}
			// The first type gets "First,", the last of several gets "Now", any between get
			// "Then,"; a group with a single coin type gets only the "First," sentence.
			if (i == 0) {
				str = "First, count the " + unitString + " by counting by " + countBy + ": " + strCountDollar;
				arrExpTmp1.add(str);
			} else if (i == listGroup1Sorted.size() - 1) {
				str = "Now count the " + unitString + " by counting up by " + countBy + ": " + strCountDollar;
				arrExpTmp1.add(str);
			} else {
				str = "Then, count the " + unitString + " by counting up by " + countBy + ": " + strCountDollar;
				arrExpTmp1.add(str);
			}
		}
		// Total sentence, equal to the last running value.
		str = "There is " + curValue1 + "¢.";
		arrExpTmp1.add(str);

		// Same counting for the right group, with its running total kept in curValue2.
		for (int i = 0; i < listGroup2Sorted.size(); i++) {
			unitString = "";
			countBy = "";
			switch (listGroup2Sorted.get(i).getKey()) {
			case 1:
				unitString = "pennies";
				countBy = "ones";
				count = listGroup2Sorted.get(i).getValue();
				strCountDollar = "";
				for (int j = 1; j <= count; j++) {
					curValue2 += 1;
					strCountDollar += curValue2;
					if (j >= 1 && j < count) {
						strCountDollar += "¢, ";
					} else if (j == count) {
						strCountDollar += "¢.";
					}
				}
				break;
			case 2:
				unitString = "nickels";
				countBy = "fives";
				count = listGroup2Sorted.get(i).getValue();
				strCountDollar = "";
				for (int j = 1; j <= count; j++) {
					curValue2 += 5;
					strCountDollar += curValue2;
					if (j >= 1 && j < count) {
						strCountDollar += "¢, ";
					} else if (j == count) {
						strCountDollar += "¢.";
					}
				}
				break;
			case 3:
				unitString = "dimes";
				countBy = "tens";
				count = listGroup2Sorted.get(i).getValue();
				strCountDollar = "";
				for (int j = 1; j <= count; j++) {
					curValue2 += 10;
					strCountDollar += curValue2;
					if (j >= 1 && j < count) {
						strCountDollar += "¢, ";
					} else if (j == count) {
						strCountDollar += "¢.";
					}
				}
				break;
			case 4:
				unitString = "quarters";
				countBy = "twenty-fives";
				count = listGroup2Sorted.get(i).getValue();
				strCountDollar = "";
				for (int j = 1; j <= count; j++) {
					curValue2 += 25;
					strCountDollar += curValue2;
					if (j >= 1 && j < count) {
						strCountDollar += "¢, ";
					} else if (j == count) {
						strCountDollar += "¢.";
					}
				}
				break;
			default:
				strCountDollar = "";
				break;
			}
			if (i == 0) {
				str = "First, count the " + unitString + " by counting by " + countBy + ": " + strCountDollar;
				arrExpTmp2.add(str);
			} else if (i == listGroup2Sorted.size() - 1) {
				str = "Now count the " + unitString + " by counting up by " + countBy + ": " + strCountDollar;
				arrExpTmp2.add(str);
			} else {
				str = "Then, count the " + unitString + " by counting up by " + countBy + ": " + strCountDollar;
				arrExpTmp2.add(str);
			}
		}
		str = "There is " + curValue2 + "¢.";
		arrExpTmp2.add(str);
		// The verdict names the larger total; with equal totals finalExp stays empty.
		if (curValue1 < curValue2) {
			finalExp = curValue2 + "¢ is more than " + curValue1 + "¢. The second group shows more.";
		} else if (curValue1 > curValue2) {
			finalExp = curValue1 + "¢ is more than " + curValue2 + "¢. The first group shows more.";
		}
		
		// Must follow the totals above, since initExplanation uses curValue1 and curValue2 to pick
		// the correct and incorrect copies.
		initExplanation();
		group1.setVisible(false);
		group2.setVisible(false);
		labelQuestion.setVisible(false);
		
		// Content is stacked from the bottom up, so y grows upward: the verdict sits at y 0, then
		// group 2's lines, coins and intro, then group 1's, then the "You answered:" and
		// correct-answer rows, with preview at the very top.
		grpExp = new Group();
		Label label = new Label(finalExp, labelStyleGiaithich);
		// Labels start at previewHalfWidth, leaving a left column for the preview and solve
		// images.
		label.setPosition(previewHalfWidth, 0);
		label.setWidth(grpExpWidth - previewHalfWidth);
		label.setWrap(true);
		label.setAlignment(Align.center);
		grpExp.addActor(label);

		// 70 px above the previous block for the first line, then 50 px between lines.
		float x = previewHalfWidth, y = 0, step1 = 70, step2 = 50;
		// Walks group 2's sentences from the total back to index 1, so they read top to bottom
		// once stacked upward; index 0 goes above the coins.
		for (int i = arrExpTmp2.size - 1; i >= 1 ; i--) {
			label = new Label(arrExpTmp2.get(i), labelStyleGiaithich);
			if (i == arrExpTmp2.size - 1) {
				y += step1;
			} else {
				y += step2;
			}
			label.setPosition(x, y);
			label.setWidth(grpExpWidth - previewHalfWidth);
			label.setWrap(true);
			label.setAlignment(Align.center);
			grpExp.addActor(label);
		}

		y += step2;
		// Centered in the text column: half the column width minus half the group width, shifted
		// right by the image column.
		group2.setPosition(grpExpWidth / 2 - group2.groupWidth / 2 + previewHalfWidth, y);
		group2.setVisible(true);
		grpExp.addActor(group2);

		// The intro line sits right on top of the coins.
		y += group2.groupHeight;
		label = new Label(arrExpTmp2.get(0), labelStyleGiaithich);
		label.setPosition(x, y);
		label.setWidth(grpExpWidth - previewHalfWidth);
		label.setWrap(true);
		label.setAlignment(Align.center);
		grpExp.addActor(label);

		for (int i = arrExpTmp1.size - 1; i >= 1; i--) {
			if (i == arrExpTmp1.size - 1) {
				y += step1;
			} else {
				y += step2;
			}
			label = new Label(arrExpTmp1.get(i), labelStyleGiaithich);
			label.setPosition(x, y);
			label.setWidth(grpExpWidth - previewHalfWidth);
			label.setWrap(true);
			label.setAlignment(Align.center);
			grpExp.addActor(label);
		}

		y += step2;
		group1.setPosition(grpExpWidth / 2 - group1.groupWidth / 2 + previewHalfWidth, y);
		group1.setVisible(true);
		grpExp.addActor(group1);

		y += group1.groupHeight;
		label = new Label(arrExpTmp1.get(0), labelStyleGiaithich);
		label.setPosition(x, y);
		label.setWidth(grpExpWidth - previewHalfWidth);
		label.setWrap(true);
		label.setAlignment(Align.center);
		grpExp.addActor(label);

		// The top of the solve image sits 20 px above the group 1 intro line.
		solve.setPosition(0, y - solve.getHeight() + 20);
		grpExp.addActor(solve);

		// The wrong-answer copy sits 70 px above, with its pink heading on top.
		y += step1;
		expGroupIncorrect.setPosition(grpExpWidth / 2 - expGroupIncorrect.groupWidth / 2 + previewHalfWidth, y);
		expGroupIncorrect.setVisible(true);
		grpExp.addActor(expGroupIncorrect);

		y += expGroupIncorrect.groupHeight;
		label = new Label("You answered:", new Label.LabelStyle(fontGiaithichPink, null));
		label.setPosition(x, y);
		label.setWidth(grpExpWidth - previewHalfWidth);
		label.setWrap(true);
		label.setAlignment(Align.center);
		grpExp.addActor(label);
		y += step1;
		expGroupCorrect.setPosition(grpExpWidth / 2 - expGroupCorrect.groupWidth / 2 + previewHalfWidth, y);
		expGroupCorrect.setVisible(true);
		grpExp.addActor(expGroupCorrect);

		y += expGroupCorrect.groupHeight;
		label = new Label("The correct answer is:", new Label.LabelStyle(fontGiaithichGreen, null));
		label.setPosition(x, y);
		label.setWidth(grpExpWidth - previewHalfWidth);
		label.setWrap(true);
		label.setAlignment(Align.center);
		grpExp.addActor(label);

		// The top of the preview image sits 20 px above the correct-answer heading, the highest
		// item.
		preview.setPosition(0, y - preview.getHeight() + 20);
		grpExp.addActor(preview);

		// 50 px of headroom above the top heading.
		grpExp.setSize(grpExpWidth, y + 50);
		grpExp.setPosition(0, 0);
		NinePatch bgScrollNP = new NinePatch(GameAtlas.AtlasUI.findRegion("scoll_bg"), 7, 7, 7, 7);
		NinePatch myNinePatch = new NinePatch(GameAtlas.AtlasUI.findRegion("scoll"), 7, 7, 8, 9);
		// Only the vertical scroll bar background and knob are styled; no pane background or
		// horizontal bar drawables.
		ScrollPane.ScrollPaneStyle spStyle = new ScrollPane.ScrollPaneStyle(null, null, null,
				new NinePatchDrawable(bgScrollNP), new NinePatchDrawable(myNinePatch));
		sp = new ScrollPane(grpExp, spStyle);
		// Starts half a preview left of the frame and padNinePatch above its bottom; its width,
		// previewHalfWidth plus frame width, ends exactly at the frame's right edge. With a 100 px
		// half preview and a 1140 px frame the pane spans x -30 to 1210.
		sp.setPosition(marginHorizontal - previewHalfWidth, marginVertical + padNinePatch);
		sp.setSize(grpExpWidth + scrollWidth, khungGiaithich.getHeight() - padNinePatch * 2);
		sp.setFadeScrollBars(false);
		// layout computes the scroll range before setScrollPercentY(0), which shows the top of the
		// content.
		sp.layout();
		sp.setScrollPercentY(0);
		stage.addActor(sp);
	}

	private void clearExplanation() {
		// Removes every explanation actor from the stage; the textures stay loaded until dispose.
		btnSound.remove();
		btnGotit.remove();
		lblSorry.remove();
		khungGiaithich.remove();
		bgGiaithich.remove();
		btnScrollDown.remove();
		grpExp.remove();
		sp.remove();
	}

	private void setDisable(float delay) {
		// Static flag on Coin, so it applies to every coin at once.
		Coin.isEnable = false;
		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				Coin.isEnable = true;
			}
		}, delay);
	}

	/**
	 * Returns a new list sorted by key descending; the map itself is unchanged.
	 */
	private List<Map.Entry<Integer, Integer>> listSortedDesc(Map<Integer, Integer> maps) {
		Comparator<Map.Entry<Integer, Integer>> compare = new Comparator<Map.Entry<Integer, Integer>>() {

			@Override
			public int compare(Map.Entry<Integer, Integer> arg0, Map.Entry<Integer, Integer> arg1) {
				return arg1.getKey().compareTo(arg0.getKey());
			}
		};
		List<Map.Entry<Integer, Integer>> returnsList = new ArrayList<Map.Entry<Integer, Integer>>(maps.entrySet());
		Collections.sort(returnsList, compare);
		return returnsList;
	}

	/**
	 * Stage that lets the frames act as large buttons: a press inside a frame is recorded per
	 * pointer and the selection is applied on release.
	 */
	class MyStage extends Stage {
		private Vector2 tmp = new Vector2();
		private Vector2 pos = new Vector2();
		private Vector2 prev = new Vector2();
		/**
		 * Pointer id to the group pressed with it, so each touch releases its own selection.
		 */
		HashMap<Integer, MyGroup> groups = new HashMap<Integer, MyGroup>();

		public MyStage() {
			super(game.viewport);
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			if (isExplanation) {
				return super.touchDown(screenX, screenY, pointer, button);
			}

			tmp.set(screenX, screenY);
			tmp.set(screenToStageCoordinates(tmp));// change from screen to stage
			prev.set(tmp);
			// A frame hit returns true without calling super, so actors under the frame never
			// receive this press.
			if (hitBox1(tmp.x, tmp.y)) {
				pos.set(group1.getX(), group1.getY());
				groups.put(pointer, group1);
				return true;
			}
			if (hitBox2(tmp.x, tmp.y)) {
				pos.set(group2.getX(), group2.getY());
				groups.put(pointer, group2);
				return true;
			}

			return super.touchDown(screenX, screenY, pointer, button);
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return super.touchDragged(screenX, screenY, pointer);
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			MyGroup group;
			// The selection is applied on any release of a pointer that pressed a frame, wherever
			// the finger lifts.
			if (groups.containsKey(pointer)) {
				group = groups.get(pointer);

				if (group.tag == 1) {
					game.sound.button_click.play();
					groupSelected = 1;
					box1.setDrawable(drawableSelected);
					box2.setDrawable(drawableNormal);
				} else if (group.tag == 2) {
					game.sound.button_click.play();
					groupSelected = 2;
					box2.setDrawable(drawableSelected);
					box1.setDrawable(drawableNormal);
				}
				// The entry is removed so a later release without a frame press changes nothing.
				groups.remove(pointer);
			}

			return super.touchUp(screenX, screenY, pointer, button);
		}

		boolean hitBox1(float x, float y) {
			// Boxes are null until the coin drop runs drawCoinGroups, and again after dispose.
			if (box1 == null)
				return false;

			return x >= box1.getX() && x <= box1.getX() + box1.getWidth() && y >= box1.getY()
					&& y <= box1.getY() + box1.getHeight();
		}

		boolean hitBox2(float x, float y) {
			if (box2 == null)
				return false;

			return x >= box2.getX() && x <= box2.getX() + box2.getWidth() && y >= box2.getY()
					&& y <= box2.getY() + box2.getHeight();
		}
	}

	class MyGroup extends Group {
		/**
		 * Each coin is 140 by 140 px; setSize and generateCoins build their grids from these
		 * values.
		 */
		float coinWidth = 140, coinHeight = 140;
		float groupWidth, groupHeight;
		/**
		 * tag is 0 for the explanation copies and 1 or 2 for the selectable groups.
		 */
		int number, tag = 0, totalValue;

		/**
		 * Count per coin id 1 to 4, seeded with zeros so generateCoins can increment any of those
		 * ids, then cut down to the ids present.
		 */
		Map<Integer, Integer> coinCount = new HashMap<Integer, Integer>();

		/**
		 * Coin ids of the group; number must not exceed its size.
		 */
		Array<Integer> arrCoin = new Array<>();

		public MyGroup() {
			coinCount.clear();
			coinCount.put(1, 0);
			coinCount.put(2, 0);
			coinCount.put(3, 0);
			coinCount.put(4, 0);
		}

		public MyGroup(int tag) {
			this();
			this.tag = tag;
		}

		/**
		 * Height: one row for 3, two rows for 4 and 6, and for 5 a row plus a triangle-packed row
		 * raised √3/2 of a coin, 140 × 1.866 ≈ 261.2. Width: two columns for 4, three otherwise.
		 */
		private void setSize() {
			if (number == 3) {
				groupHeight = coinHeight;
			} else if (number == 5) {
				double groupHeightTmp = 1;
				groupHeightTmp += Math.sqrt(3) / 2;
				groupHeight = (float) (groupHeightTmp * coinHeight);
			} else {
				groupHeight = coinHeight * 2;
			}

			if (number == 4) {
				groupWidth = coinWidth * 2;
			} else {
				groupWidth = coinWidth * 3;
			}
			setSize(groupWidth, groupHeight);
		}

		/**
		 * Lays out target slots only for 3 to 6 coins, and the loop below reads one slot per coin.
		 */
		private void generateCoins() {
			Array<Float> coinX, coinY;
			coinX = new Array<>();
			coinY = new Array<>();

			if (number == 3) {
				coinX.add(0f);
				coinY.add(0f);

				coinX.add(coinWidth - 0f);
				coinY.add(0f);

				coinX.add(0f + 2 * (coinWidth - 0f));
				coinY.add(0f);

			} else if (number == 4) {
				coinX.add(0f);
				coinY.add(0f);

				coinX.add(coinWidth - 0);
				coinY.add(0f);

				coinX.add(0f);
				coinY.add(coinHeight - 0);

				coinX.add(coinWidth - 0f);
				coinY.add(coinHeight - 0);
			} else if (number == 5) {
				coinX.add(0f);
				coinY.add(0f);

				coinX.add(coinWidth - 0);
				coinY.add(0f);

				coinX.add(0f + 2 * (coinWidth - 0));
				coinY.add(0f);

				coinX.add((coinWidth - 0) / 2);
				// The second row of the 5-coin layout sits half a coin in and √3/2 × 140 ≈ 121.2
				// px up, so each top coin rests between two below.
				coinY.add((float) (Math.sqrt(3) * (coinHeight - 0) / 2));

				coinX.add(3 * (coinWidth - 0) / 2);
				coinY.add((float) (Math.sqrt(3) * (coinHeight - 0) / 2));
			} else if (number == 6) {
				coinX.add(0f);
				coinY.add(0f);

				coinX.add(coinWidth - 0);
				coinY.add(0f);

				coinX.add(0f + 2 * (coinWidth - 0));
				coinY.add(0f);

				coinX.add(0f);
				coinY.add(coinHeight - 0);

				coinX.add(coinWidth - 0);
				coinY.add(coinHeight - 0);

				coinX.add(0f + 2 * (coinWidth - 0));
				coinY.add(coinHeight - 0);
			}

			// Each coin starts at a random x from 0 to 900 and y 501 in group coordinates, moves
			// to its slot in 0.5 s, then flips.
			for (int i = 0; i < number; i++) {
				int index = arrCoin.get(i);
				// Ids are expected in 1 to 4, the keys seeded in the constructor.
				coinCount.put(index, coinCount.get(index) + 1);
				Coin coin = new Coin(index);

				coin.setWidth(coinWidth);
				coin.setHeight(coinHeight);
				coin.setDrawable(coin.getDrawableFrom(index, 1));
				coin.setX(MathUtils.random(0, 900));
				coin.setY(640 - coinHeight + 1);
				addActor(coin);
				coin.createArrFlipActionY(0.1f);
				// Flip counts fall from 5 for the first coin to 1 for the fifth and sixth, so
				// earlier coins spin longer; createArrFlipActionY must supply at least five
				// actions.
				if (i == 0) {
					MoveToAction moveToAction = Actions.moveTo(coinX.get(0), coinY.get(0), 0.5f);
					Action flipAction0 = coin.arrFlipActionY.get(0);
					Action flipAction1 = coin.arrFlipActionY.get(1);
					Action flipAction2 = coin.arrFlipActionY.get(2);
					Action flipAction3 = coin.arrFlipActionY.get(3);
					Action flipAction4 = coin.arrFlipActionY.get(4);
					SequenceAction flip = new SequenceAction(flipAction0, flipAction1, flipAction2, flipAction3,
							flipAction4);
					SequenceAction sequence = new SequenceAction(moveToAction, flip);
					coin.addAction(sequence);
				} else if (i == 1) {
					MoveToAction moveToAction = Actions.moveTo(coinX.get(1), coinY.get(1), 0.5f);
					Action flipAction0 = coin.arrFlipActionY.get(0);
					Action flipAction1 = coin.arrFlipActionY.get(1);
					Action flipAction2 = coin.arrFlipActionY.get(2);
					Action flipAction3 = coin.arrFlipActionY.get(3);
					SequenceAction flip = new SequenceAction(flipAction0, flipAction1, flipAction2, flipAction3);
					SequenceAction sequence = new SequenceAction(moveToAction, flip);
					coin.addAction(sequence);
				} else if (i == 2) {
					MoveToAction moveToAction = Actions.moveTo(coinX.get(2), coinY.get(2), 0.5f);
					Action flipAction0 = coin.arrFlipActionY.get(0);
					Action flipAction1 = coin.arrFlipActionY.get(1);
					Action flipAction2 = coin.arrFlipActionY.get(2);
					SequenceAction flip = new SequenceAction(flipAction0, flipAction1, flipAction2);
					SequenceAction sequence = new SequenceAction(moveToAction, flip);
					coin.addAction(sequence);
				} else if (i == 3) {
					MoveToAction moveToAction = Actions.moveTo(coinX.get(3), coinY.get(3), 0.5f);
					Action flipAction0 = coin.arrFlipActionY.get(0);
					Action flipAction1 = coin.arrFlipActionY.get(1);
					SequenceAction flip = new SequenceAction(flipAction0, flipAction1);
					SequenceAction sequence = new SequenceAction(moveToAction, flip);
					coin.addAction(sequence);
				} else if (i == 4) {
					MoveToAction moveToAction = Actions.moveTo(coinX.get(4), coinY.get(4), 0.5f);
					Action flipAction0 = coin.arrFlipActionY.get(0);
					SequenceAction flip = new SequenceAction(flipAction0);
					SequenceAction tmpAct = new SequenceAction(moveToAction, flip);
					coin.addAction(tmpAct);
				} else if (i == 5) {
					MoveToAction moveToAction = Actions.moveTo(coinX.get(5), coinY.get(5), 0.5f);
					Action flipAction0 = coin.arrFlipActionY.get(0);
					SequenceAction flip = new SequenceAction(flipAction0);
					SequenceAction tmpAct = new SequenceAction(moveToAction, flip);

					coin.addAction(tmpAct);
				}

			}
			// Drops unused ids so the explanation lists only the coin types in the group.
			for (int i = 1; i <= 4; i++) {
				if (coinCount.get(i) == 0) {
					coinCount.remove(i);
				}
			}
		}

	}

	/**
	 * Creates the single shared instance on first call; later calls return the same screen and its
	 * stage.
	 */
	public static Screen getInstance() {
		if (instance == null)
			instance = new PracticeCompareTwoGroupScreen();
		return instance;
	}

	@Override
	protected void onBackKeyPress() {
		super.onBackKeyPress();
	}
	
	@Override
	public Stage getStage() {
		return stage;
	}

	/**
	 * Forwards to the parent handler but returns false, so the event is not consumed here.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		super.touchDown(x, y, pointer, button);
		return false;
	}

	/**
	 * These gesture callbacks all return false, so this screen consumes none of them.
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
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {

	}

}

/*
 * Builds and runs the home menu: a scene2d stage with an animated backdrop, a course board, and
 * buttons that open popups or switch screens. The constructor lays out the fixed actors once
 * through setBgr and launchingHome, and getInstance reuses one instance afterwards. show starts
 * the sounds and refreshes the course board, while render polls game.asset.update() and, once it
 * reports true, unlocks whatever a course selection or course change had locked. The method that
 * starts a load and render, which finishes it, talk only through the flags isLoadingSound4Course
 * and isChangingToNextCourse and the field nextGameId.
 */
package com.belviren.coinjunior.screen.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.buy.PopupBuy;
import com.belviren.coinjunior.common.FirebaseHolding;
import com.belviren.coinjunior.common.GameManager;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.object.CourseMenu;
import com.belviren.coinjunior.object.GameAtlas;
import com.belviren.coinjunior.object.PopupRating;
import com.belviren.coinjunior.screen.game.CourseInfo;
import com.belviren.coinjunior.screen.game.StickerBoard;

public class HomeScreen extends ParentScreen {
	/**
	 * Custom stage that also polls the full course popup each frame. It must be created before
	 * setBgr and launchingHome, which add actors to it.
	 */
	private MyStage stage;
	private float stageWidth;
	private float stageHeight;
	Image btn_play_column;
	Image btn_play_bg;
	Image btnPlay;
	Image bg_leaf;

	Image btnSticker;
	Image btnMusic;
	Image btnRating;
	Image btnBuyNow;
	Image btnCourse;

	CourseMenu menuCourseHome;
	CourseMenu menuCourseFull;
	/**
	 * Set by loadSound4Course and cleared by render once loading completes; while true, the dark
	 * overlay and the loading label stay on screen.
	 */
	boolean isLoadingSound4Course = false;
	/**
	 * Set by changeToNextCourse and cleared by render; while true, btnPlay stays untouchable.
	 */
	boolean isChangingToNextCourse = false;
	Image bgLock;
	Label labelLoading;
	/**
	 * Game whose sounds are being loaded; render passes it to getGameSound once loading finishes.
	 */
	int nextGameId;

	PopupBuy popupBuy;
	PopupRating popupRating;

	Image windmill_pole;
	Image windmill;
	Image coinJunior;
	Image shadow;
	/**
	 * Degrees the windmill turns over du seconds: 6480 / 60 = 108 degrees per second, and the
	 * doubled fast mode gives 216.
	 */
	float speedWindmill = 6480;
	float du = 60;
	/**
	 * Current rotation amount, always either speedWindmill or speedWindmill * 2; the windmill
	 * click handler and show compare it with those exact values.
	 */
	float speed;

	TextureRegionDrawable dMusicOn;
	TextureRegionDrawable dMusicOff;

	public static HomeScreen instance;
	/**
	 * When true at the next updateCourseBoard call, the board animates to the following course
	 * instead of only refreshing.
	 */
	public static boolean changeToNextCourse;

	/**
	 * Music settings must be read before launchingHome, which picks the music button's image from
	 * Settings.isMusicHomeOn.
	 */
	public HomeScreen() {
		stage = new MyStage();
		stageWidth = stage.getWidth();
		stageHeight = stage.getHeight();
		Settings.getMusicInfo();
		setBgr();
		launchingHome();
	}

	@Override
	public void show() {
		super.show();
		
		game.firebase.recordScreen(FirebaseHolding.VAL_HOME_SCREEN);

		game.sound.loadCommonStickerSound();
		game.sound.loadStickerMusic();
		if (Settings.isMusicHomeOn) {
			playHomeMusic();
		}
		// Fast windmill mode has a looping sound, which hide stopped, so it is restarted here.
		if (speed == speedWindmill * 2) {
			playWindmillSound();
		}
		// The sticker button's click animation ends at scale 0 before leaving the screen, so it is
		// restored on return.
		btnSticker.setScale(1f);

		updateCourseBoard();
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		// Runs every frame; once update reports true, the loaded sounds are fetched, and the
		// pending flags below are handled only once.
		if (game.asset.update()) {
			menuCourseHome.setTouchable(Touchable.enabled);
			game.sound.getCommonStickerSound();
			game.sound.getStickerMusic();
			if (isLoadingSound4Course) {
				isLoadingSound4Course = false;
				game.sound.getGameSound(nextGameId);
				labelLoading.remove();
				bgLock.remove();
				((NinePatchDrawable) bgLock.getDrawable()).getPatch().getTexture().dispose();
				menuCourseHome.setTouchable(Touchable.enabled);
			}
			if (isChangingToNextCourse) {
				isChangingToNextCourse = false;
				game.sound.getGameSound(nextGameId);
				btnPlay.setTouchable(Touchable.enabled);
			}
		}
	}

	/**
	 * Reloads the selected course, copies it into Settings.course and fetches its status from
	 * game.db before redrawing, so the board and needToChangeCourse see current data.
	 */
	private void updateCourseBoard() {
		Settings.getCourseInfo();
		Settings.course = CourseMenu.courseSelected;
		CourseMenu.courseStatus = game.db
				.getCourseStatus(CourseMenu.courseSelected);
		if (changeToNextCourse) {
			menuCourseHome.updateCourseBoardHome();
			// Cleared before the animation starts so that a later show does not run the change a
			// second time.
			changeToNextCourse = false;
			changeToNextCourse(1.25f);
		} else {
			menuCourseHome.updateCourseBoardHome();
		}
	}
	
	/**
	 * Called after a purchase; the board is refreshed first because buying can change the course
	 * limit used by needToChangeCourse.
	 */
	public void updatePurchaseSuccess() {
		updateCourseBoard();
		if (Settings.isBuyDone) {
			btnBuyNow.setVisible(false);
		}
	}

	/**
	 * Locks the home screen while the sounds for the course just picked in the full menu load: a
	 * dark overlay covers the stage, the course board stays above it but untouchable, and a label
	 * sits 10 pixels to its right, centred vertically (y = menu y + half menu height - half line
	 * height). render undoes all of this when loading ends.
	 */
	private void loadSound4Course() {
		bgLock = new Image(new NinePatch(new Texture(
				Gdx.files.internal("other_tinified/bg_black_70.png")), 8, 8, 8,
				8));
		bgLock.setSize(stageWidth, stageHeight);
		bgLock.setPosition(0, 0);
		stage.addActor(bgLock);
		menuCourseHome.setTouchable(Touchable.disabled);
		labelLoading = new Label("Loading ...", new Label.LabelStyle(
				game.font.fontLesson, Color.WHITE));
		labelLoading.setPosition(menuCourseHome.getX()
				+ menuCourseHome.getWidth() + 10, menuCourseHome.getY()
				+ menuCourseHome.getHeight() / 2 - game.font.fontLesson
				.getLineHeight() / 2);
		labelLoading.setWidth(200);
		labelLoading.setAlignment(Align.center);
		stage.addActor(labelLoading);

		// Z indexes 100, 101 and 102 place the overlay above the earlier actors and the menu and
		// label above the overlay.
		bgLock.setZIndex(100);
		menuCourseHome.setZIndex(101);
		labelLoading.setZIndex(102);

		nextGameId = game.manager.getStartGameId(CourseMenu.courseSelected);
		game.sound.loadGameSound(nextGameId);
		isLoadingSound4Course = true;
	}

	// A finished course moves on to the next one, up to the last course available
	private boolean needToChangeCourse() {
		// Status 3 advances only below a cap: course 12 after a purchase, otherwise
		// GameManager.numberCourseFree. For example, with the cap at 12 and course 12 selected,
		// the method returns false whatever the status.
		boolean result = CourseMenu.courseStatus == 3;
		if (Settings.isBuyDone) {
			if (CourseMenu.courseSelected >= 12) {
				return false;
			}
		} else {
			if (CourseMenu.courseSelected >= GameManager.numberCourseFree) {
				return false;
			}
		}
		return result;
	}

	/**
	 * Animates the course board to the next course when needToChangeCourse allows it, or else just
	 * redraws it. The board squashes to zero height while moving up by half its height, swaps its
	 * content in the middle action, then expands back; each half takes duration seconds.
	 */
	public void changeToNextCourse(float duration) {
		// A local overlay, separate from the bgLock field, so render never removes or disposes it;
		// the timer below does.
		Image bgLock = new Image(new NinePatch(new Texture(
				Gdx.files.internal("other_tinified/bg_black_70.png")), 8, 8, 8,
				8));
		bgLock.setSize(stageWidth, stageHeight);
		bgLock.setPosition(0, 0);
		stage.addActor(bgLock);
		bgLock.setZIndex(100);
		menuCourseHome.setZIndex(101);

		final int nextCourse = CourseMenu.courseSelected;
		int courseButton = nextCourse;
		// The sounds to preload belong to the course the board will show after the animation,
		// which is the next one only when the advance is allowed.
		if (needToChangeCourse()) {
			courseButton = nextCourse + 1;
		}
		nextGameId = game.manager.getStartGameId(courseButton);
		game.sound.loadGameSound(nextGameId);
		// Stays disabled until render sees loading finish, so Play cannot start a game whose
		// sounds are not ready.
		btnPlay.setTouchable(Touchable.disabled);
		isChangingToNextCourse = true;

		menuCourseHome.addAction(new SequenceAction(new ParallelAction(
				Actions.scaleTo(1, 0, duration), Actions.moveBy(0,
						menuCourseHome.getHeight() / 2, duration)),
				new Action() {
					@Override
					public boolean act(float delta) {
						// The check is repeated here because it reads CourseMenu.courseStatus and
						// the course selection at the moment the board is hidden.
						if (needToChangeCourse()) {
							CourseMenu.courseSelected++;
							CourseMenu.courseStatus = game.db
									.getCourseStatus(CourseMenu.courseSelected);
							Settings.course = CourseMenu.courseSelected;
							menuCourseHome.updateCourseBoardHome();
						} else {
							menuCourseHome.updateCourseBoardHome();
						}
						return true;
					}
				}, new ParallelAction(Actions.scaleTo(1, 1, duration), Actions
						.moveBy(0, -(menuCourseHome.getHeight() / 2), duration))));
		// Stage input is detached for the whole animation so no button can be pressed while the
		// board changes.
		inputProcessor.removeProcessor(getStage());
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				bgLock.remove();
				((NinePatchDrawable) bgLock.getDrawable()).getPatch().getTexture().dispose();
				inputProcessor.addProcessor(getStage());
			}
		}, duration * 2 + 0.1f);
	}

	@Override
	public void hide() {
		super.hide();
		// Both loops are stopped so they do not keep playing on the next screen; show restarts
		// them as needed.
		stopHomeMusic();
		stopWindmillSound();
	}

	private void setBgr() {
		Image image = new Image(new Texture(
				Gdx.files.internal("home/bg_home.jpg")));
		image.setPosition(0, 0);
		stage.addActor(image);
	}

	private void playHomeMusic() {
		game.sound.bg_home.play();
		game.sound.bg_home.setLooping(true);
	}

	private void playWindmillSound() {
		game.sound.wood_wheel_turn_loop.play();
		game.sound.wood_wheel_turn_loop.setLooping(true);
	}

	private void stopHomeMusic() {
		// The null checks let hide run even if the sound was never assigned.
		if (game.sound.bg_home != null) {
			game.sound.bg_home.stop();
		}
	}

	private void stopWindmillSound() {
		if (game.sound.wood_wheel_turn_loop != null) {
			game.sound.wood_wheel_turn_loop.stop();
		}
	}

	/**
	 * Creates every permanent actor in back-to-front order, starts their idle animations, and
	 * finally attaches click handlers; setupButtonClicked needs every button created first.
	 */
	private void launchingHome() {
		dMusicOn = new TextureRegionDrawable(
				GameAtlas.AtlasScrHome.findRegion("btn_music"));
		dMusicOff = new TextureRegionDrawable(
				GameAtlas.AtlasScrHome.findRegion("btn_music_off"));
		
		btnSticker = new Image(new Texture(Gdx.files.internal("course_info_tinified/btn_sticker.png")));
		btnSticker.setPosition(20, 10);
		btnSticker.setOrigin(btnSticker.getWidth()/2, btnSticker.getHeight()/2);
		stage.addActor(btnSticker);
		
		if (Settings.isMusicHomeOn) {
			btnMusic = new Image(dMusicOn);
		} else {
			btnMusic = new Image(dMusicOff);
		}
		btnMusic.setPosition(btnSticker.getX()+btnSticker.getWidth()+30, 10);
		stage.addActor(btnMusic);
		
		windmill_pole = new Image(
				GameAtlas.AtlasScrHome.findRegion("coixay"));
		windmill_pole.setPosition(84, 159);
		stage.addActor(windmill_pole);
		windmill = new Image(
				GameAtlas.AtlasScrHome.findRegion("coixay_quat"));
		windmill.setPosition(12, 143);
		stage.addActor(windmill);
		// The windmill starts in slow mode; the forever action turns it by -speed degrees every du
		// seconds, which is clockwise in scene2d.
		speed = speedWindmill;
		windmill.setOrigin(windmill.getWidth()/2, windmill.getHeight()/2);
		windmill.addAction(Actions.forever(Actions.rotateBy(-speed, du)));

		coinJunior = new Image(
				GameAtlas.AtlasScrHome.findRegion("coinJunior"));
		coinJunior.setPosition(164, 415);
		stage.addActor(coinJunior);
		
		btn_play_column = new Image(
				GameAtlas.AtlasScrHome.findRegion("btn_play_column"));
		btn_play_column.setPosition(584, 112);
		stage.addActor(btn_play_column);
		btn_play_bg = new Image(GameAtlas.AtlasScrHome.findRegion("btn_play_bg"));
		btn_play_bg.setPosition(526, 189);
		stage.addActor(btn_play_bg);
		btnPlay = new Image(GameAtlas.AtlasScrHome.findRegion("btn_play"));
		btnPlay.setPosition(594, 226);
		stage.addActor(btnPlay);

		// The pivot sits 15 pixels left of the centre, so the play backdrop swings slightly
		// off-axis, unlike the play button itself.
		btn_play_bg.setOrigin(btn_play_bg.getWidth()/2 - 15, btn_play_bg.getHeight()/2);
		// Each cycle ends with the same net rotation it started with: +10, -20, the small shakes
		// cancel out, then +10.
		btn_play_bg.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(10, 1f),
				Actions.delay(0.7f), Actions.rotateBy(-20, 0.1f),
				Actions.rotateBy(3, 0.01f), Actions.rotateBy(-3, 0.01f),
				Actions.rotateBy(3, 0.02f), Actions.rotateBy(-3, 0.02f),
				Actions.delay(1f), Actions.rotateBy(10, 0.6f))));
		btnPlay.setOrigin(btnPlay.getWidth() / 2, btnPlay.getHeight() / 2);
		btnPlay.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(10, 1f),
				Actions.delay(0.7f), Actions.rotateBy(-20, 0.1f),
				Actions.rotateBy(3, 0.01f), Actions.rotateBy(-3, 0.01f),
				Actions.rotateBy(3, 0.02f), Actions.rotateBy(-3, 0.02f),
				Actions.delay(1f), Actions.rotateBy(10, 0.6f))));
		
		bg_leaf = new Image(GameAtlas.AtlasScrHome.findRegion("bg_la"));
		bg_leaf.setPosition(854, -20);
		stage.addActor(bg_leaf);

		bg_leaf.setOrigin(bg_leaf.getWidth()/2, 0);
		bg_leaf.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-10, 0.6f),
				Actions.rotateBy(20, 1.2f), Actions.rotateBy(-10, 0.6f))));
		
		btnRating = new Image(new Texture(Gdx.files.internal("rate_share/btn_rate.png")));
		btnRating.setPosition(stageWidth - btnRating.getWidth() - 10, 7);
		btnRating.setOrigin(btnRating.getWidth()/2, btnRating.getHeight()/2);
		stage.addActor(btnRating);
		
		btnBuyNow = new Image(new Texture(Gdx.files.internal("rate_share/btn_buynow.png")));
		// Placed to the left of the rating button with a 10 pixel gap on each side.
		btnBuyNow.setPosition(stageWidth - btnBuyNow.getWidth() - 10 - btnRating.getWidth() - 10, 7);
		btnBuyNow.setOrigin(btnBuyNow.getWidth()/2, btnBuyNow.getHeight()/2);
		stage.addActor(btnBuyNow);
		if (Settings.isBuyDone) {
			btnBuyNow.setVisible(false);
		}
		
		menuCourseHome = new CourseMenu(game);
		menuCourseHome.drawCourseBoardHome();
		// The board is pinned to the top edge of the design height game.assumeHeight.
		menuCourseHome.setPosition(0, game.assumeHeight - menuCourseHome.getHeight());
		stage.addActor(menuCourseHome);
		// Created now so that MyStage.act, which checks this popup every frame, never sees null
		// before the first click.
		menuCourseFull = new CourseMenu(game);
		
		changeToNextCourse = false;
		btnCourse = new Image(new Texture(Gdx.files.internal("course_info_tinified/icon_course.png")));
		btnCourse.setPosition(stageWidth-btnCourse.getWidth()-10, stageHeight-btnCourse.getHeight()-5);
		btnCourse.setOrigin(btnCourse.getWidth()/2, btnCourse.getHeight()/2);
		stage.addActor(btnCourse);
		
		popupBuy = new PopupBuy(game);
		popupRating = new PopupRating(game);
		setupButtonClicked();
	}
	
	private void setupButtonClicked() {
		menuCourseHome.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				game.firebase.recordHomeUserAction(FirebaseHolding.VAL_HOME_COURSE_MENU);

				game.sound.button_click.play();
				// A new popup is built on each click; MyStage.act removes and disposes it when it
				// reports submit or close.
				menuCourseFull = new CourseMenu(game);
				menuCourseFull.drawCoursePopup();
				stage.addActor(menuCourseFull);
			}
		});
		btnCourse.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				game.firebase.recordHomeUserAction(FirebaseHolding.VAL_HOME_COURSE_INFO_BUTTON);

				// Each animated button is disabled during its click animation and re-enabled in
				// the final action, so repeated taps cannot queue several animations or screen
				// changes.
				btnCourse.setTouchable(Touchable.disabled);
				game.sound.button_click.play();
				btnCourse.addAction(Actions.sequence(
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.1f), new Action() {
							public boolean act(float delta) {
								btnCourse.setTouchable(Touchable.enabled);
								CourseInfo.showFromHome = true;
								game.setScreen(CourseInfo.getInstance());
								return true;
							}
						}));
			}
		});
		btnRating.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				btnRating.setTouchable(Touchable.disabled);
				game.sound.button_click.play();
				btnRating.addAction(Actions.sequence(
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.1f), new Action() {
							public boolean act(float delta) {
								btnRating.setTouchable(Touchable.enabled);
								popupRating = new PopupRating(game);
								popupRating.drawRatingMenu();
								stage.addActor(popupRating);
								return true;
							}
						}));
			}
		});
		btnBuyNow.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				game.firebase.recordPopupBuy(FirebaseHolding.VAL_HOME_BUYNOW_BUTTON);
				
				btnBuyNow.setTouchable(Touchable.disabled);
				game.sound.button_click.play();
				btnBuyNow.addAction(Actions.sequence(
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.1f), new Action() {
							public boolean act(float delta) {
								btnBuyNow.setTouchable(Touchable.enabled);
								popupBuy = new PopupBuy(game);
								popupBuy.draw();
								stage.addActor(popupBuy);
								return true;
							}
						}));
			}
		});
		btnSticker.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				game.firebase.recordHomeUserAction(FirebaseHolding.VAL_HOME_STICKER_BUTTON);
				
				btnSticker.setTouchable(Touchable.disabled);
				game.sound.button_click.play();
				btnSticker.addAction(Actions.sequence(
						Actions.rotateBy(360, 0.2f),
						Actions.delay(0.05f),
						Actions.scaleTo(1.2f, 1.2f, 0.2f),
						Actions.scaleTo(0, 0, 0.2f), new Action() {
							public boolean act(float delta) {
								btnSticker.setTouchable(Touchable.enabled);
								game.setScreen(StickerBoard.getInstance());
								return true;
							}
						}));
			}
		});
		btnMusic.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.sound.button_click.play();
				// Toggles the setting, the button image and the music together, then saves the new
				// setting in both cases.
				if (Settings.isMusicHomeOn) {
					game.firebase.recordHomeUserAction(FirebaseHolding.VAL_HOME_TURN_OFF_MUSIC);
					Settings.isMusicHomeOn = false;
					btnMusic.setDrawable(dMusicOff);
					stopHomeMusic();
				} else if (!Settings.isMusicHomeOn) {
					game.firebase.recordHomeUserAction(FirebaseHolding.VAL_HOME_TURN_ON_MUSIC);
					Settings.isMusicHomeOn = true;
					btnMusic.setDrawable(dMusicOn);
					playHomeMusic();
				}
				Settings.saveMusicHomeInfo();
			}
		});
		windmill.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The old forever rotation is cleared, otherwise the new one would add to it.
				windmill.clearActions();
				if(speed == speedWindmill){
					speed = speedWindmill * 2;
					playWindmillSound();
				}else if(speed == speedWindmill*2){
					speed = speedWindmill;
					stopWindmillSound();
				}
				
				windmill.addAction(Actions.forever(Actions.rotateBy(-speed, du)));
			}
		});
		btnPlay.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				game.firebase.recordHomeUserAction(FirebaseHolding.VAL_HOME_PLAY_BUTTON);
				
				btnPlay.setTouchable(Touchable.disabled);
				game.sound.button_click.play();
				btnPlay.addAction(Actions.sequence(
						Actions.scaleTo(1.2f, 1.2f, 0.3f),
						Actions.scaleTo(1f, 1f, 0.2f), new Action() {
							public boolean act(float delta) {
								// The in-game background loop is stopped before a game starts from
								// the selected course.
								game.sound.bg_playing.stop();
								btnPlay.setTouchable(Touchable.enabled);
								game.manager.startGame(CourseMenu.courseSelected);
								game.setScreen(game.manager.getCurrentGame());
								return true;
							}
						}));
			}
		});
	}

	class MyStage extends Stage {
		public MyStage() {
			super(game.viewport);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// Polls the full course popup after all actions run: a submit redraws the home board,
			// closes the popup and starts loading that course's sounds, while a close request
			// replaces the popup with the buy popup.
			if (menuCourseFull.isSubmit()) {
				menuCourseFull.setSubmit(false);
				menuCourseHome.updateCourseBoardHome();
				menuCourseFull.remove();
				menuCourseFull.dispose();
				loadSound4Course();
			} else if (menuCourseFull.isRequestClose()) {
				
				game.firebase.recordPopupBuy(FirebaseHolding.VAL_HOME_BUYNOW_IN_MENU);
				
				menuCourseFull.setRequestClose(false);
				menuCourseFull.remove();
				menuCourseFull.dispose();
				popupBuy = new PopupBuy(game);
				popupBuy.draw();
				stage.addActor(popupBuy);
			}
		}
		// Only the first pointer is handled; extra touches are swallowed
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			if (pointer > 0) {
				return true;
			} else { 
				return super.touchDown(screenX, screenY, pointer, button);
			}
		}
	}

	@Override
	public Stage getStage() {
		return stage;
	}

	/**
	 * Lazily creates the single home screen on first use; later calls return the same object,
	 * whose static fields are shared by every caller.
	 */
	public static Screen getInstance() {
		if (instance == null) {
			instance = new HomeScreen();
		}
		return instance;
	}

	@Override
	protected void onBackKeyPress() {
		super.onBackKeyPress();
		// Back on the home screen leaves the game through game.onExit after the parent handling.
		game.onExit();
	}
}

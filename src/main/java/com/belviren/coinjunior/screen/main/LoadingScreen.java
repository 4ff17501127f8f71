/*
 * Shows a loading screen with two blinking eyes and a progress bar while game assets load, then
 * switches to the home screen. show resets input and actors, builds the visuals through
 * drawSlider, and queues the atlas, sounds and lesson font for the next game id. render polls
 * app.asset each frame and feeds its progress to the slider until the lesson font is loaded.
 * taskAnimEyes swaps the eye images on a timer, and hide disposes the textures that loadTexture
 * collected, so the next show loads them again.
 */
package com.belviren.coinjunior.screen.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.Debug;
import com.belviren.coinjunior.common.FontManager;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.object.GameAtlas;

public class LoadingScreen implements Screen {
	private MyGame app;
	/**
	 * Set lazily by getInstance, so the same screen object is reused each time it is shown.
	 */
	public static LoadingScreen instance;
	Slider slProgress;
	/**
	 * Upper bound of the slider; progress from app.asset, which runs from 0 to 1, is scaled by it.
	 */
	float max = 100f;
	SpriteBatch batch;
	InputMultiplexer inputProcessor = new InputMultiplexer();
	Stage stage;
	float stageWidth;
	float stageHeight;
	long startTime;

	class MyStage extends Stage {
		public MyStage() {
			// Shares the game's viewport, so the stageWidth and stageHeight read in the
			// constructor are that viewport's world size.
			super(app.viewport);
		}
	}

	public LoadingScreen() {
		app = MyGame.getInstance();
		batch = new SpriteBatch();
		stage = new MyStage();
		stageWidth = stage.getWidth();
		stageHeight = stage.getHeight();
	}

	public static LoadingScreen getInstance() {
		if (instance == null) {
			instance = new LoadingScreen();
		}
		return instance;
	}

	@Override
	public void show() {
		// Cleared first so that showing the screen again does not add the stage as an input
		// processor twice.
		inputProcessor.clear();
		if (stage != null) {
			inputProcessor.addProcessor(stage);
		}
		Gdx.input.setInputProcessor(inputProcessor);
		Gdx.input.setCatchBackKey(true);

		// Removes the actors from an earlier show before drawSlider adds fresh ones.
		stage.clear();
		drawSlider();

		app.asset.finishLoading();
		// Taken after finishLoading, so the logged loading time covers only the loads queued
		// below.
		startTime = System.currentTimeMillis();

		// Sets predict.nextId, which the debug log and loadGameSound read below, so it must run
		// first.
		app.manager.predict.getNextId(Settings.course);
		GameAtlas.loadAtlas(app);
		app.sound.loadSoundAtLoadingScreen();

		Debug.log("lastId=" + Settings.lastGameId);
		Debug.log("nextId=" + app.manager.predict.nextId);
		Debug.log("course=" + Settings.course);

		app.sound.loadGameSound(app.manager.predict.nextId);
		app.font.loadFontLesson();
	}

	Image eye1;
	Image eyeOpen1;
	Image eyeClose1;
	Image eye2;
	Image eyeOpen2;
	Image eyeClose2;
	boolean openEye = true;
	/**
	 * Every texture made by loadTexture, kept so that dispose can release them all.
	 */
	private final Array<Texture> textures = new Array<Texture>();

	private Texture loadTexture(String path) {
		Texture texture = new Texture(Gdx.files.internal(path));
		textures.add(texture);
		return texture;
	}

	void drawSlider() {
		eye1 = new Image(loadTexture("loading/eye1.png"));
		eyeOpen1 = new Image(loadTexture("loading/eye2.png"));
		eyeClose1 = new Image(loadTexture("loading/eye_close.png"));

		eye2 = new Image(loadTexture("loading/eye1.png"));
		eyeOpen2 = new Image(loadTexture("loading/eye2.png"));
		eyeClose2 = new Image(loadTexture("loading/eye_close.png"));

		// The left eye sits two of its widths left of centre and the right eye one width right of
		// centre, both with their bottom edge at mid-height; the closed lids are centred on each
		// eye and dropped by 8 units.
		eye1.setPosition(stageWidth / 2 - eye1.getWidth() * 2, stageHeight / 2);
		eyeOpen1.setPosition(eye1.getX() + eye1.getWidth() - eyeOpen1.getWidth() * 2, eye1.getY() + eye1.getHeight() / 2 - eyeOpen1.getHeight() / 2);
		eyeClose1.setPosition(eye1.getX() + eye1.getWidth() / 2 - eyeClose1.getWidth() / 2, eye1.getY() + eye1.getHeight() / 2 - eyeClose1.getHeight() / 2 - 8);

		eye2.setPosition(stageWidth / 2 + eye2.getWidth(), stageHeight / 2);
		eyeOpen2.setPosition(eye2.getX() + eyeOpen2.getWidth(), eye2.getY() + eye2.getHeight() / 2 - eyeOpen2.getHeight() / 2);
		eyeClose2.setPosition(eye2.getX() + eye2.getWidth() / 2 - eyeClose2.getWidth() / 2, eye2.getY() + eye2.getHeight() / 2 - eyeClose2.getHeight() / 2 - 8);

		stage.addActor(eye1);
		stage.addActor(eyeOpen1);
		stage.addActor(eyeClose1);
		stage.addActor(eye2);
		stage.addActor(eyeOpen2);
		stage.addActor(eyeClose2);

		// Starts with the eyes open, so the first run of taskAnimEyes closes them.
		openEye = true;
		eyeClose1.setVisible(false);
		eyeClose2.setVisible(false);
		eyeOpen1.setVisible(true);
		eyeOpen2.setVisible(true);

		// The first run comes after one second, then one run each second for ten more repeats, so
		// the blinking lasts about eleven seconds unless render cancels it sooner.
		Timer.schedule(taskAnimEyes, 1f, 1f, 10);

		TextureRegion region = new TextureRegion(loadTexture("loading/loading_empty.png"));
		final TextureRegion loading_full = new TextureRegion(loadTexture("loading/loading_full.png"));
		// Copy of the full bar whose region is narrowed on each draw to show only the filled part.
		final TextureRegion loading_fill = new TextureRegion(loading_full);

		// Only the empty bar is used as the background; no knob is given.
		final Slider.SliderStyle sliderStyle = new Slider.SliderStyle(new TextureRegionDrawable(region), null);
		slProgress = new Slider(1f, max, 1f, false, sliderStyle) {
			float sliderPos;

			@Override
			public void draw(Batch batch, float alpha) {
				super.draw(batch, alpha);

				float value = getValue();
				float max = getMaxValue();
				float min = getMinValue();

				float x = getX();
				float y = getY();
				float width = getWidth();
				float height = getHeight();

				// Crops the full image to sliderPos pixels wide, a value computed at the end of
				// the previous draw, so the fill trails the slider value by one frame.
				loading_fill.setRegion(loading_full, 0, 0, (int) sliderPos, loading_full.getRegionHeight());
				batch.draw(loading_fill, x, y, loading_fill.getRegionWidth(), sliderStyle.background.getMinHeight());

				float sliderRange = width - (sliderStyle.background.getLeftWidth() + sliderStyle.background.getRightWidth());
				// Maps the value to a pixel offset: with min 1, max 100, value 50 and a 400-wide
				// bar with no edge insets, (49 / 99) × 400 ≈ 198.
				sliderPos = ((value - min) / (max - min)) * sliderRange;
				sliderPos = Math.max(0, sliderPos);
				// Clamped into the bar's range, then shifted right past the left edge inset.
				sliderPos = Math.min(sliderRange, sliderPos) + sliderStyle.background.getLeftWidth();
			}
		};
		slProgress.setSize(region.getRegionWidth(), region.getRegionHeight());
		slProgress.setPosition(stageWidth / 2 - slProgress.getWidth() / 2, 200);
		// Display only; touches cannot move the progress.
		slProgress.setTouchable(Touchable.disabled);

		stage.addActor(slProgress);
	}

	Timer.Task taskAnimEyes = new Timer.Task() {

		@Override
		public void run() {
			// cancel() cannot recall a run the Timer has already posted, so one can still arrive
			// after hide has nulled the eyes.
			if (eyeOpen1 == null) {
				return;
			}
			// Swaps between the open and closed image sets on each run.
			if (openEye) {
				openEye = false;
				eyeOpen1.setVisible(false);
				eyeOpen2.setVisible(false);
				eyeClose1.setVisible(true);
				eyeClose2.setVisible(true);
			} else {
				openEye = true;
				eyeClose1.setVisible(false);
				eyeClose2.setVisible(false);
				eyeOpen1.setVisible(true);
				eyeOpen2.setVisible(true);
			}
		}
	};

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 0.56078434f, 0.972549f, 1);
		Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);

		if (stage != null) {
			stage.act(delta);
			stage.draw();

			// Moves on only when the asset queue reports it is done and the lesson font in
			// particular is loaded; otherwise the bar tracks the overall progress.
			if (app.asset.update() && app.asset.isLoaded(FontManager.FONT_LESSON_NAME)) {
				// Stops further blinks before the screen is left and its images are released.
				taskAnimEyes.cancel();
				Debug.log("loading time=" + (System.currentTimeMillis() - startTime));
				slProgress.setValue(max);

				// The get calls pick up the sounds and font that show queued, now that loading has
				// finished.
				app.sound.getSoundAtLoadingScreen();
				app.sound.getGameSound(app.manager.predict.nextId);
				app.font.getFontLesson();

				app.setScreen(HomeScreen.getInstance());
			} else {
				// A progress of 0.5 gives 50; the slider's minimum of 1 keeps the value from
				// dropping below 1 at the start.
				slProgress.setValue(app.asset.getProgress() * max);
			}
		}
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport()
			.update(width, height);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		// Hiding releases the textures, so each later show loads them again in drawSlider.
		dispose();
	}

	@Override
	public void dispose() {
		for (Texture texture : textures) {
			texture.dispose();
		}
		// Emptied so that a later dispose does not release the same textures a second time.
		textures.clear();
		slProgress = null;
		eye1 = null;
		eyeOpen1 = null;
		eye2 = null;
		eyeOpen2 = null;
	}
}

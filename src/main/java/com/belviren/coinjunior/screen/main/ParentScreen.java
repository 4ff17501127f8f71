/*
 * Base for screens that draw one stage, supplied by the subclass, on a pale yellow background and
 * pass the back, escape and home keys to hooks that subclasses can override. The constructor
 * builds a back-key stage and prepares the shared atlas, fonts and coins. show puts that back-key
 * stage ahead of getStage() in one multiplexer, and render acts and draws getStage() each frame
 * whenever it is not null.
 */
package com.belviren.coinjunior.screen.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.FontManager;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.GameAtlas;

public abstract class ParentScreen implements Screen {
	protected MyGame game;
	private Stage backStage;
	protected InputMultiplexer inputProcessor;
	private SpriteBatch batch;

	/**
	 * May return null; render and show then skip the stage.
	 */
	abstract public Stage getStage();

	public ParentScreen() {
		game = MyGame.getInstance();
		// Stage that is never drawn and is used only for its key handling.
		backStage = new Stage() {
			@Override
			public boolean keyDown(int keyCode) {
				if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
					onBackKeyPress();
					// Back and escape are consumed here, so the subclass stage never receives
					// them.
					return true;
				} else if (keyCode == Keys.HOME) {
					// Home is reported to the hook but is not consumed, so it still falls through
					// to the normal key handling.
					onHomeKeyPress();
				}
				return super.keyDown(keyCode);
			}
		};
		inputProcessor = new InputMultiplexer();
		batch = new SpriteBatch();

		// Runs in every subclass constructor, before that subclass has built its own stage.
		GameAtlas.getAtlas(game);

		FontManager.create();
		Coin.create();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1f, 0.98823529f, 0.68627450f, 1);
		Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);

		if (getStage() != null) {
			batch.begin();
			batch.end();
			getStage()
				.act(delta);
			getStage()
				.draw();
			batch.begin();
			batch.end();
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void resize(int width, int height) {
		getStage()
			.getViewport()
			.update(width, height);
	}

	protected void onBackKeyPress() {
	}

	protected void onHomeKeyPress() {
	}

	@Override
	public void show() {
		inputProcessor.clear();
		// Added first so that the back-key handling runs before the subclass stage receives input.
		inputProcessor.addProcessor(backStage);

		Stage stage = getStage();
		if (stage != null) {
			inputProcessor.addProcessor(stage);
		}
		Gdx.input.setInputProcessor(inputProcessor);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void dispose() {
		// The batch and the back-key stage are released here.
		batch.dispose();
		backStage.dispose();
	}
}

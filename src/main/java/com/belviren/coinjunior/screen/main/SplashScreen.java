package com.belviren.coinjunior.screen.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belviren.coinjunior.MyGame;

/**
 * The first screen, shown while nothing is loaded yet: the splash image centred on the game's
 * viewport. It loads its texture itself, outside the asset manager, and frees it in hide.
 */
public class SplashScreen implements Screen {
    private Stage stage;
    private Texture texture;

    @Override
    public void show() {
        stage = new Stage(MyGame.getInstance().viewport);
        texture = new Texture(Gdx.files.internal("loading/splash.png"));
        Image splash = new Image(texture);
        splash.setPosition(stage.getWidth() / 2 - splash.getWidth() / 2, stage.getHeight() / 2 - splash.getHeight() / 2);
        stage.addActor(splash);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void dispose() {
        if (stage != null) {
            stage.dispose();
            texture.dispose();
            stage = null;
        }
    }
}

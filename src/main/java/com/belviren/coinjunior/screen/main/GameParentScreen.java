/*
 * Base for the game's playing screens: it builds the input chain, draws each frame, plays the
 * background music with its on/off button, shows rotated course or game info labels, and picks the
 * next step when a game ends. In show, input passes through a key-catching stage, a gesture
 * detector, the subclass stage and a top stage (fStage), in that order. In render, the shared
 * background is drawn first, then the subclass stage, then fStage, and the bear goes on top.
 * Subclasses supply the stage, and they set stageWidth and stageHeight, which drawBar,
 * drawCourseInfo and setupGameSound read for placement.
 */
package com.belviren.coinjunior.screen.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.Debug;
import com.belviren.coinjunior.common.FirebaseHolding;
import com.belviren.coinjunior.common.GameManager;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.object.ActionBar;
import com.belviren.coinjunior.object.Bear;
import com.belviren.coinjunior.object.FunctionBar;
import com.belviren.coinjunior.object.PlayingBackground;
import com.belviren.coinjunior.screen.game.CourseInfo;
import com.belviren.coinjunior.screen.game.StickerSpin;

/**
 * Passes itself to its own GestureDetector, so the gesture callbacks come back here; touchDown is
 * the one handled in this class.
 */
public abstract class GameParentScreen implements Screen, GestureDetector.GestureListener {

    protected float stageWidth, stageHeight;

    protected GestureDetector gestureDetector;
    protected MyGame game;
    protected PlayingBackground bgr;
    protected Bear bear;

    /**
     * fStage is drawn after the subclass stage, so its actors (the function bar) sit on top.
     * backStage gets no actors here and exists to receive key presses first.
     */
    private Stage fStage, backStage;
    /**
     * Rebuilt on every show and installed as the global input processor; lockScreen and openScreen
     * remove and re-add entries.
     */
    public InputMultiplexer inputProcessor;

    public InputMultiplexer fProcessor;

    protected ActionBar bar;
    protected FunctionBar fbar;

    private SpriteBatch batch;

    protected Array<BitmapFont> arrBitmapFont = new Array<BitmapFont>();

    // thong tin khoa hoc se bay len xoay ok
    Array<BitmapFont> arrInfoFont = new Array<>();
    /**
     * Fonts already handed out by drawCourseInfo or drawGameInfo; initInfoFont moves them back
     * into arrInfoFont when it runs out, so fonts are reused rather than reloaded. Both lists are
     * disposed in dispose.
     */
    private Array<BitmapFont> usedInfoFont = new Array<>();

    public GameParentScreen() {
        gestureDetector = new GestureDetector(this);
        // game must be assigned before new FStage() below, because the FStage constructor reads
        // game.viewport.
        game = MyGame.getInstance();
        bgr = PlayingBackground.getInstance();
        bear = Bear.getInstance();

        fStage = new FStage();
        backStage = new Stage() {
            @Override
            public boolean keyDown(int keyCode) {
                // Escape and Back are consumed here and never reach later processors. Home calls
                // the hook but then falls through to super.keyDown, so it is not consumed here.
                if ((keyCode == Keys.ESCAPE) || (keyCode == Keys.BACK)) {
                    onBackKeyPress();
                    return true;
                } else if (keyCode == Keys.HOME) {
                    onHomeKeyPress();
                }
                return super.keyDown(keyCode);
            }
        };

        inputProcessor = new InputMultiplexer();

        fProcessor = new InputMultiplexer();

        batch = new SpriteBatch();

        // Field initializers have already run, so usedInfoFont is empty and this loads the three
        // title fonts.
        initInfoFont();
    }

    protected void onBackKeyPress() {
    }

    protected void onHomeKeyPress() {
    }

    @Override
    public void resize(int width, int height) {
        // Only the subclass stage's viewport is updated; fStage and backStage are not touched
        // here.
        getStage().getViewport().update(width, height);
    }

    @Override
    public void show() {
        // Cleared first so that showing the same screen again does not add every processor a
        // second time.
        inputProcessor.clear();
        inputProcessor.addProcessor(backStage);
        inputProcessor.addProcessor(gestureDetector);
        Stage stage = getStage();
        if (stage != null) {
            inputProcessor.addProcessor(stage);
        }
        inputProcessor.addProcessor(fStage);
        Gdx.input.setInputProcessor(inputProcessor);
        // Makes the Android back key reach backStage as a key event.
        Gdx.input.setCatchBackKey(true);

        // ghi lai su kien mo man hinh
        game.firebase.recordScreen(FirebaseHolding.getScreenName(game.manager.id), FirebaseHolding
                .getCourseName(Settings.course));

        // load sound truoc
        game.manager.predict.getNextId(Settings.course, game.manager.id);
        // Requests the sound of the predicted next game now; render fetches it once
        // game.asset.update() reports loading done.
        game.sound.loadGameSound(game.manager.predict.nextId);
        Debug.log("lastId=" + Settings.lastGameId);
        Debug.log("id=" + game.manager.id);
        Debug.log("nextId=" + game.manager.predict.nextId);
        Debug.log("course=" + Settings.course);

        if (game.manager.expectSticker) {
            game.sound.loadSpinMusic();
        }

        // Reset on every show. When music is off the volume is still set, so a later play without
        // a volume argument starts at 0.2.
        defaultVolume = 0.2f;
        if (Settings.isMusicGameOn) {
            playGameMusic(defaultVolume);
        } else {
            setGameMusicVolume(defaultVolume);
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 252f/255, 175f/255, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		/*
         * moi man hinh se co logic ve kinh doan khac nhau, the nhung background se cung la 1 doi tuong background
		 * do ve nen truoc roi moi den orthogonal
		 */
        if (getStage() != null) {
            // Frame order is background, subclass stage, fStage, then the bear on this class's own
            // batch, so the bear is drawn over both stages. With a null stage nothing is drawn.
            bgr.drawBackground(batch);
            getStage().act(delta);
            getStage().draw();
            // ve tieu de bar cuoi cung vao trong cung!

            fStage.act(delta);
            fStage.draw();

            // onscreen
            batch.begin();
            bear.drawBear(batch);
            batch.end();

            // cap nhat nhung thu da duoc load xong
            if (game.asset.update()) {
                // Runs on every frame once update() returns true, not only on the frame loading
                // finished.
                game.sound.getGameSound(game.manager.predict.nextId);
                if (game.manager.expectSticker) {
                    game.sound.getSpinMusic();
                }
            }
        }
    }

    @Override
    public void hide() {
        // tam thoi tat sound moi khi chuyen sang 1 Screen
        // tam thoi ko nen dispose game sound o day
        pauseGameMusic();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // texMusicOff is created together with texMusicOn in setupGameSound, so one null check
        // covers both.
        batch.dispose();
        fStage.dispose();
        backStage.dispose();
        for (BitmapFont font : arrInfoFont) {
            font.dispose();
        }
        for (BitmapFont font : usedInfoFont) {
            font.dispose();
        }
        if (texMusicOn != null) {
            texMusicOn.dispose();
            texMusicOff.dispose();
        }
        if (texBackCourse != null) {
            texBackCourse.dispose();
        }
    }

    /**
     * May return null: show and render check for it, but the other methods that use it do not.
     */
    public abstract Stage getStage();

    public abstract void cleanGarbage();

    public abstract void initBitmapFont();

    /**
     * *********************************** INFO COURSE BAY
     * *****************************************************
     */
    protected float timeFirework = 4.5f;

    /**
     * Example: after three draws arrInfoFont is empty and usedInfoFont holds three fonts, so they
     * are moved back and no files are loaded; the files are read only when nothing has been used
     * yet.
     */
    void initInfoFont() {
        if (usedInfoFont.size > 0) {
            arrInfoFont.addAll(usedInfoFont);
            usedInfoFont.clear();
            return;
        }
        arrInfoFont = new Array<BitmapFont>();
        arrInfoFont.add(new BitmapFont(Gdx.files.internal("font/font_title_xanhla.fnt")));
        arrInfoFont.add(new BitmapFont(Gdx.files.internal("font/font_title_hong.fnt")));
        arrInfoFont.add(new BitmapFont(Gdx.files.internal("font/font_title_tim.fnt")));
    }

    // mot hieu ung de phat trien chu len
    public boolean drawCourseInfo() {
        // Outside script mode nothing is drawn and false is returned.
        if (!GameManager.inScript) {
            return false;
        }

        // lay ngau nhien mot font, het thi nap lai danh sach
        BitmapFont font = arrInfoFont.random();
        // The scale is set on each use because the same font objects are shared and reused.
        font.getData().setScale(0.54f);
        // Removed by identity and parked in usedInfoFont, so the same font is not picked twice in
        // a row within one cycle.
        arrInfoFont.removeValue(font, true);
        usedInfoFont.add(font);

        // Refilled at once so the next call's random() never sees an empty array.
        if (arrInfoFont.size == 0) {
            initInfoFont();
        }

        Label.LabelStyle style = new Label.LabelStyle(font, null);
        float lineHeight = font.getData().lineHeight;

        Label label = new Label("", style);
        label.setWidth(360f); // do dai di den dau
        label.setHeight(lineHeight); // font size
        label.setWrap(true);
        label.setAlignment(Align.center);
        label.setText(game.db.getCourseInfo(Settings.course));

        Table table = new Table();
        table.setSize(360f, lineHeight);
        // Needs setupGameSound to have run first, because it reads btnGameSound's height. Example:
        // stageHeight 720 with a 60 px button gives y = 720-10-60-30-180 = 440. The table centre
        // is then at x = -153+180 = 27, so after the 90 degree turn the text runs as a vertical
        // strip near the left edge.
        table.setPosition(-153f, stageHeight - 10 - btnGameSound.getHeight() - 30 - 180);
        table.add(label).fill().expand();
        table.setTransform(true);
        getStage().addActor(table);
        table.setOrigin(table.getWidth() / 2f, table.getHeight() / 2f);
        // rotateBy with no duration applies at once. The alpha sequence drops to 0 and then fades
        // in over one second.
        table.addAction(Actions.rotateBy(90));
        table.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 1f)));

        return true;
    }

    /**
     * Same animation as drawCourseInfo, but with no script-mode check and with text looked up by
     * the current game id.
     */
    public void drawGameInfo() {
        BitmapFont font = arrInfoFont.random();
        font.getData().setScale(0.54f);
        arrInfoFont.removeValue(font, true);
        usedInfoFont.add(font);

        if (arrInfoFont.size == 0) {
            initInfoFont();
        }

        Label.LabelStyle style = new Label.LabelStyle(font, null);
        float lineHeight = font.getData().lineHeight;

        Label label = new Label("", style);
        label.setWidth(360f); // do dai di den dau
        label.setHeight(lineHeight); // font size
        label.setWrap(true);
        label.setAlignment(Align.center);
        label.setText(game.db.getGameInfo(game.manager.id));

        Table table = new Table();
        table.setSize(360f, lineHeight);
        table.setPosition(-153f, stageHeight - 10 - btnGameSound.getHeight() - 30 - 180);
        table.add(label).fill().expand();
        table.setTransform(true);
        getStage().addActor(table);
        table.setOrigin(table.getWidth() / 2f, table.getHeight() / 2f);
        table.addAction(Actions.rotateBy(90));
        table.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 1f)));
    }

    /**
     * ********************************** ACTION BAR & FUNCTION BAR
     * **************************************************
     */
    public void drawBar() {
        bar = ActionBar.getInstance();
        // The bar is a shared singleton; remove() detaches it from a previous screen's stage
        // before it is added here.
        bar.remove();
        bar.setPosition(stageWidth - bar.widthGroup - 15f, stageHeight - bar.heightGroup + bar.heightButton / 3f);
        getStage().addActor(bar);
        bar.setupRefresh();

        // In demo play the action bar is hidden and a close button takes its place.
        if (game.manager.playGameDemo) {
            drawBackCourseButton();
            bar.setVisible(false);
        } else {
            bar.setVisible(true);
        }

        fbar = FunctionBar.getInstance();
        fbar.remove();
        // x uses bar.widthGroup, so the function bar lines up with the action bar's right edge. It
        // goes on fStage so it draws above the subclass stage.
        fbar.setPosition(stageWidth - bar.widthGroup - 15f, stageHeight - fbar.heightGroup - 10);
        fbar.setupRefresh();
        fStage.addActor(fbar);
        // nhung man hinh can thao tac
        GameManager.enableRefresh = true;
    }

    Image btnBackCourse;
    private Texture texBackCourse;

    /**
     * The texture is loaded once per screen and kept for later calls. The image is scaled to 62 px
     * high, keeping its aspect: for example, a 100x80 texture gives width 100*62/80 = 77.5. It
     * sits 10 px from the top-right corner.
     */
    private void drawBackCourseButton() {
        if (texBackCourse == null) {
            texBackCourse = new Texture(Gdx.files.internal("sticker/btn_close.png"));
        }
        btnBackCourse = new Image(texBackCourse);
        float width = btnBackCourse.getWidth() * 62f / btnBackCourse.getHeight();
        btnBackCourse.setSize(width, 62f);
        btnBackCourse.setPosition(stageWidth - 10 - btnBackCourse.getWidth(), stageHeight - 10f - btnBackCourse.getHeight());
        getStage().addActor(btnBackCourse);
        btnBackCourse.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.manager.playGameDemo = false;
                cleanGarbage();
                game.firebase.showInterstitialCourseInfoBack();
            }
        });
    }


    /***************************************************************************************************************/

    public void findWhatNextToDo(float delay, final int speedType) {
        // Runs after delay seconds. Demo play returns to course info; otherwise it stores the
        // speed type and last game id, then either opens the sticker spin or shows the function
        // bar.
        Timer.schedule(new Timer.Task() {

            @Override
            public void run() {

                if (game.manager.playGameDemo) {
                    // thoat che do choi thu, quay ve thong tin khoa hoc
                    game.manager.playGameDemo = false;
                    game.setScreen(CourseInfo.getInstance());
                } else {
                    game.manager.speedType = speedType;
                    Settings.lastGameId = game.manager.id;
                    Settings.saveCourseInfo();

                    if (game.manager.expectSticker) {
                        HomeScreen.changeToNextCourse = true;
                        // Cleared before switching so that the sticker spin is triggered once per
                        // expected sticker.
                        game.manager.expectSticker = false;
                        game.setScreen(StickerSpin.getInstance());
                    } else {
                        fbar.show();
                    }
                }
            }
        }, delay);
    }

    /**
     * Keeps backStage and fStage in the chain, so the back key and the function bar still respond.
     * The dimmed sound button is only a visual cue, since its stage no longer gets input.
     */
    public void lockScreen() {
        inputProcessor.removeProcessor(getStage());
        inputProcessor.removeProcessor(gestureDetector);
        if (btnGameSound != null) {
            btnGameSound.addAction(Actions.alpha(0.6f));
        }
    }

    public void openScreen() {
        // Re-added at the end, after fStage, so after a lock/open cycle fStage sees input before
        // the subclass stage and the gesture detector.
        inputProcessor.addProcessor(gestureDetector);
        inputProcessor.addProcessor(getStage());
        if (btnGameSound != null) {
            btnGameSound.addAction(Actions.alpha(1.0f));
        }
    }

    class FStage extends Stage {

        public FStage() {
            super(game.viewport);
        }
    }

    /***************************************************************************************************************/
    protected void hideActionBar() {
        // The hide button is hidden at once so that repeated touches do not queue more actions;
        // after 0.1 s the bar runs its hide routine.
        if (bar.btnHide.isVisible()) {
            bar.btnHide.setVisible(false);
            bar.addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    bar.btnHideClicked(false);
                }
            })));
        }
    }

    /***************************************************************************************************************/
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Returns false so the touch still reaches the subclass stage and fStage after the action
        // bar starts hiding.
        hideActionBar();
        return false;
    }

    /***************************************************************************************************************/
    protected Image btnGameSound;
    float defaultVolume = 0.2f;

    private void setGameMusicVolume(float volume) {
        game.sound.bg_playing.setVolume(volume);
    }

    private void playGameMusic(float volume) {
        setGameMusicVolume(volume);
        game.sound.bg_playing.play();
        game.sound.bg_playing.setLooping(true);
    }

    private void playGameMusic() {
        game.sound.bg_playing.play();
        game.sound.bg_playing.setLooping(true);
    }

    public void pauseGameMusic() {
        game.sound.bg_playing.pause();
    }

    /**
     * The volume is restored to defaultVolume even when music is off, so turning it on later plays
     * at that level.
     */
    public void resumeGameMusic() {
        if (Settings.isMusicGameOn) {
            game.sound.bg_playing.play();
        }
        setGameMusicVolume(defaultVolume);
    }

    private Texture texMusicOn, texMusicOff;

    /**
     * Each call makes a new button, but the textures are loaded once. Width is fixed at 60 and
     * height keeps the aspect: an 80x100 image becomes 60x75. It sits 20 px from the left and 10
     * px from the top.
     */
    public void setupGameSound() {
        if (texMusicOn == null) {
            texMusicOn = new Texture("scr_giaithich_tinified/music_on.png");
            texMusicOff = new Texture("scr_giaithich_tinified/music_off.png");
        }
        final TextureRegionDrawable dMusicOn = new TextureRegionDrawable(new TextureRegion(texMusicOn));
        final TextureRegionDrawable dMusicOff = new TextureRegionDrawable(new TextureRegion(texMusicOff));

        if (Settings.isMusicGameOn)
            btnGameSound = new Image(dMusicOn);
        else
            btnGameSound = new Image(dMusicOff);

        float scaledHeight = btnGameSound.getHeight() * 60 / btnGameSound.getWidth();
        btnGameSound.setSize(60, scaledHeight);
        btnGameSound.setPosition(20f, stageHeight - 10f - btnGameSound.getHeight());
        getStage().addActor(btnGameSound);
        btnGameSound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Settings.isMusicGameOn) {
                    // Each toggle is logged, flips the setting, swaps the icon and pauses or
                    // resumes the music; the setting is then saved.
                    game.firebase.recordPlayingUserAction(FirebaseHolding.getScreenName(game.manager.id), FirebaseHolding
                            .getCourseName(Settings.course), FirebaseHolding.VAL_PLAYING_TURN_OFF_MUSIC);
                    Settings.isMusicGameOn = false;
                    btnGameSound.setDrawable(dMusicOff);
                    pauseGameMusic();
                } else if (!Settings.isMusicGameOn) {
                    game.firebase.recordPlayingUserAction(FirebaseHolding.getScreenName(game.manager.id), FirebaseHolding
                            .getCourseName(Settings.course), FirebaseHolding.VAL_PLAYING_TURN_ON_MUSIC);
                    Settings.isMusicGameOn = true;
                    playGameMusic();
                    btnGameSound.setDrawable(dMusicOn);
                }

                Settings.saveMusicGameInfo();
            }
        });
    }
}

/*
 * Runs a coin-exchange practice round: a row of coins of one kind is shown, and the player types
 * on a number pad how many coins of the result kind add up to the same total. start() walks the
 * bear for period seconds, slides in the question and flies the coins into a MyGroup, then fades
 * in the result row and pad. MyStage.act polls the pad every frame and sends a submit to
 * btnSubmit_clicked, which either celebrates and moves on or, on the third miss, replaces the play
 * area with a scrollable explanation that GOT IT closes. dispose releases the textures and fonts
 * this class loads and nulls its fields, so delayed tasks and act check for null first.
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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
import com.belviren.coinjunior.common.Debug;
import com.belviren.coinjunior.common.FontManager;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.CoinMath;
import com.belviren.coinjunior.object.Fireworks;
import com.belviren.coinjunior.object.GameAtlas;
import com.belviren.coinjunior.object.NumberPad;
import com.belviren.coinjunior.object.PlayingBackground;
import com.belviren.coinjunior.object.StarBunch;
import com.belviren.coinjunior.screen.main.GameParentScreen;

import java.util.Random;

/**
 * One shared screen: hide() disposes it, and show() clears the stage and rebuilds every object
 * through start().
 */
public class PracticeExchangingGroupScreen extends GameParentScreen {
    /**
     * Created lazily by getInstance and never reset by dispose, so the same object serves every
     * show.
     */
    public static PracticeExchangingGroupScreen instance;
    private MyStage stage = null;
    /**
     * Copied from the manager on each question; it picks the coin kind, the result coin type and
     * the coin spacing in MyGroup. The branches handle values 1 to 6.
     */
    int lesson = 0;
    String strQuestion = "";
    int numberOfCoins = 0;
    /**
     * Overwritten in start() with the bear's walk time, which also drives the label slide and the
     * fade-in delay.
     */
    float period = 2.4f;
    Label.LabelStyle labelStyleGiaithich;
    Group grpExp;
    /**
     * Replaced by drawPad() on every start and set to null in dispose; MyStage.act checks for null
     * before reading it.
     */
    NumberPad padCal = new NumberPad(game, 2);
    /**
     * Wrong submits for the current question: 0 before any, 1 after the first, 2 after the second;
     * a third miss opens the explanation. createNewQuestion resets it.
     */
    int countWrong = 0;
    MyGroup group;
    MyGroup expGroupCorrect;
    MyGroup expGroupIncorrect;
    /**
     * Reused for the "try again" voice; stop() before play() restarts the clip from the beginning
     * if it is still sounding.
     */
    Timer.Task taskTryAgain = new Timer.Task() {
        @Override
        public void run() {
            game.sound.please_try_again.stop();
            game.sound.please_try_again.play();

        }
    };
    //hien thi giai thich
    float marginHorizontal = 70, marginVertical = 30;
    Image bgGiaithich;
    Image khungGiaithich;
    Label lblSorry;
    ImageTextButton.ImageTextButtonStyle buttonStyle;
    ImageTextButton btnGotit;
    Image btnSound;
    /**
     * Border width of the frame nine-patch; the scroll pane is also inset by this much from the
     * frame's top and bottom.
     */
    int padNinePatch = 70;
    ScrollPane sp;
    /**
     * Width kept for the vertical scrollbar: taken off grpExpWidth and added back to the scroll
     * pane width.
     */
    float scrollWidth = 17;
    Image preview, solve;
    /**
     * Labels and result rows in grpExp start at x = previewHalfWidth, and the pane is shifted left
     * by the same amount, so the preview and solve images sit half outside the frame.
     */
    float previewHalfWidth, grpExpWidth;
    BitmapFont fontGiaithich;

    //music
    TextureRegionDrawable dMusicOff, dMusicOn;

    // use for labelQuestion
    private BitmapFont font;
    private Label labelQuestion;
    private Label.LabelStyle textLabelStyle;
    Image btnScrollDown;

    /**
     * Always stops the clip and resets its volume, but starts looping play only when the
     * explanation music setting is on. Scheduled 1.2 s after the "oh no" sound; cancelled by GOT
     * IT and by dispose.
     */
    Timer.Task taskPlayExpMusic = new Timer.Task() {
        @Override
        public void run() {
            game.sound.bg_explaining.stop();
            game.sound.bg_explaining.setVolume(1f);
            if (!Settings.isMusicExpOn) return;
            game.sound.bg_explaining.play();
            game.sound.bg_explaining.setLooping(true);
        }
    };

    BitmapFont fontGiaithichGreen;
    BitmapFont fontGiaithichPink;


    /**
     * CONSTRUCTOR
     */
    public PracticeExchangingGroupScreen() {
        // The stage uses the game's viewport; its size is cached once here and used for all
        // layout.
        stage = new MyStage();
        stageWidth = stage.getWidth();
        stageHeight = stage.getHeight();
    }

    public static Screen getInstance() {
        if (instance == null) {
            instance = new PracticeExchangingGroupScreen();
        }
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

    @Override
    public void show() {
        super.show();
        // Removes everything left from the last show before start() rebuilds the screen.
        stage.clear();
        start();
    }

    @Override
    public void hide() {
        super.hide();
        // The instance outlives this call, so the next show() must recreate everything dispose
        // nulls, which start() does.
        dispose();
    }

    @Override
    public void dispose() {
        btnGameSound = null;
        // Sounds stop first so nothing keeps playing after the screen is gone.
        taskPlayExpMusic.cancel();
        game.sound.arrExchangingGroupsSound.get(lesson).stop();
        game.sound.falling_coins_longer.stop();
        if (game.sound.bg_explaining.isPlaying()) {
            game.sound.bg_explaining.stop();
        }

        // Only resources this class created with new Texture or new BitmapFont are disposed; atlas
        // regions and FontManager fonts are left alone.
        if (fontGiaithich != null) fontGiaithich.dispose();
        if (fontGiaithichGreen != null) fontGiaithichGreen.dispose();
        if (fontGiaithichPink != null) fontGiaithichPink.dispose();
        if (dMusicOn != null) dMusicOn.getRegion().getTexture().dispose();
        if (dMusicOff != null) dMusicOff.getRegion().getTexture().dispose();
        disposeTexture(btnScrollDown);
        disposeTexture(preview);
        disposeTexture(solve);
        disposeTexture(bgGiaithich);
        // The frame texture is reached through its NinePatchDrawable, since that Image was built
        // from a NinePatch.
        if (khungGiaithich != null) ((NinePatchDrawable) khungGiaithich.getDrawable()).getPatch().getTexture().dispose();

        // Nulling fields lets pending timer tasks and MyStage.act detect that the screen was torn
        // down (they test group, padCal or btnGotit).
        padCal = null;
        labelQuestion = null;
        font = null;
        arrBitmapFont = null;
        textLabelStyle = null;
        buttonStyle = null;
        group = null;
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

    /**
     * Only for Images built from a Texture, whose drawable is a TextureRegionDrawable; any other
     * drawable type would throw ClassCastException at the cast.
     */
    private void disposeTexture(Image image) {
        if (image != null) ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().dispose();
    }

    @Override
    public void cleanGarbage() {

    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        super.touchDown(x, y, pointer, button);
        return false;
    }

    /**
     * The gesture callbacks return false, reporting each gesture as unhandled; only touchDown
     * forwards to the parent first.
     */
    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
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

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    /////////////////////////////////////////////////////////////////////////////
    //// LOGIC


    private void createNewQuestion() {
        // Called before setupValues; its result decides whether drawGameInfo runs once the new
        // values are in place.
        boolean hasCourseInfo = drawCourseInfo();

        // setupValues must run before the three reads below, which copy the fresh question into
        // this screen.
        game.manager.practiceExchangingGroup.setupValues();
        lesson = game.manager.practiceExchangingGroup.lesson;
        strQuestion = game.manager.practiceExchangingGroup.strQuestion;
        numberOfCoins = game.manager.practiceExchangingGroup.numberOfCoins;

        if (!hasCourseInfo) drawGameInfo();
        // Each new question gets three tries again.
        countWrong = 0;
    }

    public void start() {
        // Input stays locked while the bear walks in; the timer below ends the walk after period
        // seconds.
        setupGameSound();
        lockScreen();

        // For example, a walk step of 0.3 s gives 0.3 * 8 = 2.4 s, the same as the field's
        // default.
        period = bear.durWalking * 8;

        bear.setWalkingBearOption(period);

        PlayingBackground.getInstance().isMoving = true;
        // After the walk, the scrolling background stops and openScreen() is called.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                PlayingBackground.getInstance().isMoving = false;
                openScreen();
            }
        }, period);
        bear.isBearOn = true;

        createButtons();

        initBitmapFont();

        // Explanation font is loaded on every start and disposed in dispose.
        fontGiaithich = new BitmapFont(Gdx.files.internal("font/font_giaithich.fnt"), Gdx.files.internal("font/font_giaithich.png"), false);
        labelStyleGiaithich = new Label.LabelStyle(fontGiaithich, FontManager.colorGiaithich);

        createNewQuestion();
        // lesson must already be set by createNewQuestion, since it selects the question voice.
        Coin.playPracticeExchangingGroupsQuestion(game, lesson);
        game.sound.falling_coins_longer.play();

        // The result row and pad are built now but hidden, then faded in after the coins start
        // flying.
        drawQuestionGroup();
        group.equal.setVisible(false);
        group.labelResult.setVisible(false);
        group.input.setVisible(false);
        group.coinResult.setVisible(false);
        drawLabels();
        drawPad();
        padCal.setVisible(false);
        // Fires at period - 1 s (1.4 s when period is 2.4). alpha(0) first makes each actor start
        // transparent, otherwise setVisible(true) would show it at full opacity at once.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // The screen may have been disposed before this fires.
                if (group == null) return;
                group.equal.setVisible(true);
                group.equal.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 1f)));
                group.labelResult.setVisible(true);
                group.labelResult.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 1f)));
                group.input.setVisible(true);
                group.input.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 1f)));
                group.coinResult.setVisible(true);
                group.coinResult.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 1f)));

                padCal.setVisible(true);
                padCal.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 1f)));
            }
        }, period - 1f);

        drawBar();
    }

    private void createButtons() {
        // These two textures are loaded here and disposed in dispose; the button style regions
        // come from the shared atlas.
        dMusicOn = new TextureRegionDrawable(new TextureRegion(new Texture("scr_giaithich_tinified/music_on.png")));
        dMusicOff = new TextureRegionDrawable(new TextureRegion(new Texture("scr_giaithich_tinified/music_off.png")));

        buttonStyle = new ImageTextButton.ImageTextButtonStyle(
                new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_green_normal")),
                new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_graybrown_pressed")),
                new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_green_normal")),
                FontManager.fontButton
        );

        // All three states use the same offset, so the text does not shift when the button is
        // pressed or checked.
        buttonStyle.pressedOffsetY = 10f;
        buttonStyle.unpressedOffsetY = 10f;
        buttonStyle.checkedOffsetY = 10f;

        btnGotit = new ImageTextButton("GOT IT", buttonStyle);

        // The starting icon follows the saved setting; the click listener in setupExpButton swaps
        // it afterwards.
        if (Settings.isMusicExpOn) btnSound = new Image(dMusicOn);
        else btnSound = new Image(dMusicOff);


        btnScrollDown = new Image(new Texture(Gdx.files.internal("scr_giaithich_tinified/btn_scroll_down.png")));
    }

    // LABEL TEXT STYLE
    @Override
    public void initBitmapFont() {
        // Refills the pool of five shared text fonts that createLabelStyle draws from.
        arrBitmapFont = new Array<BitmapFont>();

        arrBitmapFont.add(FontManager.fontTextBlue);
        arrBitmapFont.add(FontManager.fontTextGreen);
        arrBitmapFont.add(FontManager.fontTextPink);
        arrBitmapFont.add(FontManager.fontTextPurple);
        arrBitmapFont.add(FontManager.fontTextYellow);

    }

    private void createLabelStyle() {
        // Drawn without replacement: the chosen font leaves the pool, and the pool is refilled
        // once it is empty, so all five colours are used before any repeats. Filter and 0.7 scale
        // are set on the font object itself.
        font = arrBitmapFont.random();
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.getData().setScale(0.7f);

        //Prepare to create new labelStyle
        arrBitmapFont.removeValue(font, true);

        textLabelStyle = new Label.LabelStyle(font, null);

        if (arrBitmapFont.size == 0) initBitmapFont();
    }

    private void drawLabels() {
        createLabelStyle();
        labelQuestion = new Label("", textLabelStyle);

        // Starts just past the right edge (stageWidth + 20) near the top, then slides left by
        // stageWidth over period - 0.6 s, ending at x = 20.
        labelQuestion.setPosition(stageWidth + 20f, stage.getHeight() - font.getLineHeight() - 20f);
        labelQuestion.setWidth(stage.getWidth() - 40);
        labelQuestion.setWrap(true);
        labelQuestion.setAlignment(Align.bottom);
        labelQuestion.setText(strQuestion);
        stage.addActor(labelQuestion);
        labelQuestion.addAction(Actions.moveBy(-stageWidth, 0f, period - 0.6f));
    }

    private void drawPad() {
        // A new pad for each question, placed 30 px from the right edge and 10 px above the
        // bottom.
        padCal = new NumberPad(game, 2);
        padCal.drawPads();
        padCal.setX(stageWidth - padCal.groupWidth - 30);
        padCal.setY(10);
        stage.addActor(padCal);
    }

    private void btnSubmit_clicked() {
        // Correct when the result coin's value times the typed number equals the group's total;
        // e.g. total 50 with a result coin worth 10 needs 5.
        if (group.coinResult.getCoinValue() * padCal.convertInt(padCal.getResult()) == group.totalValue) {
            // trả lời đúng
            lockScreen();
            // Timeline: correct sound now; at 0.6 s the happy sound, happy bear and star burst;
            // fireworks 0.6 s after that, at 1.2 s.
            game.sound.correct_sound.play();
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (group == null) return;
                    game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();

                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            Fireworks f = new Fireworks(stage);
                            game.sound.firework.play();
                            f.spawn(20);
                        }
                    }, 0.6f);
                    bear.setHappyBear();
                    // thêm hiệu ứng rõ hơn
                    Vector2 pos = group.input.localToStageCoordinates(new Vector2(0, 0));
                    new StarBunch(stage).fire(pos.x + group.inputWidth / 2, pos.y + group.inputHeight / 2, group.inputWidth / 2 + 10);
                }
            }, 0.6f);

            findWhatNextToDo(timeFirework + 0.6f, 1);
        } else {
            //trả lời sai: countWrong = 0 : lần 1, = 1: lần 2, = 2: lần 3
            game.sound.short_wrong_sound.play();
            if (countWrong == 0) {
                countWrong = 1;
                Timer.schedule(taskTryAgain, 0.3f);
                padCal.enable();
            } else if (countWrong == 1) {
                countWrong = 2;
                // The shared task is cancelled before scheduling it again so it is never scheduled
                // twice while pending.
                taskTryAgain.cancel();
                Timer.schedule(taskTryAgain, 0.3f);
                padCal.enable();
            } else {
                taskTryAgain.cancel();
                game.sound.please_try_again.stop();
                // clear() only detaches actors; drawExplanation still reads group and padCal, so
                // they must not be nulled here.
                clear();
                drawExplanation();
            }
        }
    }

    private void clear() {
        labelQuestion.remove();
        group.remove();
        padCal.remove();
    }

    /////////////////////////////////////////////////////////////////////////////
    //// EXPLANATION

    private void setupExpButton() {
        // Centred at the bottom and kept hidden for 1.3 s so the explanation is on screen before
        // it can be dismissed.
        btnGotit.setPosition(stageWidth / 2 - btnGotit.getWidth() / 2, 3);
        stage.addActor(btnGotit);
        btnGotit.setVisible(false);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // Null when the screen was disposed before the delay ran out.
                if (btnGotit != null) btnGotit.setVisible(true);
            }
        }, 1.3f);

        btnGotit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The pending music task is cancelled so it cannot start the explanation music
                // after the overlay is gone.
                taskPlayExpMusic.cancel();
                if (game.sound.bg_explaining.isPlaying()) game.sound.bg_explaining.stop();
                game.sound.button_click.play();
                clearExplanation();
                bear.isBearOn = true;
                resumeGameMusic();
                findWhatNextToDo(0f, 2);
            }
        });

        // sound on-off button
        float size = marginHorizontal - 10;
        float sizeHeight = btnSound.getHeight() * size / btnSound.getWidth();
        btnSound.setSize(size, sizeHeight);
        btnSound.setPosition(stageWidth - btnSound.getWidth() - 5, stageHeight - marginVertical - btnSound.getHeight());
        stage.addActor(btnSound);
        btnSound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Toggles the setting, swaps the icon, starts or stops the music, then saves the
                // setting.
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

    /**
     * Needs khungGiaithich already created, since grpExpWidth reads its width; drawExplanation
     * makes the frame first.
     */
    private void initExplanation() {
        preview = new Image(new Texture("scr_giaithich_tinified/preview.png"));
        solve = new Image(new Texture("scr_giaithich_tinified/solve.png"));
        previewHalfWidth = preview.getWidth() / 2;
        // For example, a 1280-wide stage gives a frame of 1280 - 140 = 1140; with a 200-wide
        // preview, 100 + 1140 - 17 = 1223.
        grpExpWidth = previewHalfWidth + khungGiaithich.getWidth() - scrollWidth;

        fontGiaithichGreen = new BitmapFont(Gdx.files.internal("font/font_title_xanhla.fnt"), Gdx.files.internal("font/font_title_xanhla.png"), false);
        fontGiaithichPink = new BitmapFont(Gdx.files.internal("font/font_title_hong.fnt"), Gdx.files.internal("font/font_title_hong.png"), false);
        fontGiaithichGreen.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontGiaithichPink.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontGiaithichGreen.getData().setScale(0.64f);
        fontGiaithichPink.getData().setScale(0.64f);

        setupExpButton();

        // Small result rows at coin size 90: width 60 + 120 + 90 = 270, height 90. groupWidth must
        // be set before drawResult, which centres on it.
        expGroupCorrect = new MyGroup();
        expGroupCorrect.coinResultSize = 90;
        expGroupCorrect.groupWidth = expGroupCorrect.equalWidth + expGroupCorrect.labelResultWidth + expGroupCorrect.coinResultSize;
        expGroupCorrect.groupHeight = expGroupCorrect.coinResultSize;
        expGroupCorrect.setSize(expGroupCorrect.groupWidth, expGroupCorrect.groupHeight);
        expGroupCorrect.drawResult();
        // Integer division gives the correct count; e.g. total 25 with a result coin worth 5 shows
        // 5.
        expGroupCorrect.labelResult.setText(String.valueOf(group.totalValue / group.coinResult.getCoinValue()));
        expGroupCorrect.setPosition(0, 0);
        expGroupCorrect.setVisible(false);

        expGroupIncorrect = new MyGroup();
        expGroupIncorrect.coinResultSize = 90;
        expGroupIncorrect.groupWidth = expGroupIncorrect.equalWidth + expGroupIncorrect.labelResultWidth + expGroupIncorrect.coinResultSize;
        expGroupIncorrect.groupHeight = expGroupIncorrect.coinResultSize;
        expGroupIncorrect.setSize(expGroupIncorrect.groupWidth, expGroupIncorrect.groupHeight);
        expGroupIncorrect.drawResult();
        // The last typed answer has to be read before the pad is cleared. Clearing also blanks
        // group.labelResult, because MyStage.act keeps copying the pad text into it every frame.
        expGroupIncorrect.labelResult.setText(padCal.getResult());
        padCal.setResult("");
        expGroupIncorrect.setPosition(0, 0);
        expGroupIncorrect.setVisible(false);
    }

    private void drawExplanation() {
        // The bear is hidden while the explanation covers the screen and shown again by GOT IT.
        bear.isBearOn = false;

        bgGiaithich = new Image(new Texture("scr_giaithich_tinified/bg_giaithich.jpg"));
        // The 70 px nine-patch borders let the frame stretch to any size without stretching its
        // corners.
        khungGiaithich = new Image(new NinePatch(new Texture("scr_giaithich_tinified/khung_giaithich.png"), padNinePatch, padNinePatch, padNinePatch, padNinePatch));

        bgGiaithich.setPosition(0, 0);

        stage.addActor(bgGiaithich);

        // Inset by 70 and 30; e.g. a 1280x720 stage gives a 1140x660 frame.
        khungGiaithich.setPosition(marginHorizontal, marginVertical);
        khungGiaithich.setSize(stageWidth - 2 * marginHorizontal, stageHeight - 2 * marginVertical);
        stage.addActor(khungGiaithich);

        lblSorry = new Label("", new Label.LabelStyle(FontManager.fontButton, Color.RED));
        lblSorry.setPosition(20f, stage.getHeight() - FontManager.fontButton.getLineHeight() - marginVertical - 10);
        lblSorry.setWidth(stage.getWidth() - 40);
        lblSorry.setWrap(true);
        lblSorry.setAlignment(Align.bottom);
        lblSorry.setText("SORRY, INCORRECT...");
        stage.addActor(lblSorry);

        // Game music pauses, "oh no" plays, and the explanation music starts 1.2 s later.
        pauseGameMusic();
        game.sound.oh_no.play();
        Timer.schedule(taskPlayExpMusic, 1.2f);

        initExplanation();
        Array<String> arrExp = new Array<>();

        // The first coin of the group is taken as the coin kind being counted; temporary Coin
        // objects supply its value and names.
        int coinHighValue = new Coin(group.arrCoins.get(0)).getCoinValue();
        String strCoinHigh = new Coin(group.arrCoins.get(0)).getCoinName();
        String strCoinsHigh = new Coin(group.arrCoins.get(0)).getCoinNamePlural();

        int coinLowValue = group.coinResult.getCoinValue();
        String strCoinLow = group.coinResult.getCoinName();
        String strCoinsLow = group.coinResult.getCoinNamePlural();
        String strCoinLowAnswer;
        // Picks singular or plural; e.g. total 10 with a low coin worth 10 gives "1 " + singular,
        // total 25 with 5 gives "5 " + plural.
        if (group.totalValue / coinLowValue == 1) {
            strCoinLowAnswer = "1 " + strCoinLow;
        } else {
            strCoinLowAnswer = group.totalValue / coinLowValue + " " + strCoinsLow;
        }

        arrExp.add("First, count the " + strCoinsHigh + ". There are " + group.number + " " + strCoinsHigh);
        arrExp.add("Each " + strCoinHigh + " is worth " + coinHighValue + "\u00A2. " + group.number + " " + strCoinsHigh + " are worth " + group.totalValue + "\u00A2.");
        arrExp.add("Next, work out how many " + strCoinsLow + " you need to make " + group.totalValue + "\u00A2.");
        arrExp.add("It takes " + strCoinLowAnswer + " to make " + group.totalValue + "\u00A2.");
        arrExp.add("You can get " + strCoinLowAnswer + " for the " + strCoinsHigh);

        grpExp = new Group();

        Label lbl = new Label("", labelStyleGiaithich);
        float y = 20;

        // Built bottom-up because scene2d y grows upward: going from the last sentence to the
        // first, y goes 40, 110, 160, 230, 280, so the first sentence ends highest and gaps of 70
        // set off sentences 1 and 3 from the ones below.
        for (int i = arrExp.size - 1; i >= 0; i--) {
            lbl = new Label(arrExp.get(i), labelStyleGiaithich);
            if (i == 4) y += 20;
            else if (i == 1 || i == 3) y += 70;
            else y += 50;
            lbl.setPosition(previewHalfWidth, y);
            lbl.setWidth(grpExpWidth - previewHalfWidth);
            lbl.setWrap(true);
            lbl.setAlignment(Align.center);
            grpExp.addActor(lbl);
        }
        // Top of the solve image sits 20 px above the highest sentence.
        solve.setPosition(0, y - solve.getHeight() + 20);
        grpExp.addActor(solve);

        // Each row below sits above the last; read top-down: "The correct answer is:", the correct
        // row, the question text, the coin group, "You answered:", the player's row, then the
        // sentences.
        y += 70;

        // Centre of grpExpWidth shifted right by previewHalfWidth, the same offset the labels use.
        expGroupIncorrect.setPosition(grpExpWidth/2 - expGroupIncorrect.groupWidth/2 + previewHalfWidth, y);
        expGroupIncorrect.setVisible(true);
        grpExp.addActor(expGroupIncorrect);

        y += expGroupIncorrect.groupHeight;

        lbl = new Label("You answered:", new Label.LabelStyle(fontGiaithichPink, null));
        lbl.setPosition(previewHalfWidth, y);
        lbl.setWidth(grpExpWidth - previewHalfWidth);
        lbl.setWrap(true);
        lbl.setAlignment(Align.center);
        grpExp.addActor(lbl);
        y += 70;

        // The question group, detached by clear(), is re-parented here, so its position is now in
        // grpExp coordinates.
        group.setPosition(grpExpWidth/2 - group.groupWidth/2 + previewHalfWidth, y);
        group.setVisible(true);
        grpExp.addActor(group);

        y += group.groupHeight;
        lbl = new Label(strQuestion, labelStyleGiaithich);
        lbl.setPosition(previewHalfWidth, y);
        lbl.setWidth(grpExpWidth - previewHalfWidth);
        lbl.setWrap(true);
        lbl.setAlignment(Align.center);
        grpExp.addActor(lbl);

        y += 70;
        expGroupCorrect.setPosition(grpExpWidth/2 - expGroupCorrect.groupWidth/2 + previewHalfWidth, y);
        expGroupCorrect.setVisible(true);
        grpExp.addActor(expGroupCorrect);

        y += expGroupCorrect.groupHeight;
        lbl = new Label("The correct answer is:", new Label.LabelStyle(fontGiaithichGreen, null));
        lbl.setPosition(previewHalfWidth, y);
        lbl.setWidth(grpExpWidth - previewHalfWidth);
        lbl.setWrap(true);
        lbl.setAlignment(Align.center);
        grpExp.addActor(lbl);

        // Preview image top lines up 20 px above the "correct answer" heading.
        preview.setPosition(0, y - preview.getHeight() + 20);
        grpExp.addActor(preview);

        // Height y + 50 leaves a top margin; the pane scrolls over this size.
        grpExp.setSize(grpExpWidth, y + 50);
        grpExp.setPosition(0, 0);

        // Only the vertical scrollbar background and knob are set; the pane has no background or
        // horizontal bar.
        NinePatch npScollBg = new NinePatch(GameAtlas.AtlasUI.findRegion("scoll_bg"), 7, 7, 7, 7);
        NinePatch npScoll = new NinePatch(GameAtlas.AtlasUI.findRegion("scoll"), 7, 7, 8, 9);
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle(
                null, null, null, new NinePatchDrawable(npScollBg), new NinePatchDrawable(npScoll)
        );
        sp = new ScrollPane(grpExp, scrollPaneStyle);
        // Shifted left by previewHalfWidth so content x = previewHalfWidth lines up with the
        // frame's left edge; it sits inside the top and bottom borders, and its width is
        // previewHalfWidth + frame width.
        sp.setPosition(marginHorizontal - previewHalfWidth, marginVertical + padNinePatch);
        sp.setSize(grpExpWidth + scrollWidth, khungGiaithich.getHeight() - padNinePatch * 2);
        sp.setFadeScrollBars(false);
        // layout() first so the scroll limits exist; scroll percent 0 shows the top, so reading
        // starts at the correct answer.
        sp.layout();
        sp.setScrollPercentY(0);
        stage.addActor(sp);

    }

    /**
     * Actors are only detached; their textures stay loaded until dispose.
     */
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

    /////////////////////////////////////////////////////////////////////////////
    //// MOVING COINS

    private void drawQuestionGroup() {
        // number must be set before setSize, and lesson (from createNewQuestion) before setSize,
        // drawResult and drawCoins, all of which branch on it.
        group = new MyGroup();
        group.number = this.numberOfCoins;
        group.setSize();

        // Centred horizontally, with the group's middle at two thirds of the stage height minus
        // 50; e.g. 480 - 50 = 430 on a 720-high stage.
        group.setPosition(stageWidth / 2 - group.groupWidth / 2, (stageHeight / 3) + stageHeight / 3 - group.groupHeight / 2 - 50);
        stage.addActor(group);

        // Lessons 1–3, 4–5 and 6 each pass a different flag; any other lesson leaves arrCoins as
        // the empty array MyGroup starts with.
        if (lesson == 1 || lesson == 2 || lesson == 3) {
            group.arrCoins = CoinMath.makeArrayCoinRandom(group.number, true, false, false, false, 0);
        } else if (lesson == 4 || lesson == 5) {
            group.arrCoins = CoinMath.makeArrayCoinRandom(group.number, false, true, false, false, 0);
        } else if (lesson == 6) {
            group.arrCoins = CoinMath.makeArrayCoinRandom(group.number, false, false, true, false, 0);
        }

        // Stored for the answer check in btnSubmit_clicked and the explanation text.
        group.totalValue = CoinMath.valueOf(group.arrCoins);

        group.drawResult();
        group.drawCoins(group.arrCoins);
    }


    class MyStage extends Stage {
        private Vector2 tmp = new Vector2();
        private Vector2 pos = new Vector2();
        private Vector2 prev = new Vector2();


        public MyStage() {
            super(game.viewport);
        }

        /**
         * super.act runs first so actions advance; the pad text is then mirrored into the result
         * label, and the submit flag is cleared before handling so one press is handled once.
         */
        @Override
        public void act(float delta) {
            super.act(delta);
            if (group == null) return;
            if (padCal == null) return;
            group.labelResult.setText(padCal.getResult());
            if (padCal.isSubmit()) {
                padCal.setSubmit(false);
                btnSubmit_clicked();
            }

        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            // screenToStageCoordinates converts the vector in place and returns it, so tmp stays
            // the same object; prev keeps the last touch in stage coordinates.
            tmp.set(screenX, screenY);
            tmp = this.screenToStageCoordinates(tmp);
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


    /**
     * Lays out a result row (equals sign, input box with typed label, result coin) along the
     * bottom and up to ten coins per row above it.
     */
    class MyGroup extends Group {

        Coin coinResult;
        Image equal, input;
        Label labelResult;
        float equalHeight;
        /**
         * deltaX and deltaY are subtracted from coin spacing (0 means coins touch); blankX is the
         * extra gap between coin blocks, blankY the gap between rows, up extra height above the
         * result row.
         */
        float coinSize = 90, deltaX = 0, deltaY = 0, blankX = 10, blankY = 3, up = 15;
        float groupHeight, groupWidth;
        int number, totalValue;
        Array<Integer> arrCoins = new Array<Integer>();
        float coinResultSize = 120;
        float labelResultWidth = 120;
        float equalWidth = 60;
        float resultHeight = coinResultSize;
        float inputWidth = 110, inputHeight = 80;

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);

            if (!this.isVisible()) Debug.log("draw " + this.getClass().getName());
        }

        /**
         * Larger groups use smaller coins: up to 5 gives 140/160, 6–9 gives 120/140, exactly 10
         * gives 105/140, 11–20 gives 105/130, over 20 gives 90/115.
         */
        private void setSize() {
            if (number <= 5) {
                coinSize = 140;
                coinResultSize = 160;
            } else if (number < 10) {
                coinSize = 120;
                coinResultSize = 140;
            } else if (number == 10) {
                coinSize = 105;
                coinResultSize = 140;
            } else if (number <= 20) {
                coinSize = 105;
                coinResultSize = 130;
            } else if (number > 20) {
                coinSize = 90;
                coinResultSize = 115;
            }

            resultHeight = coinResultSize;
            if (number < 10) {
                // Width is the wider of one coin row (at most ten coins) and the result row; e.g.
                // 8 coins give 8 * 120 = 960 against 60 + 120 + 140 = 320.
                groupWidth = coinSize * number > equalWidth + labelResultWidth + coinResultSize ? coinSize * number : equalWidth + labelResultWidth + coinResultSize;
            } else {
                groupWidth = coinSize * 10 > equalWidth + labelResultWidth + coinResultSize ? coinSize * 10 : equalWidth + labelResultWidth + coinResultSize;
            }

            // Adds room for the gaps drawCoins puts in: none for lesson 2, blankX per pair for
            // lesson 4 (8 coins: 3 * 10 = 30), otherwise one blankX once there are more than 5.
            switch (lesson) {
                case 2:
                    groupWidth += 0;
                    break;
                case 4:
                    groupWidth += ((number - 1) / 2) * blankX;
                    break;
                default:
                    groupWidth += number > 5 ? blankX : 0;
                    break;
            }


            // rows = (number - 1) / 10 + 1. For 15 coins: 130 + 10 + 2 * 105 + 1 * 3 + 15 * (2 -
            // 1) = 368. With number 0, Java gives -1 / 10 = 0, so one row is still counted.
            groupHeight = resultHeight + 10 + (coinSize * ((number - 1) / 10 + 1)) + ((number - 1) / 10) * blankY + up * (2 - (number - 1) / 10);
            setSize(groupWidth, groupHeight);

        }

        /**
         * Needs groupWidth set first. All three parts are centred on y = coinResultSize / 2, and
         * the whole row is centred on groupWidth; e.g. a 270-wide group puts the equals sign at x
         * = 0.
         */
        private void drawResult() {

            equal = new Image(GameAtlas.AtlasUI.findRegion("equal"));
            equalHeight = equal.getHeight() * equalWidth / equal.getWidth();

            equal.setSize(equalWidth, equalHeight);
            equal.setPosition(groupWidth / 2 - (equalWidth + labelResultWidth + coinResultSize) / 2, coinResultSize / 2 - equalHeight / 2);
            addActor(equal);

            input = new Image(new NinePatchDrawable(new NinePatch(GameAtlas.AtlasUI.findRegion("box_dungchung"), 22, 22, 22, 22)));
            input.setSize(inputWidth, inputHeight);
            // The box is centred in the label's slot, and the label overlays it.
            input.setPosition(equal.getX() + equalWidth + labelResultWidth / 2 - inputWidth / 2, coinResultSize / 2 - inputHeight / 2);
            addActor(input);

            labelResult = new Label("", new Label.LabelStyle(FontManager.fontPad, null));
            labelResult.setPosition(equal.getX() + equalWidth, coinResultSize / 2 - FontManager.fontPad.getLineHeight() / 2 + 3);
            labelResult.setWidth(labelResultWidth);
            labelResult.setWrap(true);
            labelResult.setAlignment(Align.bottom);
            addActor(labelResult);

            int typeOfCoinResult;
            // Maps the lesson to the result coin type: 1 gives 2, 2 and 4 give 3, 3, 5 and 6 give
            // 4, anything else gives 1.
            if (lesson == 1) typeOfCoinResult = 2;
            else if (lesson == 2 || lesson == 4) typeOfCoinResult = 3;
            else if (lesson == 3 || lesson == 5 || lesson == 6) typeOfCoinResult = 4;
            else typeOfCoinResult = 1;

            coinResult = new Coin(typeOfCoinResult);
            coinResult.setWidth(coinResultSize);
            coinResult.setHeight(coinResultSize);
            coinResult.setDrawable(coinResult.getDrawableFrom(typeOfCoinResult, 1));
            coinResult.setPosition(labelResult.getX() + labelResultWidth, 0);
            addActor(coinResult);

            coinResult.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    coinResult.playCoinName();
                }
            });
        }

        /**
         * Computes every target position first, then creates each coin off to the right at its
         * final y and moves it into place.
         */
        private void drawCoins(final Array<Integer> arrCoins) {

            Array<Float> arrCoinPosX = new Array<Float>(arrCoins.size);
            Array<Float> arrCoinPosY = new Array<Float>(arrCoins.size);

            for (int i = 0; i < arrCoins.size; i++) {
                switch (lesson) {
                    case 2:
                        // Column i % 10, row i / 10 counted from the top: y = resultHeight + up *
                        // (2 - lastRow) + (lastRow - row) * (coinSize + blankY). For 15 coins at
                        // 105 with resultHeight 130, coin 0 goes to 145 + 108 = 253 and coin 12 to
                        // 145.
                        arrCoinPosX.add(i % 10 * (coinSize - deltaX));
                        arrCoinPosY.add(resultHeight + up * (2 - (arrCoins.size - 1) / 10) + (((arrCoins.size - 1) / 10 - i / 10) * (coinSize + blankY - deltaY)));
                        break;
                    case 4:
                        // Every pair moves another blankX right; e.g. i = 3 gets x = 3 * coinSize
                        // + 10.
                        arrCoinPosX.add(i % 10 * (coinSize - deltaX) + ((i / 2) * blankX));
                        arrCoinPosY.add(resultHeight + up * (2 - (arrCoins.size - 1) / 10) + (((arrCoins.size - 1) / 10 - i / 10) * (coinSize + blankY - deltaY)));
                        break;
                    default:
                        // Coins 5–9, 15–19 and 25–29 get an extra blankX, splitting those rows
                        // into blocks of five.
                        arrCoinPosX.add(i % 10 * (coinSize - deltaX) + (((i / 5 == 1 || i / 5 == 3 || i / 5 == 5) ? blankX : 0)));
                        arrCoinPosY.add(resultHeight + up * (2 - (arrCoins.size - 1) / 10) + (((arrCoins.size - 1) / 10 - i / 10) * (coinSize + blankY - deltaY)));
                        break;
                }
            }

            for (int i = 0; i < arrCoins.size; i++) {
                int choice = arrCoins.get(i);
                final Coin c = new Coin(choice);
                c.setWidth(coinSize);
                c.setHeight(coinSize);
                // Image variant 1 or 2 is chosen at random for each coin.
                c.setDrawable(c.getDrawableFrom(choice, new Random().nextInt(2) + 1));

                // Starts at x = stageWidth in group coordinates, beyond the right edge at its
                // final height.
                c.setX(stageWidth);
                c.setY(arrCoinPosY.get(i));

                addActor(c);

                c.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        c.playCoinName();
                    }
                });

                c.createArrFlipActionY(0.1f);

                // Travel time is (column + 1) * 0.15 s, so column 0 lands after 0.15 s and column
                // 9 after 1.5 s; the coin in column k then runs min(k + 1, 5) flip actions.
                switch (i % 10) {
                    case 0:
                        c.addAction(new SequenceAction(
                                Actions.moveTo(arrCoinPosX.get(i), arrCoinPosY.get(i), (i % 10 + 1) * 0.15f),
                                new SequenceAction(
                                        c.arrFlipActionY.get(0)
                                )));
                        break;
                    case 1:
                        c.addAction(new SequenceAction(
                                Actions.moveTo(arrCoinPosX.get(i), arrCoinPosY.get(i), (i % 10 + 1) * 0.15f),
                                new SequenceAction(
                                        c.arrFlipActionY.get(0),
                                        c.arrFlipActionY.get(1)
                                )));
                        break;
                    case 2:
                        c.addAction(new SequenceAction(
                                Actions.moveTo(arrCoinPosX.get(i), arrCoinPosY.get(i), (i % 10 + 1) * 0.15f),
                                new SequenceAction(
                                        c.arrFlipActionY.get(0),
                                        c.arrFlipActionY.get(1),
                                        c.arrFlipActionY.get(2)
                                )));
                        break;
                    case 3:
                        c.addAction(new SequenceAction(
                                Actions.moveTo(arrCoinPosX.get(i), arrCoinPosY.get(i), (i % 10 + 1) * 0.15f),
                                new SequenceAction(
                                        c.arrFlipActionY.get(0),
                                        c.arrFlipActionY.get(1),
                                        c.arrFlipActionY.get(2),
                                        c.arrFlipActionY.get(3)
                                )));
                        break;
                    default:
                        if (i % 10 >= 4) c.addAction(new SequenceAction(
                                Actions.moveTo(arrCoinPosX.get(i), arrCoinPosY.get(i), (i % 10 + 1) * 0.15f),
                                new SequenceAction(
                                        c.arrFlipActionY.get(0),
                                        c.arrFlipActionY.get(1),
                                        c.arrFlipActionY.get(2),
                                        c.arrFlipActionY.get(3),
                                        c.arrFlipActionY.get(4)
                                )));
                        break;
                }

            }
        }

    }

}

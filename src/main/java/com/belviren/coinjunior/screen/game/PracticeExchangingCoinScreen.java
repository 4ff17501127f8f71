/*
 * Runs one coin-exchange practice question: it takes a lesson number from
 * game.manager.practiceExchangingCoin, shows a row "count, coin = blank, coin" in a Question
 * group, and lets the player fill the blank on a NumberPad. Each frame MyStage.act copies the pad
 * text into the blank and, when the pad reports a submit, calls btnSubmit_clicked. A right answer
 * plays sounds, fireworks and stars and then calls findWhatNextToDo, while a third wrong answer
 * removes the question and builds a scrollable explanation whose GOT IT button removes it again
 * and moves on. show clears the stage and rebuilds everything through start, and hide calls
 * dispose, so every texture and font made during a visit must be released there or in
 * disposeExplanation. start must create the buttons, the font pool and the question before the
 * labels, pad and explanation that read them.
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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
import com.belviren.coinjunior.object.Fireworks;
import com.belviren.coinjunior.object.GameAtlas;
import com.belviren.coinjunior.object.NumberPad;
import com.belviren.coinjunior.object.StarBunch;
import com.belviren.coinjunior.screen.main.GameParentScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * getInstance creates a single instance and returns it on every later call, so the same object is
 * shown and hidden many times and its fields are rebuilt by start on each visit.
 */
public class PracticeExchangingCoinScreen extends GameParentScreen {
    /**
     * font comes from the shared FontManager pool and is not disposed here, while fontText is a
     * separate copy loaded from file that this screen owns and disposes.
     */
    private BitmapFont font, fontText;
    /**
     * Base fade time in seconds. The title fades in over du - 0.1, the instruction over du, the
     * question over du + 0.1 and the pad over du + 0.3, so with 0.5 they appear at 0.4, 0.5, 0.6
     * and 0.8 seconds.
     */
    float du = 0.5f;
    private Label.LabelStyle textLabelStyle;
    public static PracticeExchangingCoinScreen instance;
    /**
     * Replaced by a new pad in drawPad on each start, so this first instance is only a placeholder
     * until then.
     */
    NumberPad padCal = new NumberPad(game, 2);
    Label lblSorry;
    TextureRegionDrawable dMusicOn, dMusicOff;
    Image bgGiaithich, khungGiaithich, btnSound, preview, solve, btnScrollDown;
    /**
     * Counts wrong submissions for the current question. It goes 0, 1, 2, and a wrong answer while
     * it is 2 opens the explanation. createNewQuestion resets it to 0.
     */
    int countWrong = 0;
    /**
     * Holds every explanation actor. It is the content of the scroll pane sp, and its height sets
     * how far the pane can scroll.
     */
    Group grpExp;
    ScrollPane sp;
    Question question;
    
    BitmapFont fontGiaithich;
    Label.LabelStyle labelStyleGiaithich;
    Label.LabelStyle labelStyleGiaithichNumber;
    
    ImageTextButton.ImageTextButtonStyle buttonStyle;
    ImageTextButton btnGotit;
    
    /**
     * Kept so dispose can cancel the delayed start of the explanation music if the screen is left
     * within its 1.2 second delay.
     */
    Timer.Task taskPlayExpMusic;
    /**
     * One reusable task for the spoken retry prompt. Calling stop before play restarts the clip
     * instead of layering a second copy over the first.
     */
    Timer.Task taskTryAgain = new Timer.Task() {
        public void run() {
            game.sound.please_try_again.stop();
            game.sound.please_try_again.play();
        }
    };
    
    /**
     * marginHorizontal and marginVertical inset the explanation frame from the stage edges, and
     * scrollWidth is the width kept for the vertical scroll bar.
     */
    float marginHorizontal = 70f, marginVertical = 30f, scrollWidth = 17;
    /**
     * Border size of the frame nine-patch. The scroll pane is also inset by this amount at the top
     * and bottom of the frame.
     */
    int padNinePatch = 70;
    
    /**
     * Field initializers run before the constructor body, so this stage already exists when the
     * constructor reads its size.
     */
    private MyStage stage = new MyStage();
    
    
    public PracticeExchangingCoinScreen() {
        stageWidth = stage.getWidth();
        stageHeight = stage.getHeight();
    }

    @Override
    public void show() {
        super.show();
        
        // Removes actors left from an earlier visit before start adds a fresh set.
        stage.clear();
        start();
    }

    @Override
    public void cleanGarbage() {
        
    }

    @Override
    public void hide() {
        super.hide();
        // Paired with show: everything released here is made again by start when the screen
        // returns.
        dispose();
    }

    @Override
    public void dispose() {
        // Each step below is null-guarded or null-tolerant, so dispose also works when the
        // explanation was never opened.
        btnGameSound = null;
        // Without this cancel the looping explanation music could start after the screen has gone.
        if (taskPlayExpMusic != null) taskPlayExpMusic.cancel();
        
        game.sound.type_the_correct_number_in_the_blank.stop();
        if (game.sound.bg_explaining.isPlaying()) game.sound.bg_explaining.stop();
        
        // The scroll-down image owns a Texture made directly in createButtons, so its texture is
        // disposed here rather than through an atlas.
        if (btnScrollDown != null) ((TextureRegionDrawable) btnScrollDown.getDrawable()).getRegion().getTexture().dispose();
        btnScrollDown = null;
        // Returns at once unless the explanation fonts still exist, so calling it after
        // clearExplanation does nothing.
        disposeExplanation();
        grpExp = null;
        labelQuestion = null;
        labelTitle = null;
        
        // MyStage.act and the delayed correct-answer task both check question and padCal for null
        // and stop, so nulling them here ends their work on a disposed screen.
        padCal = null;
        question = null;
        sp = null;
        
        if (fontText != null) fontText.dispose();
        fontText = null;
        if (fontGiaithich != null) fontGiaithich.dispose();
        fontGiaithich = null;
        // dMusicOff is made in the same createButtons call as dMusicOn, so checking one guards
        // both.
        if (dMusicOn != null) {
            dMusicOn.getRegion().getTexture().dispose();
            dMusicOff.getRegion().getTexture().dispose();
        }
        dMusicOn = null;
        dMusicOff = null;
    }

    /**
     * Stage that ties the pad to the question each frame and records the stage position of the
     * last touch-down.
     */
    class MyStage extends Stage {
        private Vector2 tmp = new Vector2();
        private Vector2 pos = new Vector2();
        private Vector2 prev = new Vector2();

        public MyStage() {
            super(game.viewport);
        }

        @Override
        public void act(float delta) {
            
            super.act(delta);
            // dispose sets question and padCal to null; these checks keep act from using them
            // after that.
            if (question == null) return;
            if (padCal == null) return;
            // Mirror the pad input into the blank of the question
            question.label2.setText(padCal.getResult());
            
            // The submit flag is cleared before handling, so one pad press leads to exactly one
            // btnSubmit_clicked call and not a repeat on the next frame.
            if (padCal.isSubmit()) {
                padCal.setSubmit(false);
                btnSubmit_clicked();
            }
        }
      
        /**
         * Turns the screen point into stage coordinates and stores it in prev, then passes the
         * event on unchanged so actors still get the touch.
         */
        public boolean touchDown(int x, int y, int pointer, int button) {

            tmp.set(x, y);
            tmp.set(screenToStageCoordinates(tmp));
            prev.set(tmp);

            return super.touchDown(x, y, pointer, button);
        }
        public boolean touchDragged(int x, int y, int pointer) {
            return super.touchDragged(x, y, pointer);
        }
        public boolean touchUp(int x, int y, int pointer, int button) {
            return super.touchUp(x, y, pointer, button);
        }
    }

    /**
     * Order matters here: createButtons makes the sound icon and music drawables that the
     * explanation uses later, initBitmapFont fills the font pool that drawLabels draws from, and
     * createNewQuestion must pick the coins before drawQuestion lays them out.
     */
    public void start() {
        setupGameSound();
        bear.isBearOn = true;
        
        createButtons();
        
        initBitmapFont();
        
        fontGiaithich = new BitmapFont(Gdx.files.internal("font/font_giaithich.fnt"), Gdx.files.internal("font/font_giaithich.png"), false);
        labelStyleGiaithich = new Label.LabelStyle(fontGiaithich, FontManager.colorGiaithich);
        labelStyleGiaithichNumber = new Label.LabelStyle(fontGiaithich, FontManager.colorNumber);

        question = new Question();
        question.createNewQuestion();

        Coin.playPracticeExchangingCoinsQuestion(game);

        // Centres the question horizontally and places its middle at two thirds of the stage
        // height, then 50 units lower. On a 1280 by 720 stage the group of 570 by 160 lands at x
        // 355 and y 480 - 80 - 50 = 350.
        question.setPosition(stageWidth/2f - question.groupWidth/2f, stageHeight/3f + stageHeight/3f - question.groupHeight/2f - 50);
        stage.addActor(question);

        // Reset because it is a field that keeps its value across visits of the singleton.
        du = 0.5f;
        
        drawLabels();
        question.drawQuestion();
        // Starting from alpha 0 hides the group at once, and the second step fades it in.
        question.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, du + 0.1f)));

        drawPad();
        padCal.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1,  du + 0.3f)));

        drawBar();
    }

    /**
     * Textures created here with new Texture belong to this screen and are disposed in dispose.
     * Atlas regions are shared and are not disposed.
     */
    private void createButtons() {
        dMusicOn = new TextureRegionDrawable(new TextureRegion(new Texture("scr_giaithich_tinified/music_on.png")));
        dMusicOff = new TextureRegionDrawable(new TextureRegion(new Texture("scr_giaithich_tinified/music_off.png")));
        buttonStyle = new ImageTextButton.ImageTextButtonStyle(
                new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_green_normal")),
                new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_graybrown_pressed")),
                new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_green_normal")), FontManager.fontButton);
        // All three states use the same 10 unit offset, so the button text sits at the same height
        // whether pressed, released or checked.
        buttonStyle.pressedOffsetY = 10f;
        buttonStyle.unpressedOffsetY = 10f;
        buttonStyle.checkedOffsetY = 10f;
        btnGotit = new ImageTextButton("GOT IT", buttonStyle);
        
        // The first icon follows the saved music setting, which the icon listener in
        // setupExpButton later toggles.
        if (Settings.isMusicExpOn) {
            btnSound = new Image(dMusicOn);
        } else {
            btnSound = new Image(dMusicOff);
        }
        btnScrollDown = new Image(new Texture(Gdx.files.internal("scr_giaithich_tinified/btn_scroll_down.png")));
    }

    @Override
    public void initBitmapFont() {
        // The five shared fonts are added in a fixed order, and cloneFont relies on that order to
        // pick the matching font file by index.
        arrBitmapFont = new Array<BitmapFont>();

        arrBitmapFont.add(FontManager.fontTextBlue);
        arrBitmapFont.add(FontManager.fontTextGreen);
        arrBitmapFont.add(FontManager.fontTextPink);
        arrBitmapFont.add(FontManager.fontTextPurple);
        arrBitmapFont.add(FontManager.fontTextYellow);
    }

    /**
     * Picks one pool font at random for the title and loads a matching private copy for the
     * instruction line. The chosen font is then removed, so a later call picks a different colour
     * until the pool is empty and initBitmapFont refills it.
     */
    private void createLabelStyle() {
        font = arrBitmapFont.random();
        // Must run before removeValue below, because cloneFont finds the file by the font's index
        // in the pool.
        fontText = cloneFont(font);
        
        // The filter and scale are set on the shared FontManager font, so they stay in effect for
        // every other user of that font.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.getData().setScale(0.7f);
        
        fontText.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontText.getData().setScale(0.6f);
        
        arrBitmapFont.removeValue(font, true);
        textLabelStyle = new Label.LabelStyle(font, null);

        if (arrBitmapFont.size == 0) {
            initBitmapFont();
        }
    }

    /**
     * Maps a pool index to the file for the same colour, following the order set in
     * initBitmapFont. The default covers an index of -1 (font not in the pool) with the same file
     * as index 4. The caller owns the returned font and must dispose it.
     */
    private BitmapFont cloneFont(BitmapFont font) {
        switch (arrBitmapFont.indexOf(font, true)) {
            case 0:
                return new BitmapFont(Gdx.files.internal("font/font_title_xanh.fnt"), Gdx.files.internal("font/font_title_xanh.png"), false);
            case 1:
                return new BitmapFont(Gdx.files.internal("font/font_title_xanhla.fnt"), Gdx.files.internal("font/font_title_xanhla.png"), false);
            case 2:
                return new BitmapFont(Gdx.files.internal("font/font_title_hong.fnt"), Gdx.files.internal("font/font_title_hong.png"), false);
            case 3:
                return new BitmapFont(Gdx.files.internal("font/font_title_tim.fnt"), Gdx.files.internal("font/font_title_tim.png"), false);
            case 4:
                return new BitmapFont(Gdx.files.internal("font/font_title_vang.fnt"), Gdx.files.internal("font/font_title_vang.png"), false);
            default:
                return new BitmapFont(Gdx.files.internal("font/font_title_vang.fnt"), Gdx.files.internal("font/font_title_vang.png"), false);
        }
    }

    private Label labelTitle, labelQuestion;
    private void drawLabels() {
        createLabelStyle();
        
        labelTitle = new Label("", textLabelStyle);
        // Both labels are measured from the top using the title font's line height. The
        // instruction sits 100 units below the title, and each spans the stage width minus 20 on
        // each side.
        labelTitle.setPosition(20, stage.getHeight() - font.getLineHeight() - 20);
        labelTitle.setWidth(stage.getWidth() - 40);
        labelTitle.setWrap(true);
        labelTitle.setAlignment(Align.bottom);
        labelTitle.setText("Exchanging coins");
        stage.addActor(labelTitle);
        labelTitle.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, du - 0.1f)));

        labelQuestion = new Label("", new Label.LabelStyle(fontText, null));
        labelQuestion.setPosition(20, stage.getHeight() - font.getLineHeight() - 120);
        labelQuestion.setWidth(stage.getWidth() - 40);
        labelQuestion.setWrap(true);
        labelQuestion.setAlignment(Align.bottom);
        labelQuestion.setText("Type the correct number in the blank.");
        stage.addActor(labelQuestion);
        labelQuestion.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, du)));

    }

    private void drawPad() {
        // Replaces the placeholder pad from the field initializer. It is placed 30 units from the
        // right edge and 10 from the bottom.
        padCal = new NumberPad(game, 2);
        padCal.drawPads();
        padCal.setX(stageWidth - padCal.groupWidth - 30);
        padCal.setY(10);
        stage.addActor(padCal);
    }

    private void btnSubmit_clicked() {
        game.sound.button_click.play();
        // The typed text is turned into a number and compared with secondValue, the count of
        // second coins that equals the first coins.
        if (padCal.convertInt(padCal.getResult()) == question.secondValue) {
            // lockScreen is called before the celebration starts, and findWhatNextToDo below
            // continues after it.
            lockScreen();
            game.sound.correct_sound.play();

            // At 0.6 seconds a happy sound, the happy bear and stars play, and a further 0.6
            // seconds later, 1.2 seconds after the submit, fireworks spawn.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    // If the screen was disposed during the delay, question is null and the
                    // celebration is skipped.
                    if (question == null) return;

                    game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();
                    
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            Fireworks fireworks = new Fireworks(stage);
                            game.sound.firework.play();
                            fireworks.spawn(20);
                        }
                    }, 0.6f);

                    bear.setHappyBear();

                    // localToStageCoordinates of (0, 0) gives the input box's lower-left corner on
                    // the stage. Adding half its size centres the stars on the box, with a radius
                    // of 110 / 2 + 10 = 65.
                    Vector2 starPoint = question.input.localToStageCoordinates(new Vector2(0, 0));
                    StarBunch starBunch = new StarBunch(stage);
                    starBunch.fire(starPoint.x + question.inputWidth/2f, starPoint.y + question.inputHeight/2f, question.inputWidth/2f + 10);
                }
            }, 0.6f);

            // The delay covers the firework time plus the first 0.6 second wait before the next
            // step starts.
            findWhatNextToDo(timeFirework + 0.6f, 1);
        } else {
            
            game.sound.short_wrong_sound.play();

            // Two retries are allowed before the explanation is shown
            if (countWrong == 0) {
                countWrong = 1;
                Timer.schedule(taskTryAgain, 0.3f);
                // Re-enables the pad so the player can type another attempt.
                padCal.enable();
            } else if (countWrong == 1) {
                countWrong = 2;
                // Cancelled before rescheduling so this task is not scheduled twice on the timer
                // while a prompt is still pending.
                taskTryAgain.cancel();
                Timer.schedule(taskTryAgain, 0.3f);
                padCal.enable();
            } else {
                // On the third wrong answer the pending prompt is cancelled and any playing one
                // stopped, so it does not play over the explanation.
                taskTryAgain.cancel();
                game.sound.please_try_again.stop();
                
                // Removes the question and pad from the stage only. The question object is reused
                // inside the explanation, and padCal still holds the wrong answer that
                // drawExplanation reads.
                clear();
                drawExplanation();
            }
        }
    }


    private void setupExpButton() {
        // GOT IT sits centred 3 units above the bottom and stays hidden for 1.3 seconds after the
        // explanation opens.
        btnGotit.setPosition(stageWidth/2f - btnGotit.getWidth()/2f, 3);
        stage.addActor(btnGotit);
        btnGotit.setVisible(false);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                btnGotit.setVisible(true);
            }
            }, 1.3f);
        btnGotit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.sound.bg_explaining.isPlaying()) game.sound.bg_explaining.stop();
                game.sound.button_click.play();
                // Removes and disposes the explanation before findWhatNextToDo runs, turns the
                // bear back on and resumes the game music that drawExplanation paused.
                clearExplanation();
                bear.isBearOn = true;
                resumeGameMusic();
                findWhatNextToDo(0, 2);
            }
        });
        
        // The icon is 60 units wide and its height is scaled to keep the image's aspect ratio. For
        // example, a 100 by 100 image becomes 60 by 60. It sits 5 units from the right edge and
        // just below the top margin.
        float sW = marginHorizontal - 10;
        float sH = btnSound.getHeight() * sW / btnSound.getWidth();
        btnSound.setSize(sW, sH);
        btnSound.setPosition(stageWidth - btnSound.getWidth() - 5, stageHeight - marginVertical - btnSound.getHeight());
        stage.addActor(btnSound);
        btnSound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Flips the setting, starts or stops the explanation music to match, swaps the
                // icon and saves the choice.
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
    
    float previewHalfWidth;
    float grpExpWidth;
    BitmapFont fontGiaithichGreen, fontGiaithichPink;
    /**
     * Needs khungGiaithich to exist already, since the content width is based on it.
     * drawExplanation creates it before calling this method.
     */
    private void initExplanation() {
        preview = new Image(new Texture("scr_giaithich_tinified/preview.png"));
        solve = new Image(new Texture("scr_giaithich_tinified/solve.png"));
        
        previewHalfWidth = preview.getWidth()/2f;
        // The content is wider than the frame by half the preview image, less the scroll bar. With
        // a 1280 stage the frame is 1140 wide, so a 200 wide preview gives 100 + 1140 - 17 = 1223.
        // The left strip of previewHalfWidth holds the preview and solve images.
        grpExpWidth = previewHalfWidth + khungGiaithich.getWidth() - scrollWidth;
        
        // These two fonts are owned by the explanation and released in disposeExplanation. Their
        // non-null state also signals that explanation resources exist.
        fontGiaithichGreen = new BitmapFont(Gdx.files.internal("font/font_title_xanhla.fnt"), Gdx.files.internal("font/font_title_xanhla.png"), false);
        fontGiaithichPink = new BitmapFont(Gdx.files.internal("font/font_title_hong.fnt"), Gdx.files.internal("font/font_title_hong.png"), false);
        
        fontGiaithichGreen.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontGiaithichPink.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        
        fontGiaithichGreen.getData().setScale(0.64f);
        fontGiaithichPink.getData().setScale(0.64f);
        
        setupExpButton();
    }
    
    /**
     * Covers the stage with a background and frame, then fills a tall group with content stacked
     * upward from y 20, because scene2d y grows upward. The group is placed in a scroll pane that
     * starts at its top.
     */
    private void drawExplanation() {
        bear.isBearOn = false;
        
        // Disables coin taps on the original question before it is moved into the explanation.
        question.firstCoin.setTouchable(Touchable.disabled);
        question.secondCoin.setTouchable(Touchable.disabled);
        
        // Both textures are made here and released by disposeExplanation.
        bgGiaithich = new Image(new Texture("scr_giaithich_tinified/bg_giaithich.jpg"));
        khungGiaithich = new Image(new NinePatch(new Texture("scr_giaithich_tinified/khung_giaithich.png"), padNinePatch, padNinePatch, padNinePatch, padNinePatch));

        bgGiaithich.setPosition(0, 0);
        stage.addActor(bgGiaithich);
        
        khungGiaithich.setPosition(marginHorizontal, marginVertical);
        khungGiaithich.setSize(stageWidth - marginHorizontal*2, stageHeight - marginVertical*2);
        stage.addActor(khungGiaithich);
        
        lblSorry = new Label("", new Label.LabelStyle(FontManager.fontButton, Color.RED));
        lblSorry.setPosition(20, stage.getHeight() - FontManager.fontButton.getLineHeight() - marginVertical - 10);
        lblSorry.setWidth(stage.getWidth() - 40);
        lblSorry.setWrap(true);
        lblSorry.setAlignment(Align.bottom);
        lblSorry.setText("SORRY, INCORRECT...");
        stage.addActor(lblSorry);

        pauseGameMusic();
        game.sound.oh_no.play();
        
        // After 1.2 seconds the clip is stopped and its volume reset, then it loops only if the
        // music setting is on. The handle is stored so dispose can cancel it.
        taskPlayExpMusic = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                game.sound.bg_explaining.stop();
                game.sound.bg_explaining.setVolume(1.0f);

                if (!Settings.isMusicExpOn) return;
                
                game.sound.bg_explaining.play();
                game.sound.bg_explaining.setLooping(true);
            }
        }, 1.2f);
        
        // Called only after khungGiaithich is sized, since initExplanation reads the frame width.
        initExplanation();
        grpExp = new Group();
        
        // The explanation is built bottom-up: solved question first, then the steps above it
        Question q = new Question(question);
        q.drawQuestion();
        
        // Shows the right answer in the copy. MyStage.act writes only to the original question's
        // label2, so this text stays.
        q.label2.setText(q.secondValue + "");
        
        q.setPosition(grpExpWidth/2f - q.groupWidth/2f  + previewHalfWidth, 20);
        q.firstCoin.setTouchable(Touchable.disabled);
        q.secondCoin.setTouchable(Touchable.disabled);
        grpExp.addActor(q);
        
        // The first line goes just above the copy: 20 offset + 160 group height + 10 gap = 190.
        float y = q.groupHeight + 20 + 10;
        // The last explanation line is the conclusion, so it sits lowest, just above the solved
        // copy.
        Label label = new Label(question.arrExp.get(question.arrExp.size-1), labelStyleGiaithich);
        label.setPosition(previewHalfWidth, y);
        label.setWidth(grpExpWidth - previewHalfWidth);
        label.setWrap(true);
        label.setAlignment(Align.center);
        grpExp.addActor(label);
        
        if (question.lesson == 9 || question.lesson == 5) {
            y += 70;
            CountByFives gbf = new CountByFives(question.secondValue);
            gbf.drawCoins();
            gbf.setPosition(grpExpWidth/2f - gbf.groupWidth/2f  + previewHalfWidth, y);
            grpExp.addActor(gbf);
            
            // A row is 110 high, and the extra 40 units of gap that 70 would leave are cut back so
            // the next line's step of 70 lands close to the coins.
            y += gbf.groupHeight - 30;
            for (int i = question.arrExp.size - 2; i >= 0; i--) {
                y += 70;
                label = new Label(question.arrExp.get(i), labelStyleGiaithich);
                label.setPosition(previewHalfWidth, y);
                label.setWidth(grpExpWidth - previewHalfWidth);
                label.setWrap(true);
                label.setAlignment(Align.center);
                grpExp.addActor(label);
            }
        } else if (question.lesson == 10 || question.lesson == 6) {
            y += 70;
            label = new Label(question.arrExp.get(question.arrExp.size-2), labelStyleGiaithich);
            label.setPosition(previewHalfWidth, y);
            label.setWidth(grpExpWidth - previewHalfWidth);
            label.setWrap(true);
            label.setAlignment(Align.center);
            grpExp.addActor(label);
            
            y += 70;
            CountByFives gbf = new CountByFives(question.firstValue);
            gbf.drawCoins();
            gbf.setPosition(grpExpWidth/2f - gbf.groupWidth/2f  + previewHalfWidth, y);
            grpExp.addActor(gbf);
            
            y += gbf.groupHeight - 30;
            for (int i = question.arrExp.size - 3; i >= 0; i--) {
                y += 70;
                label = new Label(question.arrExp.get(i), labelStyleGiaithich);
                label.setPosition(previewHalfWidth, y);
                label.setWidth(grpExpWidth - previewHalfWidth);
                label.setWrap(true);
                label.setAlignment(Align.center);
                grpExp.addActor(label);
            }
        } else {
            // All other lessons just stack lines size - 2 to 0 upward in steps of 70.
            for (int i = question.arrExp.size - 2; i >= 0; i--) {
                y += 70;
                label = new Label(question.arrExp.get(i), labelStyleGiaithich);
                label.setPosition(previewHalfWidth, y);
                label.setWidth(grpExpWidth - previewHalfWidth);
                label.setWrap(true);
                label.setAlignment(Align.center);
                grpExp.addActor(label);
            }
        }
        
        // The solve image is placed in the left strip with its top 20 units above the highest step
        // line.
        solve.setPosition(0, y - solve.getHeight() + 20);
        grpExp.addActor(solve);
        
        
        y += 70;
        // Reads the pad's last typed answer before padCal.setResult clears it further down.
        ShowResult wrongResult = new ShowResult(question.secondCoin.getId(), padCal.getResult(), false);
        wrongResult.drawShowResult();
        wrongResult.setPosition(grpExpWidth/2f - wrongResult.groupWidth/2f  + previewHalfWidth, y);
        grpExp.addActor(wrongResult);
        y += wrongResult.groupHeight;
        
        label = new Label("You answered:", new Label.LabelStyle(fontGiaithichPink, null));
        label.setPosition(previewHalfWidth, y);
        label.setWidth(grpExpWidth - previewHalfWidth);
        label.setWrap(true);
        label.setAlignment(Align.center);
        grpExp.addActor(label);
        
        y += 70;
        // The original question is placed above "You answered:" and made visible again.
        question.setPosition(grpExpWidth/2f - question.groupWidth/2f  + previewHalfWidth, y);
        question.setVisible(true);
        // MyStage.act keeps copying the pad text into question.label2, so clearing the pad leaves
        // the reused question's blank empty.
        padCal.setResult("");
        grpExp.addActor(question);
        y += question.groupHeight + 5;

        label = new Label("Type the correct number in the blank.", labelStyleGiaithich);
        label.setPosition(previewHalfWidth, y);
        label.setWidth(grpExpWidth - previewHalfWidth);
        label.setWrap(true);
        label.setAlignment(Align.center);
        grpExp.addActor(label);
        y += 70;
        
        ShowResult correctResult = new ShowResult(question.secondCoin.getId(), question.secondValue + "", true);
        correctResult.drawShowResult();
        correctResult.setPosition(grpExpWidth/2f - correctResult.groupWidth/2f  + previewHalfWidth, y);
        grpExp.addActor(correctResult);
        y += correctResult.groupHeight;
        
        label = new Label("The correct answer is:", new Label.LabelStyle(fontGiaithichGreen, null));
        label.setPosition(previewHalfWidth, y);
        label.setWidth(grpExpWidth - previewHalfWidth);
        label.setWrap(true);
        label.setAlignment(Align.center);
        grpExp.addActor(label);
        
        // The preview image marks the top section, with its top 20 units above the "The correct
        // answer is:" line.
        preview.setPosition(0, y - preview.getHeight() + 20);
        grpExp.addActor(preview);
        
        
        // The 50 extra units of height give room above the top line and set the scroll range of
        // the pane.
        grpExp.setSize(grpExpWidth, y + 50);
        grpExp.setPosition(0, 0);
        
        NinePatch ninePatchBG = new NinePatch(GameAtlas.AtlasUI.findRegion("scoll_bg"), 7,7,7,7);
        NinePatch ninePatchVertical = new NinePatch(GameAtlas.AtlasUI.findRegion("scoll"), 7,7,8,9);
        // In scene2d the arguments are background, horizontal track, horizontal knob, vertical
        // track and vertical knob. Only the vertical bar is styled, with scoll_bg as its track and
        // scoll as its knob.
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle(null, null, null, new NinePatchDrawable(ninePatchBG), new NinePatchDrawable(ninePatchVertical));
        sp = new ScrollPane(grpExp, scrollPaneStyle);
        // The pane is moved left by previewHalfWidth so the strip images hang over the frame's
        // left edge. It is inset by padNinePatch top and bottom, giving it the frame height minus
        // 140.
        sp.setPosition(marginHorizontal - previewHalfWidth, marginVertical + padNinePatch);
        sp.setSize(grpExpWidth + scrollWidth, khungGiaithich.getHeight() - padNinePatch*2);
        sp.setFadeScrollBars(false);
        // layout computes the scroll limits first, so the scroll percent set next takes effect. In
        // ScrollPane a percent of 0 is the top of the content.
        sp.layout();
        
        sp.setScrollPercentY(0);
        stage.addActor(sp);
    }
    
    /**
     * Removes every explanation actor from the stage, including the scroll pane that holds the
     * reused question, then frees the explanation textures and fonts.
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
        disposeExplanation();
    }
    
    /**
     * The green font acts as a flag: it is set in initExplanation and nulled here, so this runs at
     * most once per explanation.
     */
    private void disposeExplanation() {
        if (fontGiaithichGreen == null) return;
        ((TextureRegionDrawable) preview.getDrawable()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) solve.getDrawable()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) bgGiaithich.getDrawable()).getRegion().getTexture().dispose();
        ((NinePatchDrawable) khungGiaithich.getDrawable()).getPatch().getTexture().dispose();
        fontGiaithichGreen.dispose();
        fontGiaithichPink.dispose();
        fontGiaithichGreen = null;
        fontGiaithichPink = null;
    }
    
    /**
     * Removes the main question actors from the stage, but the objects remain for reuse in the
     * explanation.
     */
    private void clear() {
        labelTitle.remove();
        labelQuestion.remove();
        question.remove();
        padCal.remove();
    }
    
    /**
     * Row of number coins, each 110 square, laid side by side with a running total above each in
     * steps of 5 cents. For number 2 the row is 220 wide and labelled 5¢ and 10¢.
     */
    class CountByFives extends Group {
        float coinWidth = 110, coinHeight = 110;
        float groupHeight, groupWidth;
        int number;
        
        public CountByFives(int number) {
            this.number = number;
            
            groupHeight = coinHeight;
            groupWidth = number * coinWidth;
            
            setSize(groupWidth, groupHeight);
        }
        
        private void drawCoins() {
            for (int i = 0; i < number; i++) {
                Coin coin = new Coin(2);
                coin.setWidth(coinWidth);
                coin.setHeight(coinHeight);
                // The coin is given its image by id through getDrawableFrom, the same call
                // drawQuestion and ShowResult use.
                coin.setDrawable(coin.getDrawableFrom(coin.getId(), 1));
                coin.setPosition(coinWidth * i, 0);
                addActor(coin);
                
                Label label = new Label("", labelStyleGiaithichNumber);
                // Each total is drawn 20 units right of its coin's left edge and 10 below its top.
                label.setPosition(coinWidth * i + 20, coinHeight - 10);
                label.setWrap(true);
                label.setAlignment(Align.center);
                label.setText((i+1) * 5 + "¢");
                addActor(label);
            }
        }
    }
    
    /**
     * Shows an answer box holding value, with a coin of the given id to its right. The group is
     * 220 wide and 110 high, and the 80 high box is centred vertically.
     */
    class ShowResult extends Group {
        Coin coin;
        Image input;
        Label lb;
        float coinWidth = 110, coinHeight = 110;
        float inputWidth = 110, inputHeight = 80;
        float groupHeight, groupWidth;
        String value;
        boolean isCorrect;
        
        public ShowResult(int coinId, String value, boolean isCorrect) {
            this.coin = new Coin(coinId);
            this.value = value;
            this.isCorrect = isCorrect;
            
            groupHeight = coinHeight;
            groupWidth = inputWidth + coinWidth;
            
            setSize(groupWidth, groupHeight);
        }

        private void drawShowResult() {
            input = new Image(new NinePatchDrawable(new NinePatch(GameAtlas.AtlasUI.findRegion("box_dungchung"), 22, 22, 22, 22)));
            input.setSize(inputWidth, inputHeight);
            input.setPosition(0, groupHeight/2f - inputHeight/2f);
            addActor(input);

            if (isCorrect) {
                lb = new Label("", new Label.LabelStyle(FontManager.fontPad, null));
            } else {
                lb = new Label("", new Label.LabelStyle(FontManager.fontPad, null));
            }
            // The label is centred vertically by half the pad font's line height, plus 3, the same
            // offset Question uses.
            lb.setPosition(0, groupHeight / 2f - FontManager.fontPad.getLineHeight() / 2f + 3);
            lb.setWidth(inputWidth);
            lb.setWrap(true);
            lb.setAlignment(Align.bottom);
            lb.setText(value);
            addActor(lb);
            
            coin.setWidth(coinWidth);
            coin.setHeight(coinHeight);
            coin.setDrawable(coin.getDrawableFrom(coin.getId(), 1));
            coin.setPosition(inputWidth, 0);
            addActor(coin);
        }
    }
    
    /**
     * Lays out "firstValue, firstCoin, equals sign, answer box, secondCoin" in one row 160 high.
     * Its width is 70 + 160 + 60 + 120 + 160 = 570. arrExp holds the explanation lines in reading
     * order, and the last one is the conclusion.
     */
    class Question extends Group {
        int firstValue;
        Coin firstCoin;
        int secondValue;
        Coin secondCoin;

        Image equal, input;
        Label label1, label2;

        int type;
        int lesson;
        
        float coinWidth = 160, coinHeight = 160;
        float label1Width = 70, label2Width = 120, equalWidth = 60, equalHeight;
        float inputWidth = 110, inputHeight = 80;
        float groupHeight, groupWidth;

        Array<String> arrExp = new Array<String>();

        Question() {
            groupHeight = coinHeight;
            groupWidth = label1Width + coinWidth + equalWidth + label2Width + coinWidth;
            setSize(groupWidth, groupHeight);
        }
        
        /**
         * Copies the values, coin ids and sizes but not arrExp or any drawn actors, so
         * drawQuestion must be called on the copy before it shows anything.
         */
        Question(Question question) {
            this.firstValue = question.firstValue;
            this.firstCoin = new Coin(question.firstCoin.getId());
            this.secondValue = question.secondValue;
            this.secondCoin = new Coin(question.secondCoin.getId());
            this.type = question.type;
            this.lesson = question.lesson;
            
            this.coinWidth = question.coinWidth;
            this.coinHeight = question.coinHeight;
            this.groupWidth = question.groupWidth;
            this.groupHeight = question.groupHeight;
            
            this.label1Width = question.label1Width;
            this.label2Width = question.label2Width;
            this.equalWidth = question.equalWidth;
            this.equalHeight = question.equalHeight;
            
            setSize(groupWidth, groupHeight);
        }

        private void createNewQuestion() {
            // drawCourseInfo runs first, and drawGameInfo runs only when it returns false, after
            // setupValues has chosen the lesson.
            boolean isCourseInfoDrawn = drawCourseInfo();
            
            game.manager.practiceExchangingCoin.setupValues();

            lesson = game.manager.practiceExchangingCoin.lesson;

            if (!isCourseInfoDrawn) drawGameInfo();

            countWrong = 0;

            // Each lesson from 1 to 10 sets both coins, the shown count, the expected answer and
            // the explanation lines. For example, lesson 5 shows 1 of coin 3 equals a blank of
            // coin 2, and the answer is 2.
            switch (lesson) {
                case 1:
                    firstCoin = new Coin(2);
                    secondCoin = new Coin(1);
                    
                    firstValue = 1;
                    secondValue = 5;
                    type = 1;
                    
                    arrExp.add("The first coin is a nickel. The second coin is a penny.");
                    arrExp.add("How many pennies make 1 nickel? A nickel is worth 5 cents. A penny is worth 1 cent.");
                    arrExp.add("It takes 5 pennies to make 1 nickel.");
                    break;
                case 2:
                    firstCoin = new Coin(1);
                    secondCoin = new Coin(2);
                    
                    firstValue = 5;
                    secondValue = 1;
                    type = 2;
                    
                    arrExp.add("The first coin is a penny. The second coin is a nickel.");
                    arrExp.add("First, find out what 5 pennies are worth. A penny is worth 1 cent. 5 pennies are worth 5 cents.");
                    arrExp.add("A nickel is also worth 5 cents. 5 pennies are equal to 1 nickel.");
                    break;
                case 3:
                    firstCoin = new Coin(3);
                    secondCoin = new Coin(1);
                    
                    firstValue = 1;
                    secondValue = 10;
                    type = 1;
                    
                    arrExp.add("The first coin is a dime. The second coin is a penny.");
                    arrExp.add("How many pennies make 1 dime? A dime is worth 10 cents. A penny is worth 1 cent.");
                    arrExp.add("It takes 10 pennies to make 1 dime.");
                    break;
                case 4:
                    firstCoin = new Coin(1);
                    secondCoin = new Coin(3);
                    
                    firstValue = 10;
                    secondValue = 1;
                    type = 2;
                    
                    arrExp.add("The first coin is a penny. The second coin is a dime.");
                    arrExp.add("First, find out what 10 pennies are worth. A penny is worth 1 cent. 10 pennies are worth 10 cents.");
                    arrExp.add("A dime is also worth 10 cents. 10 pennies are equal to 1 dime.");
                    break;
                case 5:
                    firstCoin = new Coin(3);
                    secondCoin = new Coin(2);
                    
                    firstValue = 1;
                    secondValue = 2;
                    type = 3;
                    
                    arrExp.add("The first coin is a dime. The second coin is a nickel.");
                    arrExp.add("How many nickels make 1 dime? A dime is worth 10 cents. A nickel is worth 5 cents. Count by fives:");
                    arrExp.add("It takes 2 nickels to make 1 dime.");
                    break;
                case 6:
                    firstCoin = new Coin(2);
                    secondCoin = new Coin(3);
                    
                    firstValue = 2;
                    secondValue = 1;
                    type = 4;
                    
                    arrExp.add("The first coin is a nickel. The second coin is a dime.");
                    arrExp.add("First, find out what 2 nickels are worth. A nickel is worth 5 cents. Count by fives:");
                    arrExp.add("2 nickels are worth 10 cents.");
                    arrExp.add("A dime is also worth 10 cents. 2 nickels are equal to 1 dime.");
                    break;
                case 7:
                    firstCoin = new Coin(4);
                    secondCoin = new Coin(1);
                    
                    firstValue = 1;
                    secondValue = 25;
                    type = 1;
                    
                    arrExp.add("The first coin is a quarter. The second coin is a penny.");
                    arrExp.add("How many pennies make 1 quarter? A quarter is worth 25 cents. A penny is worth 1 cent.");
                    arrExp.add("It takes 25 pennies to make 1 quarter.");
                    break;
                case 8:
                    firstCoin = new Coin(1);
                    secondCoin = new Coin(4);
                    
                    firstValue = 25;
                    secondValue = 1;
                    type = 2;
                    
                    arrExp.add("The first coin is a penny. The second coin is a quarter.");
                    arrExp.add("First, find out what 25 pennies are worth. A penny is worth 1 cent. 25 pennies are worth 25 cents.");
                    arrExp.add("A quarter is also worth 25 cents. 25 pennies are equal to 1 quarter.");
                    break;
                case 9:
                    firstCoin = new Coin(4);
                    secondCoin = new Coin(2);
                    
                    firstValue = 1;
                    secondValue = 5;
                    type = 3;
                    
                    arrExp.add("The first coin is a quarter. The second coin is a nickel.");
                    arrExp.add("How many nickels make 1 quarter? A quarter is worth 25 cents. A nickel is worth 5 cents. Count by fives:");
                    arrExp.add("It takes 5 nickels to make 1 quarter.");
                    break;
                case 10:
                    firstCoin = new Coin(2);
                    secondCoin = new Coin(4);
                    
                    firstValue = 5;
                    secondValue = 1;
                    type = 4;
                    
                    arrExp.add("The first coin is a nickel. The second coin is a quarter.");
                    arrExp.add("First, find out what 5 nickels are worth. A nickel is worth 5 cents. Count by fives:");
                    arrExp.add("5 nickels are worth 25 cents.");
                    arrExp.add("A quarter is also worth 25 cents. 5 nickels are equal to 1 quarter.");
                    break;
                default:
                    break;
            }
        }
        
        /**
         * X positions are label1 at 0, firstCoin at 70, equals at 240 after a 10 gap, label2 at
         * 300 with width 120, and secondCoin at 420. The input box is centred in the label2 slot
         * at 300 + 60 - 55 = 305.
         */
        private void drawQuestion() {
            label1 = new Label("", new Label.LabelStyle(FontManager.fontPad, null));
            label1.setPosition(0, groupHeight / 2f - FontManager.fontPad.getLineHeight() / 2f + 3);
            label1.setWidth(label1Width);
            label1.setWrap(true);
            label1.setAlignment(Align.bottom);
            label1.setText(firstValue + "");
            addActor(label1);
            
            firstCoin.setWidth(coinWidth);
            firstCoin.setHeight(coinHeight);
            firstCoin.setDrawable(firstCoin.getDrawableFrom(firstCoin.getId(), 1));
            firstCoin.setPosition(label1Width, 0);
            addActor(firstCoin);

            
            TextureAtlas.AtlasRegion equalRegion = GameAtlas.AtlasUI.findRegion("equal");
            equal = new Image(equalRegion);
            // The height is scaled so the equals image keeps its aspect ratio at a width of 60.
            equalHeight = equal.getHeight() * equalWidth / equal.getWidth();
            equal.setSize(equalWidth, equalHeight);
            equal.setPosition(label1Width + coinWidth + 10, groupHeight / 2f - equalHeight / 2f);
            addActor(equal);
            
            
            TextureAtlas.AtlasRegion regionInput = GameAtlas.AtlasUI.findRegion("box_dungchung");
            NinePatch ninePatchResult = new NinePatch(regionInput, 22, 22, 22, 22);
            NinePatchDrawable nDResult = new NinePatchDrawable(ninePatchResult);
            input = new Image(nDResult);
            input.setSize(inputWidth, inputHeight);
            input.setPosition(label1Width + coinWidth + 10 + equalWidth + label2Width/2f - inputWidth/2f, groupHeight / 2f -inputHeight/2f);
            addActor(input);
            
            label2 = new Label("", new Label.LabelStyle(FontManager.fontPad, null));
            label2.setPosition(label1Width + coinWidth + 10 + equalWidth, groupHeight / 2f - FontManager.fontPad.getLineHeight() / 2f + 3);
            label2.setWidth(label2Width);
            label2.setWrap(true);
            label2.setAlignment(Align.bottom);
            label2.setText("");
            addActor(label2);

            secondCoin.setWidth(coinWidth);
            secondCoin.setHeight(coinHeight);
            secondCoin.setDrawable(secondCoin.getDrawableFrom(secondCoin.getId(), 1));
            secondCoin.setPosition(label1Width + coinWidth + 10 + equalWidth + label2Width, 0);
            addActor(secondCoin);
            
            // Tapping a coin stops its name sound and plays it again, so repeated taps restart the
            // clip rather than overlap it.
            firstCoin.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    firstCoin.stopSoundName();
                    firstCoin.playCoinName();
                }
            });
            secondCoin.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    secondCoin.stopSoundName();
                    secondCoin.playCoinName();
                }
            });
        }
    }

    /**
     * Copies the map's entries into a new list and sorts it by key, largest first. Keys 1, 5 and
     * 10 come out as 10, 5, 1. The map itself is not reordered.
     */
    private List<Map.Entry<Integer, Integer>> listSortedDesc(Map<Integer, Integer> map){
        Comparator<Map.Entry<Integer, Integer>> c = new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return o2.getKey().compareTo(o1.getKey());
            }
        };
        List<Map.Entry<Integer, Integer>> list = new ArrayList<Map.Entry<Integer, Integer>>(map.entrySet());
        Collections.sort(list, c);

       return list; 
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    /**
     * Only passes the back key to GameParentScreen.
     */
    @Override
    protected void onBackKeyPress() {
        super.onBackKeyPress();
    }

    /**
     * The gesture callbacks below return false, which reports each gesture as not handled.
     */
    @Override
    public void pinchStop() {

    }

    @Override
    public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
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

    /**
     * Creates the screen on first call and returns the same object after that.
     */
    public static Screen getInstance() {
        if (instance == null) {
            instance = new PracticeExchangingCoinScreen();
        }

        return instance;
    }

    /**
     * Returns false whatever the parent returns, so the touch is reported as not handled here.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        super.touchDown(x, y, pointer, button);
        return false;
    }
    
}

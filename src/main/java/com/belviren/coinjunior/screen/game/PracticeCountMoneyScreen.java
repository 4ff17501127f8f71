/*
 * Runs a practice round in which coins fly onto the screen and the player types their total in
 * cents on a number pad. show clears the stage and calls start. start plays the walking-bear
 * intro, builds the coin group from the values in game.manager.practiceCountMoney, and fades in
 * the answer row and pad once the intro ends. Each frame, MyStage.act copies the pad text into the
 * answer label and sends a submit to btnSubmit_clicked. A correct total triggers the celebration
 * and findWhatNextToDo, while a third wrong answer replaces the question with a scrollable
 * explanation that counts the coins up kind by kind and is closed with GOT IT. The single instance
 * is reused, so hide calls dispose and the next show rebuilds everything.
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PracticeCountMoneyScreen extends GameParentScreen {
    /**
     * Created on the first getInstance call and then reused for every show and hide.
     */
    public static PracticeCountMoneyScreen instance;
    private MyStage stage;
    /**
     * Question group holding the coins and the answer row; it is later moved into the explanation
     * content. dispose sets it to null, and the scheduled tasks and MyStage.act check for that.
     */
    MyGroup group;
    private Label labelQuestion;
    private BitmapFont font;
    private Label.LabelStyle textLabelStyle;
    /**
     * Intro length in seconds; start overwrites it from the bear's walk time. It also sets when
     * the answer row fades in (period-1) and how long the question label takes to fade in.
     */
    float period=1.8f;
    /**
     * start replaces this through drawPad, so the pad that goes on the stage is the one built
     * there.
     */
    NumberPad padCal=new NumberPad(game,2);

    /**
     * Wrong submits for the current question; createNewQuestion resets it, and the third wrong
     * submit opens the explanation.
     */
    int countWrong=0;
    /**
     * One reusable task that plays the retry prompt; stopping the sound before playing restarts it
     * instead of layering a second copy.
     */
    Timer.Task taskTryAgain=new Timer.Task() {

        @Override
        public void run() {
            game.sound.please_try_again.stop();
            game.sound.please_try_again.play();
        }
    };
    int numberOfCoins=0;
    /**
     * True while the explanation is shown; MyStage.touchDown and the coin click listeners check
     * it.
     */
    boolean isExplanation=false;
    /**
     * marginHorizontal and marginVertical inset the explanation frame from the stage edges.
     * padNinePatch is both the frame's nine-patch border and the scroll pane's inset inside the
     * frame. scrollWidth is taken off the content width and added back to the pane width to make
     * room for the bar.
     */
    float marginHorizontal=70;
    float marginVertical=30;
    int padNinePatch=70;
    float scrollWidth=17;
    /**
     * Built only once and kept across rounds; btnSound swaps between them.
     */
    TextureRegionDrawable dMusicOn,dMusicOff;
    Image preview,solve;
    Group grpExp;
    ScrollPane sp;
    /**
     * Explanation text starts at x=previewHalfWidth, leaving the strip to its left for the preview
     * and solve images; grpExpWidth is the full content width.
     */
    float previewHalfWidth,grpExpWidth;
    Label.LabelStyle labelStyleGiaithich;
    /**
     * fontGiaithich is loaded once and kept across rounds; the pink and green fonts are built per
     * explanation and released in disposeExplanation.
     */
    BitmapFont fontGiaithich,fontGiaithichPink,fontGiaithichGreen;
    Image btnSound,btnScrollDown;
    Image bgGiaithich,khungGiaithich;
    Label lblSorry;
    ImageTextButton btnGotit;
    ImageTextButton.ImageTextButtonStyle buttonStyle;
    /**
     * Result-row-only groups (no coins) that show the correct total and the player's last entry in
     * the explanation.
     */
    MyGroup expGroupCorrect,expGroupIncorrect;
    /**
     * Shared by the cent image of every MyGroup and loaded the first time drawResult needs it.
     */
    private Texture centTexture;
    /**
     * Kept so dispose can cancel a music start that is still pending.
     */
    Timer.Task taskPlayExpMusic;


    /**
     * Builds the stage once and caches its size, which all later layout uses.
     */
    public PracticeCountMoneyScreen() {
        stage=new MyStage();
        stageWidth=stage.getWidth();
        stageHeight=stage.getHeight();
    }

    @Override
    public void show() {
        // Clearing the stage removes the actors left from the previous round before start rebuilds
        // the screen on the reused instance.
        super.show();
        stage.clear();
        start();

    }

    @Override
    public void hide() {
        super.hide();

        // The single instance is reused, so hide drops its references and the next show rebuilds
        // the screen through start.
        dispose();
    }

    @Override
    public void dispose() {
        btnGameSound=null;
        game.sound.how_much_money_is_there.stop();
        game.sound.falling_coins_longer.stop();
        if (game.sound.bg_explaining.isPlaying()){
            game.sound.bg_explaining.stop();
        }
        if (taskPlayExpMusic!=null) taskPlayExpMusic.cancel();
        disposeExplanation();
        // createButtons makes a new scroll-down texture each round, so it is released here.
        if (btnScrollDown!=null) ((TextureRegionDrawable)btnScrollDown.getDrawable()).getRegion().getTexture().dispose();
        btnScrollDown=null;
        expGroupCorrect=null;
        expGroupIncorrect=null;
        group=null;
        grpExp=null;

        labelQuestion=null;
        padCal=null;
        sp=null;
    }

    /**
     * Order matters: createNewQuestion must fill numberOfCoins and the coin list before
     * drawQuestionGroup reads them, and drawPad must replace padCal before it is hidden. The
     * answer parts start hidden and fade in after the coins arrive.
     */
    public void start(){
        setupGameSound();
        lockScreen();

        // Six bear walks, for example 0.3 s each gives 1.8 s, so the answer row would fade in at
        // 0.8 s.
        period=bear.durWalking*6;
        bear.setWalkingBearOption(period);
        PlayingBackground.getInstance().isMoving=true;

        // After the intro the background stops scrolling and openScreen is called.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                PlayingBackground.getInstance().isMoving=false;
                openScreen();

            }
        }, period);

        bear.isBearOn=true;
        isExplanation=false;
        createButtons();
        initBitmapFont();
        // Loaded only on the first round and kept afterwards.
        if (fontGiaithich==null) fontGiaithich=new BitmapFont(Gdx.files.internal("font/font_giaithich.fnt"),Gdx.files.internal("font/font_giaithich.png"),false);
        labelStyleGiaithich=new Label.LabelStyle(fontGiaithich,FontManager.colorGiaithich);

        createNewQuestion();
        Coin.playPracticeCountMoneyQuestion(game);
        game.sound.falling_coins_longer.play();

        drawQuestionGroup();
        // Hidden until the coins have landed; the task below fades these parts in.
        group.equal.setVisible(false);
        group.labelResult.setVisible(false);
        group.input.setVisible(false);
        group.cent.setVisible(false);

        drawLabels();

        drawPad();
        padCal.setVisible(false);


        // Runs one second before the intro ends. The group check skips the fade if the screen was
        // hidden and disposed first.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (group == null) return;
                group.equal.setVisible(true);
                group.equal.addAction(Actions.sequence(Actions.alpha(0),Actions.alpha(1,0.7f)));
                group.labelResult.setVisible(true);
                group.labelResult.addAction(Actions.sequence(Actions.alpha(0),Actions.alpha(1,0.7f)));
                group.input.setVisible(true);
                group.input.addAction(Actions.sequence(Actions.alpha(0),Actions.alpha(1,0.7f)));
                group.cent.setVisible(true);
                group.cent.addAction(Actions.sequence(Actions.alpha(0),Actions.alpha(1,0.7f)));
                padCal.setVisible(true);
                padCal.addAction(Actions.sequence(Actions.alpha(0),Actions.alpha(1,1)));
            }
        }, period-1);



        drawBar();

    }
    /**
     * The music drawables are created only once, but the GOT IT button and the scroll-down image
     * are rebuilt every round. btnSound gets the drawable that matches Settings.isMusicExpOn.
     */
    private void createButtons(){
        if (dMusicOn==null) dMusicOn=new TextureRegionDrawable(new TextureRegion(new Texture("scr_giaithich_tinified/music_on.png")));
        if (dMusicOff==null) dMusicOff=new TextureRegionDrawable(new TextureRegion(new Texture("scr_giaithich_tinified/music_off.png")));

        buttonStyle=new ImageTextButton.ImageTextButtonStyle(new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_green_normal")), new
                TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_graybrown_pressed")), new
                TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_green_normal")),FontManager.fontButton);
        // The same offset on all three states keeps the label at one height whether the button is
        // pressed or not.
        buttonStyle.pressedOffsetY=10;
        buttonStyle.unpressedOffsetY=10;
        buttonStyle.checkedOffsetY=10;
        btnGotit=new ImageTextButton("GOT IT",buttonStyle);

        //Sound Button
        if (Settings.isMusicExpOn){
            btnSound=new Image(dMusicOn);
        }else {
            btnSound=new Image(dMusicOff);
        }

        //btn_down
        btnScrollDown=new Image(new Texture(Gdx.files.internal("scr_giaithich_tinified/btn_scroll_down.png")));

    }
    @Override
    public void initBitmapFont() {
        arrBitmapFont=new Array<BitmapFont>();
        arrBitmapFont.add(FontManager.fontTextBlue);
        arrBitmapFont.add(FontManager.fontTextGreen);
        arrBitmapFont.add(FontManager.fontTextPink);
        arrBitmapFont.add(FontManager.fontTextPurple);
        arrBitmapFont.add(FontManager.fontTextYellow);
    }
    /**
     * Picks a random font from the pool and removes it, so later rounds use other colours until
     * all five have been used, then the pool is refilled. The linear filter and the 0.8 scale are
     * set on the shared FontManager font object itself.
     */
    private void createLabelStyle(){
        font=arrBitmapFont.random();
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.getData().setScale(0.8f);
        arrBitmapFont.removeValue(font,true);
        textLabelStyle=new Label.LabelStyle(font,null);

        // Refilling at empty guarantees the next question still has a font to pick.
        if (arrBitmapFont.size==0){
            initBitmapFont();
        }
    }
    private void drawLabels(){
        createLabelStyle();

        labelQuestion=new Label("",textLabelStyle);
        labelQuestion.setPosition(20,stage.getHeight()-font.getLineHeight()-20);
        labelQuestion.setWidth(stage.getWidth()-40);
        labelQuestion.setWrap(true);
        labelQuestion.setAlignment(Align.bottom);
        labelQuestion.setText("How much money is there?");
        stage.addActor(labelQuestion);
        // The fade lasts 0.6 s less than the intro.
        labelQuestion.addAction(Actions.sequence(Actions.alpha(0),Actions.alpha(1,period-0.6f)));

    }
    private void drawPad(){
        padCal=new NumberPad(game,3);
        padCal.drawPads();

        // Right-aligned 30 units from the stage edge and 10 units above the bottom.
        padCal.setX(stageWidth-padCal.groupWidth-30);
        padCal.setY(10);

        stage.addActor(padCal);
    }
    /**
     * Called from MyStage.act when the pad reports a submit, and compares the converted entry with
     * group.totalValue. On a correct answer the screen locks, then the happy sound, bear and star
     * burst follow at 0.6 s and fireworks at 1.2 s. The first two wrong answers re-enable the pad
     * and play the retry prompt after 0.3 s. The third clears the question and opens the
     * explanation.
     */
    private void btnSubmit_clicked(){
        if (padCal.convertInt(padCal.getResult())==group.totalValue){
            lockScreen();
            game.sound.correct_sound.play();
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (group == null) return;
                    game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();

                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            Fireworks fireworks=new Fireworks(stage);

                            game.sound.firework.play();
                            fireworks.spawn(20) ;
                        }
                    }, 0.6f);
                    bear.setHappyBear();
                    // Converting the input box's origin gives its lower-left corner in stage
                    // space. Adding half its size centres the burst, for example a 120x80 box at
                    // (400,300) gives centre (460,340) and radius 70.
                    Vector2 vector=group.input.localToStageCoordinates(new Vector2());

                    StarBunch starBunch=new StarBunch(stage);
                    starBunch.fire(vector.x+group.inputWidth/2,vector.y+group.inputHeight/2,group.inputWidth/2+10);
                }
            },0.6f);

            // The correct-answer path passes 1 here, delayed by the celebration time; the GOT IT
            // button passes 2 with no delay.
            findWhatNextToDo(0.6f+timeFirework,1);
        }else {
            game.sound.short_wrong_sound.play();
            if (countWrong==0){
                countWrong=1;
                Timer.schedule(taskTryAgain, 0.3f);
                padCal.enable();
            } else if (countWrong==1){
                countWrong=2;
                // Any pending run is cancelled first because libGDX refuses to schedule a
                // Timer.Task that is still pending.
                taskTryAgain.cancel();
                Timer.schedule(taskTryAgain, 0.3f);
                padCal.enable();
            } else {
                // The prompt is cancelled and silenced so it cannot play over the explanation.
                taskTryAgain.cancel();
                game.sound.please_try_again.stop();

                // Removes the question from the stage but keeps group alive, because
                // drawExplanation puts it back inside the scroll content.
                clear();
                drawExplanation();
            }

        }
    }
    /**
     * Expects labelQuestion, group and padCal to be non-null, as they are after start.
     */
    private void clear(){
        labelQuestion.remove();
        group.remove();
        padCal.remove();
    }
    /**
     * drawGameInfo runs only when drawCourseInfo returns false. setupValues must run before number
     * is read.
     */
    private void createNewQuestion(){
        boolean  drawCourseInfo=drawCourseInfo();
        game.manager.practiceCountMoney.setupValues();
        numberOfCoins=game.manager.practiceCountMoney.number;
        if (!drawCourseInfo) drawGameInfo();
        countWrong=0;
    }
    private void drawQuestionGroup(){
        group=new MyGroup();
        group.number=numberOfCoins;
        group.setSize();
        // Centres the group horizontally and puts its centre 50 units below two-thirds of the
        // stage height. For example, stage height 720 and group height 300 give y=480-150-50=280.
        group.setPosition(stageWidth/2-group.groupWidth/2,stageHeight/3+stageHeight/3-group.groupHeight/2-50);
        stage.addActor(group);
        //tao nhom dong xu
        group.arrCoins=game.manager.practiceCountMoney.arrCoins;
        group.totalValue=CoinMath.valueOf(group.arrCoins);
        //draw dong xu va dau =
        group.drawResult();
        group.drawCoins(group.arrCoins);

    }
    /**
     * Places GOT IT at the bottom centre and shows it after 1.3 s. Clicking it stops the
     * explanation music, removes and releases the explanation, turns the bear back on, resumes
     * game music and moves on. Both buttons are new each round, so each gets one listener here.
     */
    private void setupExpButton(){
        btnGotit.setPosition(stageWidth/2-btnGotit.getWidth()/2,3);
        stage.addActor(btnGotit);
        btnGotit.setVisible(false);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                btnGotit.setVisible(true);
            }
        }, 1.3f);
        btnGotit.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.sound.bg_explaining.isPlaying()){
                    game.sound.bg_explaining.stop();
                }
                game.sound.button_click.play();
                clearExplanation();
                bear.isBearOn=true;
                resumeGameMusic();
                findWhatNextToDo(0,2);
            }
        });

        //btnSound
        float ww=marginHorizontal-10;
        float hh=ww*btnSound.getHeight()/btnSound.getWidth();
        btnSound.setSize(ww,hh);
        btnSound.setPosition(stageWidth-btnSound.getWidth()-5,stageHeight-marginVertical-btnSound.getHeight());
        stage.addActor(btnSound);
        btnSound.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Flips the setting, starts or stops the explanation music to match, swaps the
                // icon and saves the choice.
                if (Settings.isMusicExpOn){
                    Settings.isMusicExpOn=false;
                    game.sound.bg_explaining.stop();
                    btnSound.setDrawable(dMusicOff);
                }else if (!Settings.isMusicExpOn){
                    Settings.isMusicExpOn=true;
                    game.sound.bg_explaining.play();
                    btnSound.setDrawable(dMusicOn);
                }
                Settings.saveMusicExpInfo();
            }
        });




    }
    /**
     * Needs khungGiaithich to exist already, because grpExpWidth uses its width. For example, a
     * 300-wide preview and a 1140-wide frame give 150+1140-17=1273. It also reads the pad before
     * clearing it, so it must run while the pad still holds the wrong entry.
     */
    private void initExplanation(){
        preview=new Image(new Texture("scr_giaithich_tinified/preview.png"));
        solve=new Image(new Texture("scr_giaithich_tinified/solve.png"));

        previewHalfWidth=preview.getWidth()/2;
        grpExpWidth=previewHalfWidth+khungGiaithich.getWidth()-scrollWidth;
        fontGiaithichGreen=new BitmapFont(Gdx.files.internal("font/font_title_xanhla.fnt"),Gdx.files.internal("font/font_title_xanhla.png"),false);
        fontGiaithichPink=new BitmapFont(Gdx.files.internal("font/font_title_hong.fnt"),Gdx.files.internal("font/font_title_hong.png"),false);
        fontGiaithichGreen.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontGiaithichPink.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontGiaithichGreen.getData().setScale(0.64f);
        fontGiaithichPink.getData().setScale(0.64f);

        //prepare button "got it"
        setupExpButton();

        //prepare group for explanation
        expGroupCorrect=new MyGroup();
        // A result row alone is 60+130+58=248 wide and 58 high. Because setSize() is not called,
        // the coin sizing is skipped, and drawResult then starts the row at x=0.
        expGroupCorrect.groupWidth=expGroupCorrect.equalWidth+expGroupCorrect.labelResultWidth+expGroupCorrect.centWidth;
        expGroupCorrect.groupHeight=expGroupCorrect.centHeight;
        expGroupCorrect.setSize(expGroupCorrect.groupWidth,expGroupCorrect.groupHeight);
        expGroupCorrect.drawResult();
        expGroupCorrect.labelResult.setText(String.valueOf(group.totalValue));
        expGroupCorrect.setPosition(0,0);
        expGroupCorrect.setVisible(false);

        //incorrectAnswer
        expGroupIncorrect=new MyGroup();
        expGroupIncorrect.groupWidth=expGroupIncorrect.equalWidth+expGroupIncorrect.labelResultWidth+expGroupIncorrect.centWidth;
        expGroupIncorrect.groupHeight=expGroupIncorrect.centHeight;
        expGroupIncorrect.setSize(expGroupIncorrect.groupWidth,expGroupIncorrect.groupHeight);
        expGroupIncorrect.drawResult();
        // Copies the player's wrong entry before the pad is emptied.
        expGroupIncorrect.labelResult.setText(padCal.getResult());
        padCal.setResult("");
        expGroupIncorrect.setPosition(0,0);
        expGroupIncorrect.setVisible(false);



    }
    /**
     * Switches the screen into explanation mode, draws the backdrop and the inset nine-patch
     * frame, and shows the SORRY label. It then builds the step text and stacks all content
     * bottom-up inside a scroll pane.
     */
    private void drawExplanation(){
        bear.isBearOn=false;
        isExplanation=true;
        bgGiaithich=new Image(new Texture("scr_giaithich_tinified/bg_giaithich.jpg"));
        khungGiaithich=new Image(new NinePatch(new Texture("scr_giaithich_tinified/khung_giaithich.png"),padNinePatch,padNinePatch,padNinePatch,padNinePatch));
        bgGiaithich.setPosition(0,0);
        stage.addActor(bgGiaithich);
        khungGiaithich.setPosition(marginHorizontal,marginVertical);
        khungGiaithich.setSize(stageWidth-marginHorizontal*2,stageHeight-marginVertical*2);
        stage.addActor(khungGiaithich);

        //Label Sorry
        lblSorry=new Label("",new Label.LabelStyle(FontManager.fontButton, Color.RED));
        lblSorry.setPosition(20,stage.getHeight()-FontManager.fontButton.getLineHeight()-marginVertical-10);
        lblSorry.setWidth(stage.getWidth()-40);
        lblSorry.setWrap(true);
        lblSorry.setAlignment(Align.bottom);
        lblSorry.setText("SORRY, INCORRECT...");
        stage.addActor(lblSorry);

        pauseGameMusic();
        game.sound.oh_no.play();

        // Stopping first restarts a track that may still be playing, and the volume is reset to
        // full. Looping starts 1.2 s later, and only if the setting is on.
        taskPlayExpMusic=Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                game.sound.bg_explaining.stop();
                game.sound.bg_explaining.setVolume(1);
                if (!Settings.isMusicExpOn){
                    return;
                }
                game.sound.bg_explaining.play();
                game.sound.bg_explaining.setLooping(true);
            }
        }, 1.2f);




        //create explanation
        initExplanation();



        // One line per coin kind present, taken in descending key order with a running sum carried
        // across kinds. Keys 1 to 4 add 1, 5, 10 and 25 cents. For example, one quarter, two dimes
        // and a penny give 25¢, then 35¢ and 45¢, then 46¢, then There is 46¢.
        Array<String> lines=new Array<String>();

        List<Map.Entry<Integer, Integer>> list = listSortedDesc(group.coinCount);

        int sum = 0;
        for(int i = 0; i < list.size(); i++) {
            String coinName = "",typeName = "";
            String temp = "";
            switch (list.get(i).getKey()) {
                case 1:
                    coinName = "pennies";
                    typeName = "ones";
                    temp = "";
                    // Appends each running total followed by a comma, and a full stop after the
                    // last coin of the kind.
                    for (int j = 1; j <= list.get(i).getValue(); j++) {
                        sum += 1;
                        temp += sum;
                        if (j < list.get(i).getValue()) temp += "¢, ";
                        else if (j == list.get(i).getValue()) temp += "¢." ;
                    }
                    break;
                case 2:
                    coinName = "nickels";
                    typeName = "fives";
                    temp = "";
                    for (int j = 1; j <= list.get(i).getValue(); j++) {
                        sum += 5;
                        temp += sum;
                        if (j < list.get(i).getValue()) temp += "¢, ";
                        else if (j == list.get(i).getValue()) temp += "¢." ;
                    }
                    break;
                case 3:
                    coinName = "dimes";
                    typeName = "tens";
                    temp = "";
                    for (int j = 1; j <= list.get(i).getValue(); j++) {
                        sum += 10;
                        temp += sum;
                        if (j < list.get(i).getValue()) temp += "¢, ";
                        else if (j == list.get(i).getValue()) temp += "¢." ;
                    }
                    break;
                case 4:
                    coinName = "quarters";
                    typeName = "twenty-fives";
                    temp = "";
                    for (int j = 1; j <= list.get(i).getValue(); j++) {
                        sum += 25;
                        temp += sum;
                        if (j < list.get(i).getValue()) temp += "¢, ";
                        else if (j == list.get(i).getValue()) temp += "¢." ;
                    }
                    break;
            }

            // The first kind gets First, the last gets Now and the ones in between get Then; with
            // a single kind, only the First line appears.
            if (i == 0) lines.add("First, count the " + coinName + " by counting by " + typeName + ":\n " + temp);
            else if (i == list.size() - 1) lines.add("Now count the " + coinName + " by counting up by " + typeName + ":\n " + temp);
            else lines.add("Then, count the " + coinName + " by counting up by " + typeName + ":\n " + temp);
        }
        lines.add("There is " + sum + "¢.");





        //add labels
        grpExp=new Group();
        // y grows upward from the bottom. Lines are added from last to first so the opening step
        // ends up highest: 20 for the summary line and 90 for each other line. With four lines the
        // y values are 40, 130, 220 and 310.
        float y=10+10;


        for (int i=lines.size-1;i>=0;i--){
            Label label= new Label(lines.get(i),labelStyleGiaithich);

            if (i==lines.size-1){
                y+=20;
            }else if (i==lines.size-2){
                y+=90;
            }else {
                y+=90;
            }

            label.setPosition(previewHalfWidth,y);
            label.setWidth(grpExpWidth-previewHalfWidth);
            label.setWrap(true);
            label.setAlignment(Align.center);
            grpExp.addActor(label);
        }



        // The solve image's top sits 50 units above the highest step label.
        solve.setPosition(0,y-solve.getHeight()+20+30);
        grpExp.addActor(solve);

        //incorrect answer
        y+=90;
        expGroupIncorrect.setPosition(grpExpWidth/2-expGroupIncorrect.groupWidth/2+previewHalfWidth,y);
        expGroupIncorrect.setVisible(true);
        grpExp.addActor(expGroupIncorrect);

        y+=expGroupIncorrect.groupHeight+10;

        Label labelYourAnswer=new Label("You answered:",new Label.LabelStyle(fontGiaithichPink,null));
        labelYourAnswer.setPosition(previewHalfWidth,y);
        labelYourAnswer.setWidth(grpExpWidth-previewHalfWidth);
        labelYourAnswer.setWrap(true);
        labelYourAnswer.setAlignment(Align.center);
        grpExp.addActor(labelYourAnswer);

        //Group
        y+=50;
        y+=20;
        // The question group is moved here from the stage with its coins. MyStage.act keeps
        // copying the pad text into its answer label.
        group.setPosition(grpExpWidth/2-group.groupWidth/2+previewHalfWidth,y);
        group.setVisible(true);
        grpExp.addActor(group);

        //Label How much money is there
        y+=group.groupHeight;
        Label labelQuestion=new Label("How much money is there?",labelStyleGiaithich);
        labelQuestion.setPosition(previewHalfWidth,y);
        labelQuestion.setWidth(grpExpWidth-previewHalfWidth);
        labelQuestion.setWrap(true);
        labelQuestion.setAlignment(Align.center);
        grpExp.addActor(labelQuestion);

        y+=50;
        y+=20;
        expGroupCorrect.setPosition(grpExpWidth/2-expGroupCorrect.groupWidth/2+previewHalfWidth,y);
        expGroupCorrect.setVisible(true);
        grpExp.addActor(expGroupCorrect);

        y+=expGroupCorrect.groupHeight+10;

        Label labelTheCorrect=new Label("The correct answer is:",new Label.LabelStyle(fontGiaithichGreen,null));
        labelTheCorrect.setPosition(previewHalfWidth,y);
        labelTheCorrect.setWidth(grpExpWidth-previewHalfWidth);
        labelTheCorrect.setWrap(true);
        labelTheCorrect.setAlignment(Align.center);
        grpExp.addActor(labelTheCorrect);


        // The preview image's top sits 20 units above the correct-answer label.
        preview.setPosition(0,y-preview.getHeight()+20);
        grpExp.addActor(preview);

        // The extra 50 leaves room above the top label inside the scroll content.
        grpExp.setSize(grpExpWidth,y+50);
        grpExp.setPosition(0,0);

        NinePatch npbg=new NinePatch(GameAtlas.AtlasUI.findRegion("scoll_bg"),7,7,7,7);
        NinePatch np=new NinePatch(GameAtlas.AtlasUI.findRegion("scoll"),7,7,8,9);
        // The arguments are background, horizontal bar, horizontal knob, vertical bar and vertical
        // knob; only the vertical ones are styled.
        ScrollPane.ScrollPaneStyle style=new ScrollPane.ScrollPaneStyle(null,null, null, new NinePatchDrawable(npbg), new NinePatchDrawable(np));

        sp=new ScrollPane(grpExp,style);

        // Shifting the pane left by previewHalfWidth lets the preview and solve images stick out
        // past the frame's left edge. The pane's height is the frame minus both nine-patch
        // borders.
        sp.setPosition(marginHorizontal-previewHalfWidth,marginVertical+padNinePatch);
        sp.setSize(grpExpWidth+scrollWidth,khungGiaithich.getHeight()-padNinePatch*2);
        sp.setFadeScrollBars(false);
        // Layout must run first so the scroll limits are known; 0 then shows the top of the
        // content.
        sp.layout();
        sp.setScrollPercentY(0);
        stage.addActor(sp);


    }
    /**
     * Removes every explanation actor (the question group goes with grpExp) and then releases
     * their textures and fonts.
     */
    private void clearExplanation(){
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
     * Both clearExplanation and dispose call this. The null check on the green font, which is set
     * to null at the end, makes the release run at most once per built explanation.
     */
    private void disposeExplanation(){
        if (fontGiaithichGreen==null) return;
        ((TextureRegionDrawable)preview.getDrawable()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable)solve.getDrawable()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable)bgGiaithich.getDrawable()).getRegion().getTexture().dispose();
        ((NinePatchDrawable)khungGiaithich.getDrawable()).getPatch().getTexture().dispose();
        fontGiaithichGreen.dispose();
        fontGiaithichPink.dispose();
        fontGiaithichGreen=null;
        fontGiaithichPink=null;
    }
    /**
     * Copies the map's entries into a list and sorts it, so the map's own iteration order does not
     * matter; an empty map gives an empty list.
     */
    private List<Map.Entry<Integer,Integer> > listSortedDesc(Map<Integer, Integer> map)
    {
        // Sort entries by key in descending order
        Comparator<Map.Entry<Integer,Integer> > valueComparator = new Comparator<Map.Entry<Integer,Integer> >() {
            @Override
            public int compare(Map.Entry<Integer,Integer> e1, Map.Entry<Integer,Integer> e2) {
                return e2.getKey().compareTo(e1.getKey());
            }
        };
        List<Map.Entry<Integer,Integer>> listOfEntries = new ArrayList<Map.Entry<Integer,Integer> >(map.entrySet());
        Collections.sort(listOfEntries, valueComparator);
        return listOfEntries;
    }

    @Override
    public void cleanGarbage() {

    }
    @Override
    public Stage getStage() {
        return stage;
    }
    /**
     * Stage on the shared game viewport that links the pad to the question every frame.
     */
    class MyStage extends Stage {
        private Vector2 tmp=new Vector2();
        private Vector2 pos=new Vector2();
        private Vector2 prev=new Vector2();
        public MyStage() {
            super(game.viewport);
        }
        @Override
        public void act(float delta) {
            super.act(delta);
            if (group==null) return;
            if (padCal==null) return;

            group.labelResult.setText(padCal.getResult());
            if (padCal.isSubmit()){
                padCal.setSubmit(false);
               btnSubmit_clicked();
            }


        }
        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            // During the explanation the touch goes straight to the stage without recording a
            // position.
            if (isExplanation){
                return super.touchDown(screenX, screenY, pointer, button);
            }

            // Converts the touch to stage coordinates and stores it in prev; the reused vectors
            // avoid an allocation per touch.
            tmp.set(screenX,screenY);
            tmp.set(screenToStageCoordinates(tmp));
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
     * Coins stacked in lines of ten above a result row made of an equals sign, an input box with
     * its label, and a cent icon. coinCount tallies coins per type key 1 to 4.
     */
    class MyGroup extends Group{
        float coinWidth=120,coinHeight=120;
        float deltaX=0,deltaY=0;
        Array<Integer> arrCoins=new Array<Integer>();
        int number,totalValue;

        float groupWidth,groupHeight;
        float centWidth=58,centHeight=58;
        float labelResultWidth=130;
        float equalWidth=60,equalHeight;
        float resultHeight=centHeight+10;
        Image cent,equal;
        float inputWidth=120,inputHeight=80;
        Label labelResult;
        float up=15;
        Image input;

        /**
         * Every key starts at zero so drawCoins can increment without a null check; drawCoins then
         * removes the kinds that stay at zero.
         */
        Map<Integer,Integer> coinCount=new HashMap<Integer,Integer>();
        public MyGroup(){
            coinCount.clear();
            coinCount.put(1,0);
            coinCount.put(2,0);
            coinCount.put(3,0);
            coinCount.put(4,0);
        }
        /**
         * Coin size falls as the count grows: up to 5 coins get 150, up to 8 get 130, more get
         * 105. The width is the wider of up to ten coins or the 248-wide result row. The height is
         * 68 for the result row, one coin height per line, and up*(2-lines+1). For example, 7
         * coins give 910x228 and 14 coins give 1050x293.
         */
        private void setSize(){
            if (number<=5) {
                coinWidth=150;
                coinHeight=150;
            }else if (number<=8){
                coinWidth=130;
                coinHeight=130;
            }else {
                coinWidth=105;
                coinHeight=105;
            }


            // At ten or more coins the width is capped at ten coins, because each line holds ten.
            if (number<10){
                groupWidth=(coinWidth*number>  equalWidth+labelResultWidth+centWidth?coinWidth*number: equalWidth+labelResultWidth+centWidth);
            }else {
                groupWidth=(coinWidth*10>  equalWidth+labelResultWidth+centWidth?coinWidth*10: equalWidth+labelResultWidth+centWidth);
            }

            groupHeight=resultHeight+coinHeight*((number-1)/10+1)+up*(2-(number-1)/10);
            setSize(groupWidth,groupHeight);
        }
        /**
         * Centres the 248-wide row in the group, with the equals sign and input box centred on the
         * cent icon's mid-height of 29. The label lies over the box, and the cent icon follows the
         * label at y=0.
         */
        private void drawResult(){
            equal=new Image(GameAtlas.AtlasUI.findRegion("equal"));
            equalHeight=equal.getHeight()*equalWidth/equal.getWidth();
            equal.setSize(equalWidth,equalHeight);
            equal.setPosition(groupWidth/2-(equalWidth+labelResultWidth+centWidth)/2,centHeight/2-equalHeight/2);
            addActor(equal);

            input=new Image(new NinePatchDrawable(new NinePatch(GameAtlas.AtlasUI.findRegion("box_dungchung"),22,22,22,22)));
            input.setSize(inputWidth,inputHeight);
            input.setPosition(equal.getX()+equalWidth+labelResultWidth/2-inputWidth/2,centHeight/2-inputHeight/2);
            addActor(input);



            labelResult=new Label("",new Label.LabelStyle(FontManager.fontPad,null));
            labelResult.setPosition(equal.getX()+equalWidth,centHeight/2-FontManager.fontPad.getLineHeight()/2+3);
            labelResult.setWidth(labelResultWidth);
            labelResult.setWrap(true);
            labelResult.setAlignment(Align.bottom);
            addActor(labelResult);

            if (centTexture==null) centTexture=new Texture(Gdx.files.internal("items_tinified/cent.png"));
            cent=new Image(centTexture);
            cent.setSize(centWidth,centHeight);
            cent.setPosition(labelResult.getX()+labelResultWidth,0);
            addActor(cent);
        }



        /**
         * arrNumber picks image variant 1 or 2 for each of the four types, so coins of one type
         * share a variant within a group. i%10 gives the x slot and i/10 the line. Lines stack
         * downward from the top, so with 14 coins of 105 the first line sits at y=188 and the
         * second at y=83.
         */
        private void drawCoins(final Array<Integer> arrCoins){
            //tao mang 4 phan tu, mang nay giu lai hinh goc cua dong xu
            Array<Integer> arrNumber=new Array<Integer>();
            arrNumber.add(new Random().nextInt(2)+1);
            arrNumber.add(new Random().nextInt(2)+1);
            arrNumber.add(new Random().nextInt(2)+1);
            arrNumber.add(new Random().nextInt(2)+1);
            Array<Float> arrX=new Array<Float>(arrCoins.size);
            Array<Float> arrY=new Array<Float>(arrCoins.size);
            // target positions, ten coins per line
            for (int i=0;i<arrCoins.size;i++){
                int row=i%10;
                int col=i/10;

                arrX.add(row*(coinWidth-deltaX));
                arrY.add(resultHeight+up*(2-(arrCoins.size-1)/10)+((arrCoins.size-1)/10-col)*(coinHeight-deltaY));
            }

            // create the coins
            for (int i=0;i<arrCoins.size;i++){
                int coinType=arrCoins.get(i);
                coinCount.put(coinType,coinCount.get(coinType)+1);
                final Coin coin=new Coin(coinType);
                coin.setWidth(coinWidth);
                coin.setHeight(coinHeight);
                coin.setDrawable(coin.getDrawableFrom(coinType,arrNumber.get(coinType-1)));
                // Coins start at the stage width in group coordinates, off to the right, and slide
                // into place.
                coin.setX(stageWidth);
                coin.setY(arrY.get(i));
                addActor(coin);
                // Tapping a coin says its name, except while the explanation is shown.
                coin.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (isExplanation){
                            return;
                        }
                        coin.stopSoundName();
                        coin.playCoinName();
                    }
                });

                //add action
                coin.createArrFlipActionY(0.1f);
                int row=i%10;
                // Later x slots travel longer, (slot+1)*0.15 s, and then run slot+1 of the flip
                // actions from createArrFlipActionY, five at most.
                if(row==0){
                    coin.addAction(new SequenceAction(Actions.moveTo(arrX.get(i),arrY.get(i),(row+1)*0.15f),new SequenceAction(coin.arrFlipActionY.get(0))));
                }else   if(row==1){
                    coin.addAction(new SequenceAction(Actions.moveTo(arrX.get(i),arrY.get(i),(row+1)*0.15f),new SequenceAction(coin.arrFlipActionY.get(0),coin.arrFlipActionY.get(1))));
                }else if(row==2){
                    coin.addAction(new SequenceAction(Actions.moveTo(arrX.get(i),arrY.get(i),(row+1)*0.15f),new SequenceAction(coin.arrFlipActionY.get(0),coin.arrFlipActionY.get(1),coin.arrFlipActionY.get(2))));
                }else if(row==3){
                    coin.addAction(new SequenceAction(Actions.moveTo(arrX.get(i),arrY.get(i),(row+1)*0.15f),new SequenceAction(coin.arrFlipActionY.get(0),coin.arrFlipActionY.get(1),coin.arrFlipActionY.get(2),coin.arrFlipActionY.get(3))));
                }else if(row>=4){
                    coin.addAction(new SequenceAction(Actions.moveTo(arrX.get(i),arrY.get(i),(row+1)*0.15f),new SequenceAction(coin.arrFlipActionY.get(0),coin.arrFlipActionY.get(1),coin.arrFlipActionY.get(2),coin.arrFlipActionY.get(3),coin.arrFlipActionY.get(4))));
                }
            }
            // drop coin types that do not appear
            for (int i=1;i<=4;i++){
                // Removing the absent kinds keeps the explanation to the coins actually shown.
                if (coinCount.get(i)==0) coinCount.remove(i);
            }
        }


    }

    /**
     * Creates the screen on the first call and returns the same instance afterwards.
     */
    public static Screen getInstance(){
        if (instance==null){
            instance=new PracticeCountMoneyScreen();
        }
        return instance;
    }

    @Override
    protected void onBackKeyPress() {
        super.onBackKeyPress();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // The parent still handles the touch, but returning false leaves the event unconsumed; the
        // other gesture handlers below also decline their events.
        super.touchDown(x, y, pointer, button);
        return false;
    }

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
}

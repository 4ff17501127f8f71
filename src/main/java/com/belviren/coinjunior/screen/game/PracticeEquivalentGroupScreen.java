/*
 * Runs a coin-matching practice round: a question row of coins slides in, and 2.5 s later two
 * answer rows fall in, one built from the question's total and one from a different value, placed
 * at random in the top or bottom slot. MyStage turns a tap on either framed box into a selection.
 * The SUBMIT listener then either plays a celebration, when the chosen row's totalValue equals the
 * question's, or clears the round and builds a scrollable explanation that counts the question
 * coins step by step. getInstance() hands out one reused screen; show() clears its stage and calls
 * start(), and hide() calls dispose(), so every actor, font and texture is rebuilt each time the
 * screen is shown. The isExplanation flag is shared by the stage, the coin listeners and the
 * layout code, and switches input from selection mode to plain scene2d handling.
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
import com.badlogic.gdx.scenes.scene2d.Touchable;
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
import com.badlogic.gdx.utils.Timer.Task;
import com.belviren.coinjunior.common.Debug;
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
import java.util.Random;

/**
 * Holds one round's actors as fields so listeners, timer tasks and dispose() can reach them;
 * dispose() nulls them, so the delayed tasks that touch group1, group2 or btnGotit check for null
 * first.
 */
public class PracticeEquivalentGroupScreen extends GameParentScreen {
    /**
     * Set only by getInstance(), which creates the screen on its first call.
     */
    public static PracticeEquivalentGroupScreen instance;

    /**
     * Stage bound to the game's viewport that intercepts touches on the two answer boxes before
     * scene2d sees them.
     */
    class MyStage extends Stage {
        /**
         * Scratch vector reused for every touch so no Vector2 is allocated per event.
         */
        private Vector2 tmp = new Vector2();
        private Vector2 pos = new Vector2();
        private Vector2 prev = new Vector2();

        /**
         * Maps each pointer index to the answer group it touched down on, so with several fingers
         * each release selects the group that finger started on; entries are removed on touch-up.
         */
        HashMap<Integer, MyGroup> groups = new HashMap<>();

        public MyStage() {
            super(game.viewport);
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            // On the explanation screen every touch goes straight to scene2d, so the scroll pane,
            // GOT IT and the sound icon work and no box is hit-tested.
            if (isExplanation) {
                return super.touchDown(screenX, screenY, pointer, button);
            }

            // Screen pixels are unprojected through the viewport into stage units, the same space
            // in which box1 and box2 are positioned.
            tmp.set(screenX, screenY);
            tmp.set(this.screenToStageCoordinates(tmp));
            prev.set(tmp);

            // box1 is tested first, so a point on both would pick group1. Returning true without
            // calling super means actors under the box, such as the answer coins, get no
            // touch-down from this press.
            if (hitBox1(tmp.x, tmp.y)) {
                pos.set(group1.getX(), group1.getY());
                groups.put(pointer, group1);
                return true;
            }
            else if (hitBox2(tmp.x, tmp.y)) {
                pos.set(group2.getX(), group2.getY());
                groups.put(pointer, group2);
                return true;
            }

            // Touches outside both boxes, including on SUBMIT, take the normal scene2d path.
            return super.touchDown(screenX, screenY, pointer, button);
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            return super.touchDragged(screenX, screenY, pointer);
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            // Selection happens on release wherever the finger lifts, so a press that starts in a
            // box and drags out of it still selects that box.
            if (groups.containsKey(pointer)) {
                MyGroup group = groups.get(pointer);

                // The tag, not the object, decides the slot: group1 is built with tag 1 and group2
                // with tag 2. Setting one box to drawableSelected and the other to drawableNormal
                // leaves only the latest choice highlighted.
                if (group.tag == 1) {
                    //group1 selected
                    game.sound.button_click.play();
                    groupSelected = 1;
                    box1.setDrawable(drawableSelected);
                    box2.setDrawable(drawableNormal);

                } else if (group.tag == 2) {
                    //group2 selected
                    game.sound.button_click.play();
                    groupSelected = 2;
                    box2.setDrawable(drawableSelected);
                    box1.setDrawable(drawableNormal);
                }
                //remove pointer
                groups.remove(pointer);
            }
            // super.touchUp still runs so scene2d can finish touches it received on touch-down.
            return super.touchUp(screenX, screenY, pointer, button);
        }

        /**
         * Inclusive bounds test in stage coordinates; it returns false while box1 is null, which
         * is the case during the 2.5 s before the answers appear and after dispose().
         */
        boolean hitBox1(float x, float y) {
            if (box1 == null) {
                return false;
            }
            return x >= box1.getX() && x <= box1.getX() + box1.getWidth()
                    && y >= box1.getY() && y <= box1.getY() + box1.getHeight();
        }

        /**
         * Same test for box2. With 120-high rows, group2's top is 30 below group1's bottom and
         * each box extends 10 past its row, so the boxes are 10 units apart and never overlap.
         */
        boolean hitBox2(float x, float y) {
            if (box2 == null) {
                return false;
            }
            return x >= box2.getX() && x <= box2.getX() + box2.getWidth()
                    && y >= box2.getY() && y <= box2.getY() + box2.getHeight();
        }

    }

    /**
     * Frames around the answer rows; box1 goes with group1 and box2 with group2.
     */
    Image box1, box2;
    ImageTextButton btnSubmit;
    private MyStage stage;

    private BitmapFont font, fontText;
    private Label.LabelStyle textLabelStyle;
    private Label labelQuestion, labelText1, labelText2;

    /**
     * group is the question row, group1 and group2 are the answer rows; which of the two holds the
     * matching total is chosen at random each round.
     */
    MyGroup group, group1, group2;
    /**
     * Music on/off icons for the explanation's sound toggle; each wraps a Texture created per
     * round and disposed in dispose().
     */
    TextureRegionDrawable dMusicOn, dMusicOff;
    /**
     * Unselected and selected frame looks for the answer boxes, created in drawBoxes.
     */
    NinePatchDrawable drawableNormal, drawableSelected;

    /**
     * Base fade-in time in seconds: the title fades over du - 0.1, the prompts over du and SUBMIT
     * over du + 0.2.
     */
    float du = .5f;
    /**
     * 0 means nothing chosen yet, 1 or 2 the slot last released on; start() resets it to 0.
     */
    int groupSelected = 0;
    /**
     * Gap in stage units between an answer row and its box on every side; the star frame uses the
     * same margin.
     */
    float padding = 10f;

    /**
     * Delayed start of the explanation music, kept so dispose() can cancel it.
     */
    Task taskPlayExpMusic;
    /**
     * One reusable task that brings in the answer rows. start() schedules it only when it is not
     * already pending and dispose() cancels it, so hiding the screen within 2.5 s keeps the
     * answers from being drawn into a torn-down round.
     */
    Task taskDrawAnswerGroups = new Task() {
        @Override
        public void run() {
            Coin.playPracticeEquivalentGroupQuestion2(game);
            game.sound.falling_coins.play();

            openScreen();
            // Must run after the question row exists, because the answer values are derived from
            // group.totalValue.
            drawAnswerGroups();
        }
    };

    @Override
    public void show() {
        super.show();
        // Removes actors left from the previous round before start() builds a new one on the same
        // stage.
        stage.clear();
        start();
    }

    @Override
    public void hide() {
        super.hide();
        // dispose stops sounds, releases the textures and fonts this screen created and drops
        // references; start() recreates all of them on the next show().
        dispose();
    }

    @Override
    public void dispose() {
        btnGameSound = null;
        // Cancelled first so the answer task cannot run against the fields nulled below.
        taskDrawAnswerGroups.cancel();
        if (taskPlayExpMusic != null) taskPlayExpMusic.cancel();
        // Each icon wraps its own Texture made in createButtons, reached here through its region.
        if (dMusicOn != null) dMusicOn.getRegion().getTexture().dispose();
        if (dMusicOff != null) dMusicOff.getRegion().getTexture().dispose();
        // Only fonts this screen loaded are disposed; font is a shared FontManager instance and is
        // only dropped below.
        if (fontText != null) fontText.dispose();
        if (fontGiaithich != null) fontGiaithich.dispose();
        if (fontGiaithichGreen != null) fontGiaithichGreen.dispose();
        if (fontGiaithichPink != null) fontGiaithichPink.dispose();
        disposeTexture(bgGiaithich);
        disposeTexture(preview);
        disposeTexture(solve);
        // The frame wraps a NinePatch, not a TextureRegionDrawable, so its texture is reached
        // through the patch instead of through disposeTexture.
        if (khungGiaithich != null) ((NinePatchDrawable) khungGiaithich.getDrawable()).getPatch().getTexture().dispose();

        // Sounds that may still be playing from this round are stopped so they do not carry over
        // after the screen is hidden.
        game.sound.look_at_these_coins.stop();
        game.sound.which_group_shows_the_same_amount.stop();
        game.sound.falling_coins.stop();
        if (game.sound.bg_explaining.isPlaying()) {
            game.sound.bg_explaining.stop();
        }
        // Nulling lets late timer tasks detect disposal, such as the star task and the GOT IT
        // reveal, which return when their actor is null.
        box1 = null;
        box2 = null;
        btnSubmit = null;
        drawableNormal = null;
        drawableSelected = null;
        expGroup = null;
        expGroup1 = null;
        expGroup2 = null;
        group = null;
        group1 = null;
        group2 = null;
        grpExp = null;
        labelQuestion = null;
        labelText1 = null;
        labelText2 = null;
        font = null;
        fontText = null;
        bgGiaithich = null;
        khungGiaithich = null;
        lblSorry = null;
        fontGiaithichGreen = null;
        fontGiaithichPink = null;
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
     * Handles Images built from a Texture, which wrap a TextureRegionDrawable; null and any other
     * drawable are skipped.
     */
    private static void disposeTexture(Image image) {
        if (image != null && image.getDrawable() instanceof TextureRegionDrawable) {
            ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().dispose();
        }
    }

    /**
     * Only one MyStage exists for the screen's lifetime; stageWidth and stageHeight are read once
     * here from the game's viewport and used by all layout code.
     */
    public PracticeEquivalentGroupScreen() {
        stage = new MyStage();

        stageWidth = stage.getWidth();
        stageHeight = stage.getHeight();
    }


    /**
     * Builds a round in order: buttons and fonts first, because drawLabels and the explanation
     * need them, then the question row, then the delayed answer rows. isExplanation and
     * groupSelected are reset because the instance and its stage outlive each round.
     */
    public void start() {
        setupGameSound();

        bear.isBearOn = true;
        lockScreen();
        isExplanation = false;
        groupSelected = 0;

        createButtons();
        initBitmapFont();

        fontGiaithich = new BitmapFont(Gdx.files.internal("font/font_giaithich.fnt"), Gdx.files.internal("font/font_giaithich.png"), false);
        labelStyleGiaithich = new Label.LabelStyle(fontGiaithich, FontManager.colorGiaithich);
        drawLabels();

        Coin.playPracticeEquivalentGroupsQuestion1(game);
        game.sound.falling_coins.play();

        drawQuestionGroup();

        if (!taskDrawAnswerGroups.isScheduled()) {
            // 2.5 s gives the question coins time to slide in; a row of four coins finishes its
            // last move after 0.6 s.
            Timer.schedule(taskDrawAnswerGroups, 2.5f);
        }

        drawBar();
    }

    /**
     * Icons and buttons are rebuilt every round because dispose() destroys the icon textures and
     * nulls the buttons.
     */
    private void createButtons() {
        dMusicOn = new TextureRegionDrawable(new TextureRegion(new Texture("scr_giaithich_tinified/music_on.png")));
        dMusicOff = new TextureRegionDrawable(new TextureRegion(new Texture("scr_giaithich_tinified/music_off.png")));

        // SUBMIT and GOT IT share this style, and the checked look reuses the up drawable.
        buttonStyle = new ImageTextButton.ImageTextButtonStyle(
                new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_green_normal")),//up drawable
                new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_graybrown_pressed")),//down drawable
                new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_green_normal")),//checked drawable
                FontManager.fontButton);
        // Equal offsets for every state keep the button text at the same height whether pressed or
        // not.
        buttonStyle.pressedOffsetY = 10;
        buttonStyle.unpressedOffsetY = 10;
        buttonStyle.checkedOffsetY = 10;

        btnSubmit = new ImageTextButton("SUBMIT", buttonStyle);
        btnGotit = new ImageTextButton("GOT IT", buttonStyle);

        // The icon starts from the saved setting; the listener in setupExpButton swaps it later.
        if (Settings.isMusicExpOn) {
            btnSound = new Image(dMusicOn);
        }
        else {
            btnSound = new Image(dMusicOff);
        }
    }

    @Override
    public void initBitmapFont() {
        arrBitmapFont = new Array<>();
        arrBitmapFont.add(FontManager.fontTextBlue);
        arrBitmapFont.add(FontManager.fontTextGreen);
        arrBitmapFont.add(FontManager.fontTextPink);
        arrBitmapFont.add(FontManager.fontTextPurple);
        arrBitmapFont.add(FontManager.fontTextYellow);
    }

    /**
     * Picks a random pool font for the title and loads a second font through cloneFont for the
     * prompt labels.
     */
    private void createLabelStyle() {
        font = arrBitmapFont.random();
        // cloneFont looks up the font's index in arrBitmapFont, so it must run before removeValue
        // takes the font out; afterwards the lookup would give -1 and fall to the default case.
        fontText = cloneFont(font);

        // font is a shared FontManager instance, so the 0.8 scale and linear filter set here apply
        // wherever that font is drawn; fontText is this screen's own copy, scaled to 0.6.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.getData().setScale(0.8f);
        fontText.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontText.getData().setScale(0.6f);

        // Identity removal takes out this exact instance; when the pool is left empty it is
        // refilled so a later random() has fonts to pick from.
        arrBitmapFont.removeValue(font, true);

        // With a null font colour the label applies no tint and the font draws in its own colours.
        textLabelStyle = new Label.LabelStyle(font, null);
        if (arrBitmapFont.size == 0) {
            initBitmapFont();
        }
    }

    /**
     * The title's bottom edge sits one line height plus 20 below the stage top, 20 in from each
     * side, and it fades in from alpha 0.
     */
    private void drawLabels() {
        createLabelStyle();

        labelQuestion = new Label("", textLabelStyle);
        labelQuestion.setPosition(20, stage.getHeight() - font.getLineHeight() - 20);
        labelQuestion.setWidth(stage.getWidth() - 40);
        labelQuestion.setWrap(true);
        labelQuestion.setAlignment(Align.bottom);
        labelQuestion.setText("Equivalent groups of coins");

        stage.addActor(labelQuestion);

        labelQuestion.addAction(Actions.sequence(
                Actions.alpha(0f),
                Actions.alpha(1.0f, du - 0.1f)));
    }

    /**
     * Loads a new BitmapFont from the file paired with the font's position in arrBitmapFont; the
     * caller owns it and must dispose it, as dispose() does for fontText. Any index outside 0 to
     * 4, including -1 for a font not in the pool, loads the same file as index 4.
     */
    private BitmapFont cloneFont(BitmapFont font) {
        BitmapFont newFont;

        switch (arrBitmapFont.indexOf(font, true)) {
            case 0:
                newFont = new BitmapFont(Gdx.files.internal("font/font_title_xanh.fnt"), Gdx.files.internal("font/font_title_xanh.png"), false);
                break;
            case 1:
                newFont = new BitmapFont(Gdx.files.internal("font/font_title_xanhla.fnt"), Gdx.files.internal("font/font_title_xanhla.png"), false);
                break;
            case 2:
                newFont = new BitmapFont(Gdx.files.internal("font/font_title_hong.fnt"), Gdx.files.internal("font/font_title_hong.png"), false);
                break;
            case 3:
                newFont = new BitmapFont(Gdx.files.internal("font/font_title_tim.fnt"), Gdx.files.internal("font/font_title_tim.png"), false);
                break;
            case 4:
                newFont = new BitmapFont(Gdx.files.internal("font/font_title_vang.fnt"), Gdx.files.internal("font/font_title_vang.png"), false);
                break;

            default:
                newFont = new BitmapFont(Gdx.files.internal("font/font_title_vang.fnt"), Gdx.files.internal("font/font_title_vang.png"), false);
                break;
        }

        return newFont;
    }

    /**
     * Prompt 10 units above the question row's top edge, spanning the stage width and centred
     * horizontally by Align.bottom.
     */
    private void drawText1() {
        labelText1 = new Label("", new Label.LabelStyle(fontText, null));
        labelText1.setPosition(0, group.getY() + group.groupHeight + 10);
        labelText1.setWidth(stage.getWidth());
        labelText1.setWrap(true);
        labelText1.setAlignment(Align.bottom);
        labelText1.setText("Look at these coins:");

        stage.addActor(labelText1);

        labelText1.addAction(Actions.sequence(
                Actions.alpha(0f),
                Actions.alpha(1.0f, du)));
    }

    /**
     * Prompt 20 units above the upper answer row, built the same way as drawText1's prompt.
     */
    private void drawText2() {
        labelText2 = new Label("", new Label.LabelStyle(fontText, null));
        labelText2.setPosition(0, group1.getY() + group1.groupHeight + 20);
        labelText2.setWidth(stage.getWidth());
        labelText2.setWrap(true);
        labelText2.setAlignment(Align.bottom);
        labelText2.setText("Which group shows the same amount?");

        stage.addActor(labelText2);

        labelText2.addAction(Actions.sequence(
                Actions.alpha(0f),
                Actions.alpha(1.0f, du)));
    }

    /**
     * setupValues must run before setSize, which multiplies the coin count it loads. The row's
     * vertical centre sits at 5/6 of the stage height minus 60; for example three coins make a
     * 360-wide row starting at stageWidth / 2 - 180.
     */
    private void drawQuestionGroup() {
        group = new MyGroup();
        group.setupValues();
        group.setSize();
        group.setPosition(stageWidth / 2 - group.groupWidth / 2, stageHeight * 5 / 6 - group.groupHeight / 2 - 60);
        stage.addActor(group);
        // Computed from the coins themselves; every answer row and the explanation verdicts are
        // compared against this value.
        group.totalValue = CoinMath.valueOf(group.arrCoins);
        // Y_STAGE_HEIGHT starts each coin at x = stageWidth inside the group, so the row slides in
        // from the right.
        group.drawCoins(MyGroup.Y_STAGE_HEIGHT, group.arrCoins);

        drawText1();
    }

    /**
     * Neither answer row copies the question's coins: the matching row is built by
     * makeArrayAtLeastCoin from group.totalValue and the other from the value makeWrongValue
     * returns.
     */
    private void drawAnswerGroups() {
        group1 = new MyGroup(1);
        group2 = new MyGroup(2);

        //correct group
        Array<Integer> arrCoins1 = CoinMath.makeArrayAtLeastCoin(group.totalValue, true, true, true);
        //wrong group
        int wrongValue = CoinMath.makeWrongValue(group.totalValue);

        Array<Integer> arrCoins2 = CoinMath.makeArrayAtLeastCoin(wrongValue, true, true, true);
        // rand is 1 or 2 and picks which slot, top or bottom, gets the matching coins; number
        // comes from each array's size so setSize fits each row to its own coins.
        int rand = new Random().nextInt(2) + 1;

        switch (rand) {
            case 1:
                group1.number = arrCoins1.size;
                group1.totalValue = group.totalValue;
                group1.arrCoins = arrCoins1;
                group1.setSize();
                group2.number = arrCoins2.size;
                group2.totalValue = wrongValue;
                group2.arrCoins = arrCoins2;
                group2.setSize();
                break;
            case 2:
                group2.number = arrCoins1.size;
                group2.totalValue = group.totalValue;
                group2.arrCoins = arrCoins1;
                group2.setSize();
                group1.number = arrCoins2.size;
                group1.totalValue = wrongValue;
                group1.arrCoins = arrCoins2;
                group1.setSize();
                break;
        }

        // group1's centre sits 25 units below the stage centre, and group2 hangs 30 units under
        // group1's bottom edge.
        group1.setPosition(stageWidth / 2 - group1.groupWidth / 2, stageHeight / 2 - group1.groupHeight / 2 - 25);
        group2.setPosition(stageWidth / 2 - group2.groupWidth / 2, group1.getY() - 30 - group2.groupHeight);
        stage.addActor(group1);
        stage.addActor(group2);
        // Boxes are made after the rows are placed because their size and position come from the
        // rows.
        drawBoxes();

        // In group coordinates, slot 1 coins start 2/3 of the stage height up and slot 2 coins a
        // full stage height up, so both rows fall into place.
        group1.drawCoins(MyGroup.Y_ANSWER_GROUP1, group1.arrCoins);
        group2.drawCoins(MyGroup.Y_ANSWER_GROUP2, group2.arrCoins);

        // The boxes were added after the rows, so without moving them to the bottom of the stage's
        // children they would draw over the coins.
        box1.setZIndex(0);
        box2.setZIndex(0);

        drawText2();
    }

    /**
     * Each box is its row's width plus padding on both sides, but both share the taller row's
     * height plus padding; every row is coinHeight tall, so both boxes end up 140 high.
     */
    private void drawBoxes() {
        drawableNormal = new NinePatchDrawable(new NinePatch(GameAtlas.AtlasUI.findRegion("frame_normal"), 22, 22, 22, 22));
        drawableSelected = new NinePatchDrawable(new NinePatch(GameAtlas.AtlasUI.findRegion("frame_pressed"), 22, 22, 22, 22));

        box1 = new Image(drawableNormal);
        box2 = new Image(drawableNormal);

        float newWidth1 = group1.groupWidth + padding * 2;
        float newWidth2 = group2.groupWidth + padding * 2;
        float newHeight = group1.groupHeight > group2.groupHeight ? (group1.groupHeight + 2 * padding) : (group2.groupHeight + 2 * padding);

        float newX1 = group1.getX() - padding;
        float newX2 = group2.getX() - padding;
        float newY1 = group1.getY() - padding;
        float newY2 = group2.getY() - padding;

        box1.setPosition(newX1, newY1);
        box2.setPosition(newX2, newY2);

        box1.setSize(newWidth1, newHeight);
        box2.setSize(newWidth2, newHeight);

        stage.addActor(box1);
        stage.addActor(box2);

        // SUBMIT is centred horizontally, 5 units above the stage bottom.
        btnSubmit.setPosition((stageWidth - btnSubmit.getWidth()) / 2, 5);
        btnSubmit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Once a group is chosen the button stops taking touches, so only one answer is
                // judged per round; with nothing chosen it only plays the wrong sound and stays
                // live.
                if (groupSelected > 0) {
                    btnSubmit.setTouchable(Touchable.disabled);
                }
                switch (groupSelected) {
                    case 1:
                        // Correct in slot 1: box2 hides at once, and group2 is nudged 50 left,
                        // held 0.2 s, slid one stage width right and then hidden.
                        if (group1.totalValue == group.totalValue) {
                            //chon dung group1
                            lockScreen();

                            game.sound.correct_sound.play();

                            box2.setVisible(false);
                            group2.addAction(Actions.sequence(
                                    Actions.moveBy(-50, 0, .2f),
                                    Actions.delay(.2f),
                                    Actions.moveBy(stageWidth, 0, .2f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            group2.setVisible(false);
                                        }
                                    })
                            ));
                            // Timer delays count from the click and line up with the actions: the
                            // swing sound at 0.4 s matches the slide-off.
                            Timer.schedule(new Task() {
                                @Override
                                public void run() {
                                    game.sound.swing1.play();
                                }
                            }, .4f);

                            // At 0.6 s the chosen box and row drop half a row height over 0.2 s;
                            // for 120-high rows that is 60 units, the same end spot a slot 2 win
                            // reaches.
                            box1.addAction(Actions.sequence(
                                    Actions.delay(.6f),
                                    Actions.moveBy(0, -group1.groupHeight / 2, .2f)
                            ));
                            group1.addAction(Actions.sequence(
                                    Actions.delay(.6f),
                                    Actions.moveBy(0, -group1.groupHeight / 2, .2f)
                            ));

                            // At 0.85 s, after the move ends at 0.8 s, stars frame the row's new
                            // position with the box's padding; the null check skips this when
                            // dispose() ran after the click.
                            Timer.schedule(new Task() {
                                @Override
                                public void run() {
                                    if (group1 == null) return;
                                    new StarBunch(stage).magicFrame(
                                            group1.getX() + group1.groupWidth / 2,
                                            group1.getY() + group1.groupHeight / 2,
                                            group1.groupWidth + 2 * padding,
                                            group1.groupHeight + 2 * padding);
                                    bear.setHappyBear();
                                }
                            }, .85f);

                            // The happy sound plays at 0.85 s and fireworks follow 0.6 s later,
                            // 1.45 s after the click.
                            Timer.schedule(new Task() {
                                @Override
                                public void run() {
                                    game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();

                                    Timer.schedule(new Task() {
                                        @Override
                                        public void run() {
                                            Fireworks fx = new Fireworks(stage);
                                            game.sound.firework.play();

                                            fx.spawn(20);
                                        }
                                    }, .6f);
                                }

                            }, .85f);

                            // The delay handed on adds the same 0.85 s lead the celebration tasks
                            // use to timeFirework.
                            findWhatNextToDo(timeFirework + .85f, 1);
                        } else {
                            // A wrong choice detaches the round's actors and builds the
                            // explanation, which reuses group, group1 and group2 as they are.
                            game.sound.short_wrong_sound.play();
                            clear();
                            drawExplanation();
                        }
                        break;
                    case 2:
                        // Slot 2 mirrors slot 1, but the winner moves up by half its height plus
                        // 30, 90 units for 120-high rows, landing 60 below group1's old position,
                        // the same place a slot 1 win ends.
                        if (group2.totalValue == group.totalValue) {
                            //chon dung group2
                            lockScreen();

                            game.sound.correct_sound.play();

                            box1.setVisible(false);
                            group1.addAction(Actions.sequence(
                                    Actions.moveBy(-50, 0, .2f),
                                    Actions.delay(.2f),
                                    Actions.moveBy(stageWidth, 0, .2f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            group1.setVisible(false);
                                        }
                                    })
                            ));
                            Timer.schedule(new Task() {
                                @Override
                                public void run() {
                                    game.sound.swing1.play();
                                }
                            }, .4f);

                            box2.addAction(Actions.sequence(
                                    Actions.delay(.6f),
                                    Actions.moveBy(0, group2.groupHeight / 2 + 30, .2f)
                            ));
                            group2.addAction(Actions.sequence(
                                    Actions.delay(.6f),
                                    Actions.moveBy(0, group2.groupHeight / 2 + 30, .2f)
                            ));

                            Timer.schedule(new Task() {
                                @Override
                                public void run() {
                                    if (group2 == null) return;
                                    new StarBunch(stage).magicFrame(
                                            group2.getX() + group2.groupWidth / 2,
                                            group2.getY() + group2.groupHeight / 2,
                                            group2.groupWidth + 2 * padding,
                                            group2.groupHeight + 2 * padding);
                                    bear.setHappyBear();
                                }
                            }, .85f);

                            Timer.schedule(new Task() {
                                @Override
                                public void run() {
                                    game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();

                                    Timer.schedule(new Task() {
                                        @Override
                                        public void run() {
                                            Fireworks fx = new Fireworks(stage);
                                            game.sound.firework.play();

                                            fx.spawn(20);
                                        }
                                    }, .6f);
                                }

                            }, .85f);

                            findWhatNextToDo(timeFirework + .85f, 1);
                        } else {
                            game.sound.short_wrong_sound.play();
                            clear();
                            drawExplanation();
                        }
                        break;
                    default:
                        // Reached when nothing has been selected yet.
                        game.sound.short_wrong_sound.play();
                        break;
                }
            }
        });
        stage.addActor(btnSubmit);

        // SUBMIT fades in over du + 0.2 s.
        btnSubmit.addAction(Actions.sequence(
                Actions.alpha(0f),
                Actions.alpha(1.0f, du + .2f)));
    }

    /**
     * Detaches the round's actors from the stage but keeps the fields, because drawExplanation
     * reads group, group1 and group2 and adds them into its scroll content.
     */
    private void clear() {
        labelQuestion.remove();
        labelText1.remove();
        labelText2.remove();
        box1.remove();
        box2.remove();
        group.remove();
        group1.remove();
        group2.remove();
        btnSubmit.remove();
    }


    /**
     * Shared by SUBMIT and GOT IT and rebuilt in createButtons each round.
     */
    ImageTextButton.ImageTextButtonStyle buttonStyle;
    /**
     * Explanation actors; bgGiaithich, preview and solve each wrap their own Texture, and
     * khungGiaithich a NinePatch texture, all released in dispose().
     */
    Image bgGiaithich, khungGiaithich, preview, solve, btnSound;
    ImageTextButton btnGotit;
    Group grpExp;
    Label lblSorry;
    BitmapFont fontGiaithichGreen, fontGiaithichPink, fontGiaithich;
    Label.LabelStyle labelStyleGiaithich;

    /**
     * Set by drawExplanation and cleared only by start(); while true, MyStage forwards every touch
     * and coin taps are ignored.
     */
    boolean isExplanation = false;
    /**
     * Inset of the explanation frame from the stage edges; the sound icon is marginHorizontal - 10
     * wide.
     */
    float marginHorizontal = 70, marginVertical = 30;
    /**
     * Nine-patch border size of the frame, also the scroll pane's vertical inset inside it.
     */
    int padNinePatch = 70;
    MyGroup expGroup, expGroup1, expGroup2;
    /**
     * previewHalfWidth is the x where explanation text and rows start inside grpExp, leaving room
     * for the left half of the preview and solve images; grpExpWidth is the content width.
     */
    float previewHalfWidth, grpExpWidth;
    ScrollPane sp;

    /**
     * Width set aside for the vertical scroll bar: taken off the content width and added back to
     * the pane's width.
     */
    float scrollWidth = 17;

    /**
     * GOT IT stays hidden for 1.3 s so an early tap cannot skip the explanation; the null check
     * covers dispose() running first.
     */
    private void setupExpButton() {
        btnGotit.setPosition(stageWidth / 2 - btnGotit.getWidth() / 2, 3);
        stage.addActor(btnGotit);
        btnGotit.setVisible(false);
        Timer.schedule(new Task() {
            @Override
            public void run() {
                if (btnGotit != null) btnGotit.setVisible(true);
            }
        }, 1.3f);
        btnGotit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.sound.bg_explaining.isPlaying()) game.sound.bg_explaining.stop();
                game.sound.button_click.play();

                // The explanation actors are removed before findWhatNextToDo runs with no delay
                // and 2 as its second argument, where a correct answer passes 1.
                clearExplanation();
                bear.isBearOn = true;

                resumeGameMusic();
                findWhatNextToDo(0, 2);
            }
        });

        // The icon is 60 units wide, with its height scaled to keep the image's aspect ratio, and
        // sits 5 units from the right edge just under the top margin.
        float w = marginHorizontal - 10;
        float h = btnSound.getHeight() * w / btnSound.getWidth();
        btnSound.setSize(w, h);
        btnSound.setPosition(stageWidth - btnSound.getWidth() - 5, stageHeight - marginVertical - btnSound.getHeight());
        stage.addActor(btnSound);
        btnSound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Flips the saved explanation-music setting, stops or starts the music, swaps the
                // icon to match and then saves the choice.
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
     * Must run after drawExplanation has sized khungGiaithich, since grpExpWidth comes from its
     * width. Builds hidden static copies of the three rows that share their coin arrays; the
     * one-argument drawCoins places coins directly, with no animation or tap listener.
     */
    private void initExplanation() {
        preview = new Image(new Texture("scr_giaithich_tinified/preview.png"));
        solve = new Image(new Texture("scr_giaithich_tinified/solve.png"));

        previewHalfWidth = preview.getWidth() / 2;
        // Example: a 200-wide preview and an 1140-wide frame give 100 + 1140 - 17 = 1223.
        grpExpWidth = previewHalfWidth + khungGiaithich.getWidth() - scrollWidth;

        fontGiaithichGreen = new BitmapFont(Gdx.files.internal("font/font_title_xanhla.fnt"), Gdx.files.internal("font/font_title_xanhla.png"), false);
        fontGiaithichPink = new BitmapFont(Gdx.files.internal("font/font_title_hong.fnt"), Gdx.files.internal("font/font_title_hong.png"), false);
        fontGiaithichGreen.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontGiaithichPink.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Both caption fonts get the same 0.64 scale, so the two verdict captions match in size.
        fontGiaithichGreen.getData().setScale(0.64f);
        fontGiaithichPink.getData().setScale(0.64f);

        setupExpButton();

        expGroup = new MyGroup();
        expGroup.number = group.number;
        expGroup.totalValue = group.totalValue;
        expGroup.arrCoins = group.arrCoins;
        expGroup.setSize();
        expGroup.setPosition(0, 0);
        expGroup.drawCoins(expGroup.arrCoins);
        expGroup.setVisible(false);

        expGroup1 = new MyGroup();
        expGroup1.number = group1.number;
        expGroup1.totalValue = group1.totalValue;
        expGroup1.arrCoins = group1.arrCoins;
        expGroup1.setSize();
        expGroup1.setPosition(0, 0);
        expGroup1.drawCoins(expGroup1.arrCoins);
        expGroup1.setVisible(false);

        expGroup2 = new MyGroup();
        expGroup2.number = group2.number;
        expGroup2.totalValue = group2.totalValue;
        expGroup2.arrCoins = group2.arrCoins;
        expGroup2.setSize();
        expGroup2.setPosition(0, 0);
        expGroup2.drawCoins(expGroup2.arrCoins);
        expGroup2.setVisible(false);
    }

    /**
     * Runs only after a wrong submit, while group, group1 and group2 are detached but intact.
     * Content is stacked bottom-up because scene2d y grows upward: answer rows with their
     * verdicts, counting steps, the question row, the explanation copies with captions, and last
     * the preview image at the top, where the pane opens.
     */
    private void drawExplanation() {
        bear.isBearOn = false;
        isExplanation = true;

        bgGiaithich = new Image(new Texture("scr_giaithich_tinified/bg_giaithich.jpg"));
        // The frame's NinePatch keeps a 70-unit border on every side however far it is stretched.
        khungGiaithich = new Image(new NinePatch(new Texture("scr_giaithich_tinified/khung_giaithich.png"), padNinePatch, padNinePatch, padNinePatch, padNinePatch));
        bgGiaithich.setPosition(0, 0);
        stage.addActor(bgGiaithich);

        khungGiaithich.setPosition(marginHorizontal, marginVertical);
        khungGiaithich.setSize(stageWidth - marginHorizontal * 2, stageHeight - marginVertical * 2);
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
        // 1.2 s after the oh-no sound the explanation music restarts at full volume and loops,
        // unless the setting is off; the task is kept so dispose() can cancel it.
        taskPlayExpMusic = Timer.schedule(new Task() {
            @Override
            public void run() {
                game.sound.bg_explaining.stop();
                game.sound.bg_explaining.setVolume(1.0f);
                if (!Settings.isMusicExpOn) return;
                game.sound.bg_explaining.play();
                game.sound.bg_explaining.setLooping(true);
            }
        }, .8f + .4f);

        // Needs khungGiaithich, created above, and the three rows, which clear() left intact.
        initExplanation();

        Array<String> arrGiaithich = new Array<>();
        // Keys are coin types 1 to 4, which the switch below names pennies, nickels, dimes and
        // quarters, and values are their counts; sorting by key descending counts the larger coins
        // first.
        Map<Integer, Integer> map = CoinMath.countCoinByType(group.arrCoins);
        List<Map.Entry<Integer, Integer>> list = listSortedDesc(map);

        arrGiaithich.add("Count these coins:");
        // total runs across all coin types, so each step continues from the last. Example: a
        // quarter, two dimes and a penny give "First ... twenty-fives: 25¢.", then "Then ... tens:
        // 35¢, 45¢.", then "Now count the pennies by counting up by ones: 46¢." and "There is
        // 46¢."
        int total = 0;
        for (int i = 0; i < list.size(); i++) {
            String name = "";
            String countBy = "";
            String detail = "";

            int coinType = list.get(i).getKey();
            switch (coinType) {
                case 1:
                    name = "pennies";
                    countBy = "ones";
                    int val = list.get(i).getValue();
                    for (int j = 1; j <= val; j++) {
                        total++;
                        detail += total;
                        if (j < val) detail += "¢, ";
                        else if (j == val) detail += "¢.";
                    }
                    break;
                case 2:
                    name = "nickels";
                    countBy = "fives";
                    int nickels = list.get(i).getValue();
                    for (int j = 1; j <= nickels; j++) {
                        total += 5;
                        detail += total;
                        if (j < nickels) detail += "¢, ";
                        else if (j == nickels) detail += "¢.";
                    }
                    break;
                case 3:
                    name = "dimes";
                    countBy = "tens";
                    int dimes = list.get(i).getValue();
                    for (int j = 1; j <= dimes; j++) {
                        total += 10;
                        detail += total;
                        if (j < dimes) detail += "¢, ";
                        else if (j == dimes) detail += "¢.";
                    }
                    break;
                case 4:
                    name = "quarters";
                    countBy = "twenty-fives";
                    int quarters = list.get(i).getValue();
                    for (int j = 1; j <= quarters; j++) {
                        total += 25;
                        detail += total;
                        if (j < quarters) detail += "¢, ";
                        else if (j == quarters) detail += "¢.";
                    }
                    break;
            }

            // With one coin type only the "First" sentence is used, since i == 0 is tested before
            // the last-item case.
            if (i == 0) {
                arrGiaithich.add("First, count the " + name + " by counting by " + countBy + ": " + detail);
            } else if (i == list.size() - 1) {

                arrGiaithich.add("Now count the " + name + " by counting up by " + countBy + ": " + detail);
            } else {
                arrGiaithich.add("Then, count the " + name + " by counting up by " + countBy + ": " + detail);
            }
        }
        arrGiaithich.add("There is " + total + "¢.");

        // Each answer row gets a verdict: the row holding the question's total says it shows the
        // same amount, the other ends with a colon.
        String str2 = "This group shows " + group2.totalValue + "¢";
        if (group2.totalValue == group.totalValue) str2 += ". This answer shows the same amount.";
        else str2 += ":";

        String str1 = "This group shows " + group1.totalValue + "¢";
        if (group1.totalValue == group.totalValue) str1 += ". This answer shows the same amount.";
        else str1 += ":";

        //tao man hinh giai thich
        group1.setVisible(false);
        group2.setVisible(false);
        group.setVisible(false);
        labelQuestion.setVisible(false);

        // grpExp is the scroll content; everything in it is placed from previewHalfWidth rightward
        // and stacked by yLabel.
        grpExp = new Group();

        //group2
        group2.setPosition(grpExpWidth / 2 - group2.groupWidth / 2 + previewHalfWidth, 0);
        group2.setVisible(true);
        grpExp.addActor(group2);
        // yLabel tracks the top of what is stacked so far; each label sits on top of the row below
        // it, and the next row starts 70 or 50 units higher.
        float yLabel = 0 + group2.groupHeight;

        Label lblStr2 = new Label(str2, labelStyleGiaithich);
        lblStr2.setPosition(previewHalfWidth, yLabel);
        lblStr2.setWidth(grpExpWidth - previewHalfWidth);
        lblStr2.setWrap(true);
        lblStr2.setAlignment(Align.center);
        grpExp.addActor(lblStr2);

        //group1
        yLabel += 70;
        group1.setPosition(grpExpWidth / 2 - group1.groupWidth / 2 + previewHalfWidth, yLabel);
        group1.setVisible(true);
        grpExp.addActor(group1);
        yLabel += group1.groupHeight;

        Label lblStr1 = new Label(str1, labelStyleGiaithich);
        lblStr1.setPosition(previewHalfWidth, yLabel);
        lblStr1.setWidth(grpExpWidth - previewHalfWidth);
        lblStr1.setWrap(true);
        lblStr1.setAlignment(Align.center);
        grpExp.addActor(lblStr1);

        //Now count the other coins the same way.
        yLabel += 70;
        Label lblCount = new Label("Now count the other coins the same way.", labelStyleGiaithich);
        lblCount.setPosition(previewHalfWidth, yLabel);
        lblCount.setWidth(grpExpWidth - previewHalfWidth);
        lblCount.setWrap(true);
        lblCount.setAlignment(Align.center);
        grpExp.addActor(lblCount);

        Label labelGiaiThich;
        // Steps go from the last down to index 1 while climbing, so read from the top they appear
        // in counting order; index 0, "Count these coins:", goes above the question row. The gap
        // above the first step is 70, the rest 50.
        for (int i = arrGiaithich.size - 1; i >= 1; i--) {
            labelGiaiThich = new Label(arrGiaithich.get(i), labelStyleGiaithich);
            if (i == arrGiaithich.size - 1) yLabel += 70;
            else yLabel += 50;
            labelGiaiThich.setPosition(previewHalfWidth, yLabel);
            labelGiaiThich.setWidth(grpExpWidth - previewHalfWidth);
            labelGiaiThich.setWrap(true);
            labelGiaiThich.setAlignment(Align.center);
            grpExp.addActor(labelGiaiThich);
        }

        //group
        yLabel += 50;
        group.setPosition(grpExpWidth / 2 - group.groupWidth / 2 + previewHalfWidth, yLabel);
        group.setVisible(true);
        grpExp.addActor(group);
        yLabel += group.groupHeight;

        labelGiaiThich = new Label(arrGiaithich.get(0), labelStyleGiaithich);

        labelGiaiThich.setPosition(previewHalfWidth, yLabel);
        labelGiaiThich.setWidth(grpExpWidth - previewHalfWidth);
        labelGiaiThich.setWrap(true);
        labelGiaiThich.setAlignment(Align.center);
        grpExp.addActor(labelGiaiThich);

        // solve's top edge is 20 above the caption line, and at x 0 it extends left of the text
        // column.
        solve.setPosition(0, yLabel - solve.getHeight() + 20);
        grpExp.addActor(solve);

        // The explanation only appears after a wrong answer, so the copy holding the question's
        // total is the correct one and the other is what was chosen. The labels below rely on one
        // answer row matching, as drawAnswerGroups arranges.
        String str3 = "";
        String str4 = "";
        if (expGroup1.totalValue == expGroup.totalValue) {
            str4 = "The correct answer is:";
            str3 = "You answered:";
        } else if (expGroup2.totalValue == expGroup.totalValue) {
            str3 = "The correct answer is:";
            str4 = "You answered:";
        }

        //expGroup2
        yLabel += 70;
        expGroup2.setPosition(grpExpWidth / 2 - expGroup2.groupWidth / 2 + previewHalfWidth, yLabel);
        expGroup2.setVisible(true);
        grpExp.addActor(expGroup2);
        yLabel += expGroup2.groupHeight;

        // str3 captions expGroup2 and str4 captions expGroup1; the correct row gets
        // fontGiaithichGreen and the chosen row fontGiaithichPink.
        if (expGroup1.totalValue == expGroup.totalValue) {
            labelGiaiThich = new Label(str3, new Label.LabelStyle(fontGiaithichPink, null));
        } else if (expGroup2.totalValue == expGroup.totalValue) {
            labelGiaiThich = new Label(str3, new Label.LabelStyle(fontGiaithichGreen, null));
        }

        labelGiaiThich.setPosition(previewHalfWidth, yLabel);
        labelGiaiThich.setWidth(grpExpWidth - previewHalfWidth);
        labelGiaiThich.setWrap(true);
        labelGiaiThich.setAlignment(Align.center);
        grpExp.addActor(labelGiaiThich);

        yLabel += 50;
        expGroup1.setPosition(grpExpWidth / 2 - expGroup1.groupWidth / 2 + previewHalfWidth, yLabel);
        expGroup1.setVisible(true);
        grpExp.addActor(expGroup1);
        yLabel += expGroup1.groupHeight;

        if (expGroup1.totalValue == expGroup.totalValue) {
            labelGiaiThich = new Label(str4, new Label.LabelStyle(fontGiaithichGreen, null));
        } else if (expGroup2.totalValue == expGroup.totalValue) {
            labelGiaiThich = new Label(str4, new Label.LabelStyle(fontGiaithichPink, null));
        }

        labelGiaiThich.setPosition(previewHalfWidth, yLabel);
        labelGiaiThich.setWidth(grpExpWidth - previewHalfWidth);
        labelGiaiThich.setWrap(true);
        labelGiaiThich.setAlignment(Align.center);
        grpExp.addActor(labelGiaiThich);

        yLabel += 50;
        labelGiaiThich = new Label("Which group shows the same amount?", labelStyleGiaithich);
        labelGiaiThich.setPosition(previewHalfWidth, yLabel);
        labelGiaiThich.setWidth(grpExpWidth - previewHalfWidth);
        labelGiaiThich.setWrap(true);
        labelGiaiThich.setAlignment(Align.center);
        grpExp.addActor(labelGiaiThich);


        //expGroup
        yLabel += 50;
        expGroup.setPosition(grpExpWidth / 2 - expGroup.groupWidth / 2 + previewHalfWidth, yLabel);
        expGroup.setVisible(true);
        grpExp.addActor(expGroup);
        yLabel += expGroup.groupHeight;

        labelGiaiThich = new Label("Look at these coins:", labelStyleGiaithich);
        labelGiaiThich.setPosition(previewHalfWidth, yLabel);
        labelGiaiThich.setWidth(grpExpWidth - previewHalfWidth);
        labelGiaiThich.setWrap(true);
        labelGiaiThich.setAlignment(Align.center);
        grpExp.addActor(labelGiaiThich);

        // preview closes the content at the top, its top edge 20 above the last caption.
        preview.setPosition(0, yLabel - preview.getHeight() + 20);
        grpExp.addActor(preview);


        // The extra 50 units leave room above the top caption; this height is what the pane
        // scrolls through.
        grpExp.setSize(grpExpWidth, yLabel + 50);
        grpExp.setPosition(0, 0);


        //scroll
        NinePatch patchHb = new NinePatch(GameAtlas.AtlasUI.findRegion("scoll_bg"), 7, 7, 7, 7);
        NinePatch patchVb = new NinePatch(GameAtlas.AtlasUI.findRegion("scoll"), 7, 7, 8, 9);
        // The five-argument ScrollPaneStyle takes background, horizontal track and knob, then
        // vertical track and knob, so only a vertical bar is styled: patchHb is its track and
        // patchVb its knob.
        ScrollPane.ScrollPaneStyle sps = new ScrollPane.ScrollPaneStyle(null, null, null, new NinePatchDrawable(patchHb), new NinePatchDrawable(patchVb));
        sp = new ScrollPane(grpExp, sps);

        // The pane starts previewHalfWidth left of the frame so half of each image overhangs it,
        // and fits between the frame's top and bottom nine-patch borders.
        sp.setPosition(marginHorizontal - previewHalfWidth, marginVertical + padNinePatch);
        sp.setSize(grpExpWidth + scrollWidth, khungGiaithich.getHeight() - padNinePatch * 2);
        sp.setFadeScrollBars(false);
        // layout() runs first so the pane knows the content height; scroll percent 0 then shows
        // the top, where the preview and the question are.
        sp.layout();
        sp.setScrollPercentY(0);
        stage.addActor(sp);
    }


    /**
     * group, group1, group2 and the copies leave with grpExp inside the pane; nothing is disposed
     * here, since dispose() does that on hide.
     */
    private void clearExplanation() {
        btnSound.remove();
        btnGotit.remove();
        lblSorry.remove();
        khungGiaithich.remove();
        bgGiaithich.remove();
        grpExp.remove();
        sp.remove();
    }

    /**
     * Sorts by key, the coin type, not by count: v2.compareTo(v1) orders keys from largest to
     * smallest, so {1=1, 3=2, 4=1} becomes 4, 3, 1.
     */
    private List<Map.Entry<Integer, Integer>> listSortedDesc(Map<Integer, Integer> map) {
        Comparator<Map.Entry<Integer, Integer>> valueComparator = new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> e1, Map.Entry<Integer, Integer> e2) {
                Integer v1 = e1.getKey();
                Integer v2 = e2.getKey();
                return v2.compareTo(v1);//xep theo thu tu tu lon den be
            }
        };

        List<Map.Entry<Integer, Integer>> listOfEntries = new ArrayList<>(map.entrySet());
        Collections.sort(listOfEntries, valueComparator);

        return listOfEntries;
    }

    /**
     * Row of coins 120 units wide per coin, used for the question, both answer slots and their
     * explanation copies.
     */
    class MyGroup extends Group {
        /**
         * Start-position modes for the animated drawCoins.
         */
        public static final int Y_STAGE_HEIGHT = 1;
        public static final int Y_ANSWER_GROUP1 = 2;
        public static final int Y_ANSWER_GROUP2 = 3;

        public MyGroup() {
        }

        public MyGroup(int tag) {
            this.tag = tag;
        }

        /**
         * 0 for the question row and the copies, 1 or 2 for the answer slot that MyStage reads on
         * release.
         */
        int tag = 0;

        float groupHeight, groupWidth;
        float coinWidth = 120;
        float coinHeight = 120;
        /**
         * Overlap taken off each coin step; at 0, coins sit edge to edge 120 apart.
         */
        float deltaX = 0;
        float deltaY = 0;
        /**
         * Coin count used by setSize; it must equal arrCoins.size, or the box and centring will
         * not fit the coins.
         */
        int number;
        int totalValue;
        Array<Integer> arrCoins = new Array<>();

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Logs only when the group is drawn while marked invisible.
            super.draw(batch, parentAlpha);

            if (!isVisible()) {
                Debug.log("draw " + MyGroup.this.getClass().getName());
            }
        }

        /**
         * The manager's setupValues must run before number and arrCoins are read; arrCoins then
         * refers to the manager's array itself. drawGameInfo runs only when drawCourseInfo returns
         * false.
         */
        private void setupValues() {
            boolean hasCourseInfo = drawCourseInfo();

            game.manager.practiceEquivalentGroup.setupValues();
            number = game.manager.practiceEquivalentGroup.number;
            arrCoins = game.manager.practiceEquivalentGroup.arrCoins;
            if (!hasCourseInfo) drawGameInfo();
        }

        /**
         * Width is coinWidth times number and height is always coinHeight; four coins give a 480
         * by 120 group.
         */
        private void setSize() {
            groupWidth = coinWidth * number;
            groupHeight = coinHeight;
            setSize(groupWidth, groupHeight);
        }

        /**
         * Static layout for the explanation copies: coin i sits at x = i × (coinWidth - deltaX), y
         * 0, with no tap listener.
         */
        private void drawCoins(Array<Integer> arrCoin) {
            for (int i = 0; i < arrCoin.size; i++) {
                int value = arrCoin.get(i);

                Coin coin = new Coin(value);
                coin.setWidth(coinWidth);
                coin.setHeight(coinHeight);
                coin.setDrawable(coin.getDrawableFrom(value, 1));
                coin.setX(i * (coinWidth - deltaX));
                coin.setY(0);
                addActor(coin);
            }
        }

        /**
         * Each coin ends in the same slot as in the static layout, but starts at a point set by
         * the mode and moves there, the coins landing one after another.
         */
        private void drawCoins(int type, Array<Integer> arrCoin) {
            Array<Float> arrCoinX = new Array<>(arrCoin.size);
            Array<Float> arrCoinY = new Array<>(arrCoin.size);
            for (int i = 0; i < arrCoin.size; i++) {
                arrCoinX.add(i * (coinWidth - deltaX));
                arrCoinY.add(0f);
            }

            for (int i = 0; i < arrCoin.size; i++) {
                int value = arrCoin.get(i);

                final Coin coin = new Coin(value);
                coin.setWidth(coinWidth);
                coin.setHeight(coinHeight);
                coin.setDrawable(coin.getDrawableFrom(value, 1));

                switch (type) {
                    case Y_STAGE_HEIGHT:
                        coin.setX(stageWidth);
                        coin.setY(0);
                        break;
                    case Y_ANSWER_GROUP1:
                        // Slot 1 coins start 2/3 of the stage height above the row, shifted left
                        // by half the stage width minus half the row and still one coin apart.
                        coin.setX(groupWidth / 2 - stageWidth / 2 + i * coinWidth);
                        coin.setY(stageHeight * 2 / 3);
                        break;
                    case Y_ANSWER_GROUP2:
                        // Slot 2 coins start one stage height above, shifted so the last coin
                        // begins at groupWidth / 2 + stageWidth / 2 and the others line up to its
                        // left.
                        coin.setX(groupWidth / 2 + stageWidth / 2 + (i + 1 - arrCoin.size) * coinWidth);
                        coin.setY(stageHeight);
                        break;
                }

                addActor(coin);
                coin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Coin taps do nothing during the explanation; stopping first makes a
                        // repeated tap restart the name.
                        if (isExplanation) return;

                        coin.stopSoundName();
                        coin.playCoinName();
                    }
                });

                // This local du hides the screen's fade time: coin i moves for (i + 1) × 0.15 s,
                // so in a row of five the last coin lands at 0.75 s.
                float du = .15f;
                coin.createArrFlipActionY(.1f);
                // After landing, coin i plays flips 0 through i, capped at five flips from index 4
                // on, so later coins flip longer.
                if (i == 0) {
                    coin.addAction(new SequenceAction(Actions.moveTo(arrCoinX.get(i), arrCoinY.get(i), (i + 1) * du), new SequenceAction(coin.arrFlipActionY.get(0))));
                } else if (i == 1) {
                    coin.addAction(new SequenceAction(Actions.moveTo(arrCoinX.get(i), arrCoinY.get(i), (i + 1) * du), new SequenceAction(
                            coin.arrFlipActionY.get(0), coin.arrFlipActionY.get(1))));
                } else if (i == 2) {
                    coin.addAction(new SequenceAction(Actions.moveTo(arrCoinX.get(i), arrCoinY.get(i), (i + 1) * du), new SequenceAction(
                            coin.arrFlipActionY.get(0), coin.arrFlipActionY.get(1), coin.arrFlipActionY.get(2))));
                } else if (i == 3) {
                    coin.addAction(new SequenceAction(Actions.moveTo(arrCoinX.get(i), arrCoinY.get(i), (i + 1) * du), new SequenceAction(
                            coin.arrFlipActionY.get(0), coin.arrFlipActionY.get(1), coin.arrFlipActionY.get(2), coin.arrFlipActionY.get(3))));
                } else if (i >= 4) {
                    coin.addAction(new SequenceAction(Actions.moveTo(arrCoinX.get(i), arrCoinY.get(i), (i + 1) * du), new SequenceAction(
                            coin.arrFlipActionY.get(0), coin.arrFlipActionY.get(1), coin.arrFlipActionY.get(2), coin.arrFlipActionY.get(3), coin.arrFlipActionY.get(4))));
                }
            }
        }
    }

    @Override
    protected void onBackKeyPress() {
        super.onBackKeyPress();
    }

    /**
     * Lazily creates the single screen; callers always get the same instance, which is why show()
     * rebuilds its contents.
     */
    public static Screen getInstance() {
        if (instance == null) instance = new PracticeEquivalentGroupScreen();
        return instance;
    }

    @Override
    public void cleanGarbage() {

    }

    /**
     * The one MyStage built in the constructor; cleared on each show but never replaced.
     */
    @Override
    public Stage getStage() {
        return stage;
    }

    /**
     * Lets the parent's handling run but reports the touch as not consumed, so it continues to
     * other input processors.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        super.touchDown(x, y, pointer, button);
        return false;
    }

    /**
     * Like the gesture callbacks below, returns false so no gesture is consumed here.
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
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public void pinchStop() {

    }
}

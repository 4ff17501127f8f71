/*
 * Runs one practice round: a child sees an item with its price and a pile of coins, then answers
 * YES or NO to whether the coins are enough to buy it. show clears the reused stage and calls
 * start, which loads the question, schedules the spoken prompt and falling-coin animation with
 * Timer tasks, and reveals the YES/NO buttons near the end of the narration. A right answer plays
 * celebration effects and passes control to findWhatNextToDo; a wrong one removes the question
 * view and builds a scrollable worked explanation that counts the coins by denomination, closed by
 * a GOT IT button. The inner Question group holds the item, price, coins and layout sizes shared
 * by these steps, and hide calls dispose, which frees textures and fonts created here and nulls
 * fields that several pending timer tasks check before acting.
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
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.common.FontManager;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.CommonUtil;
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
import java.util.regex.Pattern;

public class PracticePurchaseItemScreen extends GameParentScreen {
    /**
     * Parallel lists filled from the item data file: entry i of arrFileImage, arrNames and
     * arrFileSound all describe the same item, so they must be added to and indexed together.
     */
    Array<String> arrFileImage = new Array<String>();
    Array<String> arrFileSound = new Array<String>();
    Array<String> arrNames = new Array<String>();
    private MyStage stage;
    /**
     * Single shared screen instance created lazily by getInstance; because it is reused, show and
     * start rebuild all per-round state.
     */
    public static PracticePurchaseItemScreen instance;

    ImageTextButton btnYes, btnNo, btnGotit;
    ImageTextButtonStyle buttonStyle, buttonYesNoStyle;

    private Label labelTitle1;
    private Label labelTitle2;
    Question question;
    private BitmapFont font, fontText;
    Image frameCoin, frameGood;

    /**
     * Insets of the explanation frame from the stage edges; marginHorizontal also sets the width
     * of the music toggle.
     */
    float marginHorizontal = 70, marginVertical = 30;
    /**
     * Border size used when slicing the explanation frame as a nine-patch and when trimming the
     * scroll pane height, so both stay in step.
     */
    int padNinePatch = 70;
    /**
     * Width reserved for the vertical scroll bar, taken off the explanation content width and
     * added back to the scroll pane width.
     */
    float scrollWidth = 17;

    private Label.LabelStyle textLabelStyle;

    Image bgGiaithich;
    Image khungGiaithich;
    Label.LabelStyle labelStyleGiaithich;
    Label lblSorry;
    BitmapFont fontGiaithich, fontGiaithichGreen, fontGiaithichPink;
    Image btnScrollDown, btnSound;
    TextureRegionDrawable dMusicOn, dMusicOff;

    Group grpExp;
    /**
     * Width of the explanation content group, derived in initExplanation from the preview image
     * and the explanation frame width.
     */
    float grpExpWidth;
    ScrollPane sp;
    Image preview, solve;
    /**
     * Half the preview image width; explanation labels are offset by it so the preview and solve
     * images can sit in the left column.
     */
    float previewHalfWidth;

    public PracticePurchaseItemScreen() {
        // Stage size is read once here, so later layout uses the viewport size at construction
        // time.
        this.stage = new MyStage();
        stageWidth = stage.getWidth();
        stageHeight = stage.getHeight();
    }

    @Override
    public void show() {
        super.show();
        // Removes actors left over from an earlier round before start adds the new ones.
        stage.clear();
        start();
    }

    @Override
    public void hide() {
        super.hide();
        // Every hide releases this round's resources, so the next show must rebuild them all
        // through start.
        dispose();
    }

    @Override
    public void dispose() {
        btnGameSound = null;
        // Cancelling first keeps a pending explanation-music start from firing after the screen
        // has gone.
        taskPlayExpMusic.cancel();
        game.sound.do_you_have_enough_money_to_buy_it.stop();
        game.sound.falling_coins.stop();
        if (game.sound.bg_explaining.isPlaying()) game.sound.bg_explaining.stop();

        // Only fonts created with new in this class are disposed here; fonts taken from
        // FontManager are just dropped.
        if (fontGiaithich != null) fontGiaithich.dispose();
        if (fontText != null) fontText.dispose();
        if (fontGiaithichGreen != null) fontGiaithichGreen.dispose();
        if (fontGiaithichPink != null) fontGiaithichPink.dispose();
        // Textures loaded directly from files are released here; images drawn from the shared UI
        // atlas are left alone.
        if (question != null) disposeTexture(question.good);
        disposeTexture(btnScrollDown);
        disposeTexture(bgGiaithich);
        disposeTexture(preview);
        disposeTexture(solve);
        // The frame texture exists only when the explanation panel was shown in this round.
        if (khungGiaithich != null && khungGiaithich.getDrawable() instanceof NinePatchDrawable) {
            ((NinePatchDrawable) khungGiaithich.getDrawable()).getPatch().getTexture().dispose();
        }
        if (dMusicOn != null) dMusicOn.getRegion().getTexture().dispose();
        if (dMusicOff != null) dMusicOff.getRegion().getTexture().dispose();

        arrFileImage.clear();
        arrFileImage = null;
        arrNames.clear();
        arrNames = null;
        btnNo = null;
        btnYes = null;
        labelTitle1 = null;
        labelTitle2 = null;
        question = null;
        font = null;
        fontText = null;

        frameCoin = frameGood = null;
        arrBitmapFont = null;
        textLabelStyle = null;
        buttonStyle = null;

        grpExp = null;

        bgGiaithich = khungGiaithich = null;
        lblSorry = null;
        fontGiaithichGreen = fontGiaithichPink = null;
        btnScrollDown = btnSound = null;
        btnGotit = null;
        fontGiaithich = null;
        labelStyleGiaithich = null;
        sp = null;
        dMusicOff = dMusicOn = null;
        preview = solve = null;
    }

    private void disposeTexture(Image img) {
        // Disposing the region's whole texture is only fitting for images loaded from their own
        // file; null images and non-region drawables are skipped.
        if (img != null && img.getDrawable() instanceof TextureRegionDrawable) {
            ((TextureRegionDrawable) img.getDrawable()).getRegion().getTexture().dispose();
        }
    }

    public void start() {
        // Order matters: fonts must exist before the labels, and the question must be generated
        // before its sounds and labels read the item name, cost and coins.
        setupGameSound();
        bear.isBearOn = true;
        lockScreen();
        createButtons();

        initBitmapFont();
        fontGiaithich = new BitmapFont(Gdx.files.internal("font/font_giaithich.fnt"), Gdx.files.internal("font/font_giaithich.png"), false);
        labelStyleGiaithich = new Label.LabelStyle(fontGiaithich, FontManager.colorGiaithich);

        createNewQuestion();
        // Returns the total narration time, which sets when the answer buttons appear.
        float sum = playQuestionSound();

        drawLabel1();
        drawQuestion();

        // Fires one second before the narration ends; with an item sound of 1.5 s, sum is 5.9 and
        // the buttons appear at 4.9 s. The null check skips it if the screen was disposed
        // meanwhile.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (question == null) return;
                openScreen();
                drawBtnYesNo();
            }
        }, sum - 1);

        drawBar();
    }

    /**
     * Schedules the spoken prompt as a chain: item name at 0, "costs" at len, the price value 0.6
     * s later, and the coin question at len + 2.3, while the falling-coin sound starts at once.
     * With len = 1.0 the price plays at 1.6, the coin question at 3.3 and the method returns 5.4.
     */
    private float playQuestionSound() {
        float len = game.sound.arrItemSound.get(question.goodFileSound).length;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                game.sound.arrItemSound.get(question.goodFileSound).sound.play();

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        game.sound.costs.play();

                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                // The price sound is looked up by cost, so this guard stops it
                                // when dispose has cleared the question first.
                                if (question == null) return;
                                game.sound.arrValueSound.get(question.goodCost).play();
                            }
                        }, 0.6f);
                    }
                }, len);
            }
        }, 0);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Coin.playPracticePurchaseItemQuestion(game);
            }
        }, len + 0.6f + 1.7f);
        game.sound.falling_coins.play();

        return len + 0.6f + 1.7f + 2.1f;
    }

    /**
     * Fills a new Question from the practice values, then reads the item list file whose lines
     * have the form image:name:sound and picks one item at random.
     */
    private void createNewQuestion() {
        question = new Question();
        question.setupValues();

        arrFileImage = new Array<String>();
        arrNames = new Array<String>();
        arrFileSound = new Array<String>();
        String data = Gdx.files.internal(question.goodPath).readString();
        // Splits on LF or CRLF so the file reads the same with either line ending.
        Pattern p = Pattern.compile("\\r?\\n");
        String[] split = p.split(data);
        for (String element : split) {
            if (!"".equals(element.trim())) {
                // Blank lines are skipped, but each other line needs at least three
                // colon-separated fields or the indexing below throws.
                String[] sp = element.split(":");
                arrFileImage.add(sp[0]);
                arrNames.add(sp[1]);
                arrFileSound.add(sp[2]);
            }
        }
        question.goodFileImage = arrFileImage.random();
        // indexOf uses equals and returns the first match, so if two lines share an image name,
        // the first line's name and sound are used.
        int index = arrFileImage.indexOf(question.goodFileImage, false);
        question.goodName = arrNames.get(index);
        question.goodFileSound = arrFileSound.get(index);
        // If the image cannot be loaded, good stays null and drawGood and the explanation lay out
        // without an item picture.
        try {
            question.good = new Image(new Texture(Gdx.files.internal("items_tinified/" + question.goodFileImage)));
        } catch (Exception ignored) {
            question.good = null;
        }
        // The coin count drives both the size table in setSize and the coin pattern in drawCoins,
        // which cover counts 1 to 9.
        question.number = question.arrCoins.size;
    }

    private void createButtons() {
        // The two music drawables use standalone textures, which dispose frees; the button skins
        // come from the shared atlas and are not disposed.
        dMusicOn = new TextureRegionDrawable(new TextureRegion(new Texture("scr_giaithich_tinified/music_on.png")));
        dMusicOff = new TextureRegionDrawable(new TextureRegion(new Texture("scr_giaithich_tinified/music_off.png")));

        //REGION CREATE BUTTONS
        TextureRegionDrawable t1 = new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_green_normal"));
        TextureRegionDrawable t2 = new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_graybrown_pressed"));
        buttonStyle = new ImageTextButtonStyle(t1, t2, t1, FontManager.fontButton);
        // The same label offset for every state keeps the caption at one height whether the button
        // is up or pressed.
        buttonStyle.pressedOffsetY = 10;
        buttonStyle.unpressedOffsetY = 10;
        buttonStyle.checkedOffsetY = 10;

        TextureRegionDrawable t11 = new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_2_green_normal"));
        TextureRegionDrawable t22 = new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_2_graybrown_pressed"));
        buttonYesNoStyle = new ImageTextButtonStyle(t11, t22, t11, FontManager.fontButton);
        buttonYesNoStyle.pressedOffsetY = 12;
        buttonYesNoStyle.unpressedOffsetY = 12;
        buttonYesNoStyle.checkedOffsetY = 12;

        btnYes = new ImageTextButton("YES", buttonYesNoStyle);
        btnNo = new ImageTextButton("NO", buttonYesNoStyle);
        btnGotit = new ImageTextButton("GOT IT", buttonStyle);

        // The toggle starts with the icon matching the saved explanation-music setting.
        if (Settings.isMusicExpOn) {
            btnSound = new Image(dMusicOn);
        } else {
            btnSound = new Image(dMusicOff);
        }

        btnScrollDown = new Image(new Texture(Gdx.files.internal("scr_giaithich_tinified/btn_scroll_down.png")));
    }

    @Override
    public void initBitmapFont() {
        arrBitmapFont = new Array<BitmapFont>();
        arrBitmapFont.add(FontManager.fontTextBlue);

        arrBitmapFont.add(FontManager.fontTextGreen);

        arrBitmapFont.add(FontManager.fontTextPink);

        arrBitmapFont.add(FontManager.fontTextPurple);

        arrBitmapFont.add(FontManager.fontTextYellow);
    }

    private void createLabelStyle() {
        // Picks a random colour font for the title; the clone must be made before removeValue,
        // since cloneFont finds its file by this font's index in the list.
        font = arrBitmapFont.random();
        fontText = cloneFont(font);

        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.getData().setScale(0.7f);
        fontText.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontText.getData().setScale(0.6f);

        // Removing the pick and refilling the list once it is empty makes repeated calls use all
        // five colours before any colour repeats.
        arrBitmapFont.removeValue(font, true);

        textLabelStyle = new Label.LabelStyle(font, null);
        if (arrBitmapFont.size == 0) {
            initBitmapFont();
        }
    }

    /**
     * Returns a newly loaded font, so labelTitle2 can use scale 0.6 without changing the 0.7 scale
     * on the title font; an index not in 0 to 4, such as -1, falls through to the default file.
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

    private void drawLabel1() {
        createLabelStyle();
        labelTitle1 = new Label("", textLabelStyle);
        // Places the title one line height plus 20 below the top edge of the stage.
        labelTitle1.setPosition(20, stage.getHeight() - font.getLineHeight() - 20);
        labelTitle1.setWidth(stage.getWidth() - 40);
        labelTitle1.setWrap(true);
        labelTitle1.setAlignment(Align.bottom);
        // Builds a sentence such as "A <name> costs 45 cents." with the article supplied by
        // CommonUtil.
        labelTitle1.setText(CommonUtil.getArticles(question.goodName, 1) + question.goodName + " costs " + question.goodCost + " cents.");

        stage.addActor(labelTitle1);
    }

    private void drawLabel2() {
        labelTitle2 = new Label("", new Label.LabelStyle(fontText, null));
        // Starts above the visible area so the action below can slide it into view.
        labelTitle2.setPosition(20, stageHeight + 100);
        labelTitle2.setWidth(stage.getWidth() - 40);
        labelTitle2.setWrap(true);
        labelTitle2.setAlignment(Align.bottom);
        labelTitle2.setText("Do you have enough money to buy it?");

        stage.addActor(labelTitle2);
        // Needs the question already positioned: the label slides to 20 above the coin group in
        // 0.5 s, then nudges up another 10 in 0.05 s.
        labelTitle2.addAction(Actions.sequence(Actions.moveTo(20, question.getY() + question.groupHeight + 20, 0.5f),
                Actions.moveTo(20, question.getY() + question.groupHeight + 30, 0.05f)));
    }

    private void drawQuestion() {
        // setSize must run before drawGood, because drawGood scales the item picture to the
        // goodHeight chosen from the coin count.
        question.setSize();
        question.drawGood();
        // Puts the coin group 120 below the item's bottom edge; for example goodY 460 and a 2x2
        // group of 120-pixel coins (height 240) give bottomY 100.
        question.bottomY = question.goodY - 120 - question.groupHeight;
        question.setPosition(stageWidth / 2 - question.groupWidth / 2, question.bottomY);
        stage.addActor(question);
        drawLabel2();

        frameCoin = new Image(new NinePatchDrawable(new NinePatch(GameAtlas.AtlasUI.findRegion("frame_normal"), 22, 22, 22, 22)));
        // The frame is 18 larger than the group and shifted by 9, leaving a 9-pixel border on
        // every side.
        frameCoin.setSize(question.groupWidth + 18, question.groupHeight + 18);
        frameCoin.setPosition(question.getX() - 9, question.getY() - 9);
        stage.addActor(frameCoin);
        // Coins are added after the frame so they start their fall on top; setZIndex(0) then moves
        // the frame behind every other actor on the stage.
        question.drawCoins(question.arrCoins);
        frameCoin.setZIndex(0);
    }

    private void drawBtnYesNo() {
        // Centres the pair with a 10-pixel gap between the two buttons.
        btnYes.setPosition(stageWidth / 2 - btnYes.getWidth() - 5, 20);
        btnNo.setPosition(stageWidth / 2 + 5, 20);
        stage.addActor(btnYes);
        stage.addActor(btnNo);

        // Buttons are created anew in each start, so each gets exactly one listener per round.
        btnYes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Both buttons are disabled at once so only the first answer is taken.
                btnYes.setTouchable(Touchable.disabled);
                btnNo.setTouchable(Touchable.disabled);

                game.sound.button_click.play();
                // YES is correct when the coins equal or exceed the price, so an exact amount
                // counts as enough.
                if (question.totalValue >= question.goodCost) {
                    btnNo.addAction(Actions.alpha(0.5f));
                    lockScreen();
                    game.sound.correct_sound.play();

                    // 0.6 s after the correct sound, the happy voice plays, stars frame the coin
                    // group and the fireworks follow another 0.6 s later.
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            if (question == null) return;
                            game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();

                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    Fireworks fw = new Fireworks(stage); //fire worksなの生成する
                                    game.sound.firework.play();
                                    fw.spawn(20); //fire worksを表現する、数 = 20
                                }
                            }, 0.6f);
                            bear.elapsedTime = 0;
                            bear.statusBear = 2;
                            StarBunch sb = new StarBunch(stage);
                            sb.magicFrame(question.getX()+question.groupWidth/2, question.getY()+question.groupHeight/2, question.groupWidth, question.groupHeight);
                        }
                    }, 0.6f);
                    // Mode 1 is passed after a correct answer and mode 2 after the explanation,
                    // with the delay covering the fireworks.
                    findWhatNextToDo(timeFirework + 0.6f, 1);
                } else {
                    game.sound.short_wrong_sound.play();
                    // Removes the question view before the explanation panel is built on the same
                    // stage.
                    clear();
                    drawExplanation();
                }
            }
        });

        btnNo.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                btnYes.setTouchable(Touchable.disabled);
                btnNo.setTouchable(Touchable.disabled);

                game.sound.button_click.play();
                // NO is correct only when the coins fall short of the price, the exact opposite of
                // the YES test.
                if (question.totalValue < question.goodCost) {
                    btnYes.addAction(Actions.alpha(0.5f));
                    game.sound.correct_sound.play();
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            if (question == null) return;
                            game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();

                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    Fireworks fw = new Fireworks(stage); //fire worksなの生成する
                                    game.sound.firework.play();
                                    fw.spawn(20); //fire worksを表現する、数 = 20
                                }
                            }, 0.6f);
                            bear.elapsedTime = 0;
                            bear.statusBear = 2;
                            StarBunch sb = new StarBunch(stage);
                            sb.magicFrame(question.getX()+question.groupWidth/2, question.getY()+question.groupHeight/2, question.groupWidth, question.groupHeight);
                        }
                    }, 0.6f);
                    findWhatNextToDo(timeFirework + 0.6f, 1);
                } else {
                    game.sound.short_wrong_sound.play();
                    clear();
                    drawExplanation();
                }
            }
        });
    }

    /**
     * Removes the question view from the stage but keeps the Question object, because
     * drawExplanation adds it again inside the explanation group.
     */
    private void clear() {
        frameCoin.remove();
        // frameGood only exists when the item image could be loaded
        if (frameGood != null) frameGood.remove();
        labelTitle1.remove();
        labelTitle2.remove();
        if (question.good != null) question.good.remove();
        question.remove();
        btnYes.remove();
        btnNo.remove();
        // Safe to null here since both buttons were made untouchable before this runs.
        btnYes = btnNo = null;
    }

    /**
     * Kept in a field so GOT IT and dispose can cancel it; a libGDX task that is still scheduled
     * cannot be scheduled again, so it must be cancelled or finished before its next use.
     */
    Timer.Task taskPlayExpMusic = new Timer.Task() {
        @Override
        public void run() {
            // Stopping and resetting the volume before the setting check silences leftover
            // playback even when explanation music is turned off.
            game.sound.bg_explaining.stop();
            game.sound.bg_explaining.setVolume(1f);
            if (!Settings.isMusicExpOn) return;
            game.sound.bg_explaining.play();
            game.sound.bg_explaining.setLooping(true);
        }
    };

    private void setupExpButton() {
        btnGotit.setPosition(stageWidth / 2 - (btnGotit.getWidth() / 2), 3);
        stage.addActor(btnGotit);
        // GOT IT stays hidden for 1.3 s so the child sees the explanation first; the null check
        // covers a dispose that runs sooner.
        btnGotit.setVisible(false);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (btnGotit != null) btnGotit.setVisible(true);
            }
        }, 1.3f);

        btnGotit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Cancels the delayed music start in case the button is pressed within its 1.2 s
                // delay.
                taskPlayExpMusic.cancel();
                btnGotit.setTouchable(Touchable.disabled);
                if (game.sound.bg_explaining.isPlaying()) game.sound.bg_explaining.stop();
                game.sound.button_click.play();
                clearExplanation();
                bear.isBearOn = true;
                resumeGameMusic();
                findWhatNextToDo(0, 2);
            }
        });

        // Region BUTTON SOUND
        float w = marginHorizontal - 10;
        float scale = w / btnSound.getWidth();
        float h = btnSound.getHeight() * scale;
        btnSound.setSize(w, h);
        btnSound.setPosition(stageWidth - btnSound.getWidth() - 5, stageHeight - marginVertical - btnSound.getHeight());
        stage.addActor(btnSound);
        btnSound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Toggles the saved preference, starts or stops the explanation music to match,
                // and swaps the icon, then writes the setting out.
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
        preview = new Image(new Texture("scr_giaithich_tinified/preview.png"));
        solve = new Image(new Texture("scr_giaithich_tinified/solve.png"));

        previewHalfWidth = preview.getWidth() / 2;
        // Requires the explanation frame to be sized first: with a frame 1140 wide and a preview
        // 200 wide, the content width is 100 + 1140 - 17 = 1223.
        grpExpWidth = previewHalfWidth + khungGiaithich.getWidth() - scrollWidth;

        fontGiaithichGreen = new BitmapFont(Gdx.files.internal("font/font_title_xanhla.fnt"), Gdx.files.internal("font/font_title_xanhla.png"), false);
        fontGiaithichPink = new BitmapFont(Gdx.files.internal("font/font_title_hong.fnt"), Gdx.files.internal("font/font_title_hong.png"), false);
        fontGiaithichGreen.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontGiaithichPink.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Both colour fonts are scaled alike so the answer rows match in size.
        fontGiaithichGreen.getData().setScale(0.64f);
        fontGiaithichPink.getData().setScale(0.64f);
        setupExpButton();
    }

    private void drawExplanation() {
        bear.isBearOn = false;
        bgGiaithich = new Image(new Texture("scr_giaithich_tinified/bg_giaithich.jpg"));
        // Frame texture is sliced with padNinePatch on every side, so its borders keep their size
        // when the frame is stretched to the stage.
        khungGiaithich = new Image(new NinePatch(new Texture("scr_giaithich_tinified/khung_giaithich.png"),
                padNinePatch, padNinePatch, padNinePatch, padNinePatch));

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

        //Region Sound
        initExplanation();
        // The game music pauses for the explanation and its own music starts 1.2 s later, after
        // the short sound effect.
        pauseGameMusic();
        game.sound.oh_no.play();
        Timer.schedule(taskPlayExpMusic, 1.2f);

        Array<String> lines = new Array<String>();
        // Coin keys 1 to 4 stand for pennies, nickels, dimes and quarters, sorted high to low, so
        // counting starts with the largest coins; only denominations present remain, since
        // drawCoins removed the zero counts.
        List<Map.Entry<Integer, Integer>> listSortedDesc = listSortedDesc(question.coinCount);
        lines.add("Count the money.");
        // The running total carries across denominations: 1 quarter, 2 dimes and 1 penny give
        // "25¢.", then "35¢, 45¢.", then "46¢."
        int total = 0;
        for (int i = 0; i < listSortedDesc.size(); i++) {
            String coin_name = "";
            String coin_value = "";
            String counting = "";
            int num = 0;
            switch (listSortedDesc.get(i).getKey()) {
                case 1:
                    coin_name = "pennies";
                    coin_value = "ones";
                    num = listSortedDesc.get(i).getValue();
                    // Each coin appends the running total, with a comma after all but the last and
                    // a full stop after the last.
                    for (int j = 1; j <= num; j++) {
                        total++;
                        counting += total;
                        if (j < num) counting += "¢, ";
                        else if (j == num) counting += "¢.";
                    }
                    break;
                case 2:
                    coin_name = "nickels";
                    coin_value = "fives";
                    num = listSortedDesc.get(i).getValue();
                    for (int j = 1; j <= num; j++) {
                        total += 5;
                        counting += total;
                        if (j < num) counting += "¢, ";
                        else if (j == num) counting += "¢.";
                    }
                    break;
                case 3:
                    coin_name = "dimes";
                    coin_value = "tens";
                    num = listSortedDesc.get(i).getValue();
                    for (int j = 1; j <= num; j++) {
                        total += 10;
                        counting += total;
                        if (j < num) counting += "¢, ";
                        else if (j == num) counting += "¢.";
                    }
                    break;
                case 4:
                    coin_name = "quarters";
                    coin_value = "twenty-fives";
                    num = listSortedDesc.get(i).getValue();
                    for (int j = 1; j <= num; j++) {
                        total += 25;
                        counting += total;
                        if (j < num) counting += "¢, ";
                        else if (j == num) counting += "¢.";
                    }
                    break;
            }
            // The first denomination opens with "First", the last with "Now" and any between with
            // "Then"; a single denomination only gets the "First" line.
            if (i == 0) {
                lines.add("First, count the " + coin_name + " by counting by " + coin_value + ": " + counting);
            } else if (i == listSortedDesc.size() - 1) {
                lines.add("Now count the " + coin_name + " by counting up by " + coin_value + ": " + counting);
            } else {
                lines.add("Then, count the " + coin_name + " by counting up by " + coin_value + ": " + counting);
            }
        }
        String ans = "";
        // Builds the closing sentence for more than, exactly equal to, or less than the price.
        if (question.totalValue > question.goodCost) {
            ans = "You have " + question.totalValue + "¢. You have more than " + question.goodCost + "¢. You have enough money to buy " + CommonUtil.getArticles(question.goodName, 0) + question.goodName + ".";
        } else if (question.totalValue == question.goodCost) {
            ans = "You have " + question.totalValue + "¢. You have enough money to buy " + CommonUtil.getArticles(question.goodName, 0) + question.goodName + ".";
        } else if (question.totalValue < question.goodCost) {
            ans = "You have " + question.totalValue + "¢. You have less than " + question.goodCost + "¢. You do not have enough money to buy " + CommonUtil.getArticles(question.goodName, 0) + question.goodName + ".";
        }
        lines.add(ans);
        grpExp = new Group();
        float curY = 0;
        float ho = 50;
        // Group coordinates grow upward, so lines are placed from last to first to leave the first
        // line on top; with three lines the answer sits at 50, the counting line at 120 and "Count
        // the money." at 170.
        for (int i = lines.size - 1; i >= 0; i--) {
            Label tmp = new Label(lines.get(i), labelStyleGiaithich);
            // The extra 20 before the second-to-last line sets the final answer apart from the
            // counting lines above it.
            if (i == lines.size - 2) {
                curY += ho + 20;
            } else {
                curY += ho;
            }
            tmp.setPosition(previewHalfWidth * 2, curY);
            tmp.setWidth(grpExpWidth - previewHalfWidth * 2);
            tmp.setWrap(true);
            tmp.setAlignment(Align.center);
            grpExp.addActor(tmp);
        }
        // The solve image sits in the left column, level with the topmost explanation line.
        solve.setPosition(0, curY - solve.getHeight() + 20);
        grpExp.addActor(solve);

        curY += ho + 20;
        float height_elements = 50;
        // The explanation only opens after a wrong answer, so the shown player answer is the
        // opposite of the correct one.
        String s1 = (question.totalValue >= question.goodCost) ? "NO" : "YES";
        Label ex = new Label(s1, new Label.LabelStyle(fontGiaithichPink, null));
        ex.setPosition(previewHalfWidth, curY);
        ex.setWidth(grpExpWidth - previewHalfWidth);
        ex.setWrap(true);
        ex.setAlignment(Align.center);
        grpExp.addActor(ex);

        curY += height_elements;
        String s2 = "You answered:";
        Label ex2 = new Label(s2, new Label.LabelStyle(fontGiaithichPink, null));
        ex2.setPosition(previewHalfWidth, curY);
        ex2.setWidth(grpExpWidth - previewHalfWidth);
        ex2.setWrap(true);
        ex2.setAlignment(Align.center);
        grpExp.addActor(ex2);

        curY += ho + 20;
        // Reuses the coin group from the question screen, centred in the content column.
        question.setPosition(grpExpWidth / 2 - question.groupWidth / 2 + previewHalfWidth, curY);
        question.setVisible(true);
        grpExp.addActor(question);

        curY += question.groupHeight + 10;
        Label ex3 = new Label("Do you have enough money to buy it?", labelStyleGiaithich);
        ex3.setPosition(previewHalfWidth, curY);
        ex3.setWidth(grpExpWidth - previewHalfWidth);
        ex3.setWrap(true);
        ex3.setAlignment(Align.center);
        grpExp.addActor(ex3);

        curY += height_elements;
        // The item picture is added only when it loaded; without it the price label moves down by
        // the picture height.
        if (question.good != null) {
            question.good.setPosition(grpExpWidth / 2 - question.goodWidth / 2 + previewHalfWidth, curY);
            grpExp.addActor(question.good);
            curY += question.goodHeight + 10;
        }
        Label ex4 = new Label(CommonUtil.getArticles(question.goodName, 1) + question.goodName + " costs " + question.goodCost + " cents.", labelStyleGiaithich);
        ex4.setPosition(previewHalfWidth, curY);
        ex4.setWidth(grpExpWidth - previewHalfWidth);
        ex4.setWrap(true);
        ex4.setAlignment(Align.center);
        grpExp.addActor(ex4);

        curY += ho + 20;
        // Same rule as the buttons: YES when the coins equal or exceed the price.
        String s5 = (question.totalValue >= question.goodCost) ? "YES" : "NO";
        Label ex5 = new Label(s5, new Label.LabelStyle(fontGiaithichGreen, null));
        ex5.setPosition(previewHalfWidth, curY);
        ex5.setWidth(grpExpWidth - previewHalfWidth);
        ex5.setWrap(true);
        ex5.setAlignment(Align.center);
        grpExp.addActor(ex5);

        curY += height_elements;
        String s5_1 = "The correct answer is:";
        Label ex5_1 = new Label(s5_1, new Label.LabelStyle(fontGiaithichGreen, null));
        ex5_1.setPosition(previewHalfWidth, curY);
        ex5_1.setWidth(grpExpWidth - previewHalfWidth);
        ex5_1.setWrap(true);
        ex5_1.setAlignment(Align.center);
        grpExp.addActor(ex5_1);

        // The preview image marks the top block, level with the "The correct answer is:" label.
        preview.setPosition(0, curY - preview.getHeight() + 20);
        grpExp.addActor(preview);
        // The group height is the topmost position plus one row, so the scroll pane can work out
        // how far it scrolls.
        grpExp.setSize(grpExpWidth, curY + height_elements);
        grpExp.setPosition(0, 0);

        NinePatch nBg = new NinePatch(GameAtlas.AtlasUI.findRegion("scoll_bg"), 7, 7, 7, 7);
        NinePatch nB = new NinePatch(GameAtlas.AtlasUI.findRegion("scoll"), 7, 7, 8, 9);
        ScrollPaneStyle sty = new ScrollPaneStyle(null, null, null, new NinePatchDrawable(nBg), new NinePatchDrawable(nB));

        sp = new ScrollPane(grpExp, sty);
        // The pane starts half a preview width left of the frame so the preview and solve images
        // overhang the frame edge, and its height excludes the nine-patch border at top and
        // bottom.
        sp.setPosition(marginHorizontal - previewHalfWidth, marginVertical + padNinePatch);
        sp.setSize(grpExpWidth + scrollWidth, khungGiaithich.getHeight() - padNinePatch * 2);
        sp.setFadeScrollBars(false);
        // layout must run first so the scroll range exists; scroll percent 0 then shows the top of
        // the content.
        sp.layout();
        sp.setScrollPercentY(0f);
        stage.addActor(sp);
    }


    /**
     * Removes every explanation actor before the next step is chosen from the GOT IT handler.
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

    /**
     * Returns the map's entries in a new list sorted by key from high to low; for keys 1 to 4 this
     * puts quarters first and pennies last.
     */
    private List<Map.Entry<Integer, Integer>> listSortedDesc(Map<Integer, Integer> unsortMap) {
        Comparator<Map.Entry<Integer, Integer>> c = new Comparator<Map.Entry<Integer, Integer>>() {
            public int compare(Map.Entry<Integer, Integer> e1, Map.Entry<Integer, Integer> e2) {
                return e2.getKey().compareTo(e1.getKey());
            }
        };
        List<Map.Entry<Integer, Integer>> list = new ArrayList<Map.Entry<Integer, Integer>>(unsortMap.entrySet());
        Collections.sort(list, c);
        return list;
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    /**
     * Creates the screen on first use and returns the same instance afterwards.
     */
    public static Screen getInstance() {
        if (instance == null) {
            instance = new PracticePurchaseItemScreen();
        }
        return instance;
    }

    @Override
    public void cleanGarbage() {

    }

    @Override
    protected void onBackKeyPress() {
        super.onBackKeyPress();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Returns false whatever the parent does, so the touch is not reported as consumed here.
        super.touchDown(x, y, pointer, button);
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // These gesture handlers all return false, so gestures are not consumed by this screen.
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

    /**
     * Holds the item, price, coins and layout sizes for one round, and as a Group it contains the
     * coin actors, positioned relative to its own origin.
     */
    class Question extends Group {
        int number;
        String goodFileImage;
        String goodName;
        Image good;
        String goodPath;
        int goodCost;
        float goodWidth;
        /**
         * Defaults only; setSize replaces both for coin counts 1 to 9.
         */
        float goodHeight = 120, coinSize = 95;
        float groupWidth;
        float groupHeight;
        Array<Integer> arrCoins = new Array<Integer>();
        /**
         * Total coin value in cents, compared with goodCost to decide the correct answer.
         */
        int totalValue;

        float goodX;
        float goodY;
        float deltaX = 0;
        float deltaY = 0;
        float bottomY;
        /**
         * Coin count per denomination key, filled by drawCoins and read by the explanation.
         */
        Map<Integer, Integer> coinCount;

        String goodFileSound;

        public Question() {
            // Preloading keys 1 to 4 with zero lets drawCoins add one to an existing count; a coin
            // key outside 1 to 4 would unbox null and throw.
            coinCount = new HashMap<Integer, Integer>();
            coinCount.clear();
            coinCount.put(1, 0);
            coinCount.put(2, 0);
            coinCount.put(3, 0);
            coinCount.put(4, 0);
        }

        private void setupValues() {
            // drawCourseInfo runs before the practice values are generated, and drawGameInfo runs
            // only when it returns false.
            boolean hasCourseInfo = drawCourseInfo();

            game.manager.practicePurchaseItem.setupValues();
            goodPath = game.manager.practicePurchaseItem.groceryPath;
            goodCost = game.manager.practicePurchaseItem.goodCost;
            totalValue = game.manager.practicePurchaseItem.totalValue;
            // Holds the same Array object as the manager, not a copy.
            arrCoins = game.manager.practicePurchaseItem.arrCoins;

            if (!hasCourseInfo) drawGameInfo();
        }

        private void drawGood() {
            if (good != null) {
                frameGood = new Image(new NinePatch(GameAtlas.AtlasUI.findRegion("box_xeday"), 22, 22, 22, 22));
                // Scales the width to keep the picture's aspect ratio at goodHeight; a 200x100
                // picture at height 140 becomes 280 wide.
                goodWidth = good.getWidth() * (goodHeight / good.getHeight());
                goodX = stageWidth / 2 - goodWidth / 2;
                goodY = (stageHeight - 90 - goodHeight);
                // The frame is 35 wider and 30 taller than the picture and shifted 20 left and
                // down around it.
                frameGood.setSize(goodWidth + 35, goodHeight + 30);
                frameGood.setPosition(goodX - 20, goodY - 20);
                stage.addActor(frameGood);

                good.setSize(goodWidth, goodHeight);
                good.setPosition(goodX, goodY);
                stage.addActor(good);
                good.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The shake moves left and right by 5 and 10 pixels, with steps that sum
                        // to zero, so the picture ends where it started.
                        good.addAction(Actions.sequence(Actions.moveBy(-5, 0, 0.05f), Actions.moveBy(10, 0, 0.05f),
                                Actions.moveBy(-5, 0, 0.05f), Actions.moveBy(-5, 0, 0.05f),
                                Actions.moveBy(10, 0, 0.05f), Actions.moveBy(-5, 0, 0.05f),
                                Actions.moveBy(-5, 0, 0.05f), Actions.moveBy(10, 0, 0.05f), Actions.moveBy(-5, 0, 0.05f)));
                        // Stopping before playing restarts the item name on each tap instead of
                        // layering copies.
                        game.sound.arrItemSound.get(question.goodFileSound).sound.stop();
                        game.sound.arrItemSound.get(question.goodFileSound).sound.play();
                    }
                });

            } else {
                // Without a picture the coin group is placed from a point 70 below the top edge.
                goodX = stageWidth / 2;
                goodY = stageHeight - 70;
            }
        }

        private void setSize() {
            // Counts up to 3 use the largest coins and 7 or more the smallest; 0 also takes the
            // first branch, and counts above 9 change the sizes but leave the group dimensions
            // unset.
            float sin45 = (float) Math.sin(Math.toRadians(45));
            //Set size of every groups as default:
            if (number <= 3) {
                coinSize = 150;
                goodHeight = 170;
            } else if (number == 4 || number == 6) {
                coinSize = 120;
                goodHeight = 140;
            } else if (number == 5) {
                coinSize = 110;
                goodHeight = 130;
            } else if (number >= 7) {
                coinSize = 95;
                goodHeight = 110;
            }

            switch (number) {
                case 1:
                    groupWidth = coinSize;
                    groupHeight = coinSize;
                    break;
                case 2:
                    groupWidth = coinSize * 2;
                    groupHeight = coinSize;
                    break;
                case 3:
                    groupWidth = coinSize * 3;
                    groupHeight = coinSize;
                    break;
                case 4:
                    groupWidth = coinSize * 2;
                    groupHeight = coinSize * 2;
                    break;
                case 5:
                    // Five coins form a cross with diagonal spacing, so each side is coinSize
                    // times (1 + 2 sin 45°), about 2.414; at 110 that is about 265.6.
                    groupWidth = coinSize * (1 + 2 * sin45);
                    groupHeight = (1 + 2 * sin45) * coinSize;
                    break;
                case 6:
                    groupWidth = coinSize * 3;
                    groupHeight = coinSize * 2;
                    break;
                case 7:
                    groupWidth = coinSize * 3;
                    groupHeight = coinSize * 3;
                    break;
                case 8:
                    groupWidth = coinSize * 3;
                    groupHeight = coinSize * 3;
                    break;
                case 9:
                    groupWidth = coinSize * 3;
                    groupHeight = coinSize * 3;
                    break;
            }
            // Counts outside 1 to 9 set the group size to whatever dimensions the fields already
            // hold, which is zero on a new Question.
            setSize(groupWidth, groupHeight);
        }

        /**
         * Builds target offsets for each coin in the pattern matching its count, then drops every
         * coin from above and animates it into place; it must run once per Question, since each
         * call adds to coinCount.
         */
        private void drawCoins(Array<Integer> arrOfCoins) {
            float sin45 = (float) Math.sin(Math.toRadians(45));
            Array<Float> dx = new Array<Float>(arrOfCoins.size);
            Array<Float> dy = new Array<Float>(arrOfCoins.size);
            switch (arrOfCoins.size) {
                case 1:
                    dx.add(0f);
                    dy.add(0f);
                    break;
                case 2:
                    dx.add(0f); dy.add(0f);
                    dx.add(coinSize); dy.add(0f);
                    break;
                case 3:
                    dx.add(0f); dy.add(0f);
                    dx.add(coinSize); dy.add(0f);
                    dx.add(coinSize * 2); dy.add(0f);
                    break;
                case 4:
                    dx.add(0f); dy.add(0f);
                    dx.add(coinSize); dy.add(0f);
                    dx.add(0f); dy.add(coinSize);
                    dx.add(coinSize); dy.add(coinSize);
                    break;
                case 5:
                    // Five coins: four corners with one centre coin on the diagonal.
                    dx.add(0f); dy.add(0f);
                    dx.add(2 * coinSize * sin45); dy.add(0f);
                    dx.add(coinSize * sin45); dy.add(coinSize * sin45);
                    dx.add(0f); dy.add(2 * coinSize * sin45);
                    dx.add(2 * coinSize * sin45); dy.add(2 * coinSize * sin45);
                    break;
                case 6:
                    dx.add(0f); dy.add(0f);
                    dx.add(coinSize); dy.add(0f);
                    dx.add(2 * coinSize); dy.add(0f);
                    dx.add(0f); dy.add(coinSize);
                    dx.add(coinSize); dy.add(coinSize);
                    dx.add(2 * coinSize); dy.add(coinSize);
                    break;
                case 7:
                    // Seven coins: full top and bottom rows of three with one coin in the middle
                    // of the centre row.
                    dx.add(0f); dy.add(0f);
                    dx.add(coinSize); dy.add(0f);
                    dx.add(2 * coinSize); dy.add(0f);
                    dx.add(coinSize); dy.add(coinSize);
                    dx.add(0f); dy.add(coinSize * 2);
                    dx.add(coinSize); dy.add(coinSize * 2);
                    dx.add(2 * coinSize); dy.add(coinSize * 2);

                    break;
                case 8:
                    // Eight coins: a 3x3 square with the centre left empty.
                    dx.add(0f); dy.add(0f);
                    dx.add(coinSize); dy.add(0f);
                    dx.add(2 * coinSize); dy.add(0f);
                    dx.add(0f); dy.add(coinSize);
                    dx.add(2 * coinSize); dy.add(coinSize);
                    dx.add(0f); dy.add(2 * coinSize);
                    dx.add(coinSize); dy.add(2 * coinSize);
                    dx.add(2 * coinSize); dy.add(2 * coinSize);
                    break;
                case 9:
                    dx.add(0f); dy.add(0f);
                    dx.add(coinSize); dy.add(0f);
                    dx.add(2 * coinSize); dy.add(0f);
                    dx.add(0f); dy.add(coinSize);
                    dx.add(coinSize); dy.add(coinSize);
                    dx.add(2 * coinSize); dy.add(coinSize);
                    dx.add(0f); dy.add(2 * coinSize);
                    dx.add(coinSize); dy.add(2 * coinSize);
                    dx.add(2 * coinSize); dy.add(2 * coinSize);
                    break;
            }

            for (int i = 0; i < arrOfCoins.size; i++) {
                int j = arrOfCoins.get(i);
                // Counts this coin under its denomination for the explanation text.
                coinCount.put(j, coinCount.get(j) + 1);

                Coin coin = new Coin(j);
                coin.setWidth(coinSize);
                coin.setHeight(coinSize);
                // Picks drawable variant 1 or 2 at random for this coin.
                coin.setDrawable(coin.getDrawableFrom(j, new Random().nextInt(2) + 1));
                // The stage width is split into one slice per coin, and coin i starts at a random
                // x in slice i, shifted into group coordinates; for stage 1200, 4 coins and group
                // width 240, coin 0 starts between -480 and -180.
                coin.setX(MathUtils.random((i) * (stageWidth / arrOfCoins.size) + groupWidth / 2 - stageWidth / 2, (i + 1) * (stageWidth / arrOfCoins.size) + groupWidth / 2 - stageWidth / 2));
                // In group coordinates this starts each coin a stage height above the group, so it
                // falls into view.
                coin.setY(stageHeight);
                addActor(coin);
                coin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        coin.playCoinName();
                        coin.addAction(Actions.sequence(Actions.alpha(0.4f, 0.2f), Actions.alpha(1, 0.2f)));
                    }
                });
                coin.createArrFlipActionY(0.1f);

                // Later coins fall longer and flip more: for i 0 to 3 the fall lasts (i + 4) ×
                // 0.15 s, 0.6 to 1.05 s, followed by i + 1 flips; from i 4 upward the index within
                // ten, plus one, sets the time, so i 4 falls in 0.75 s, and five flips follow.
                int z = i % 10;
                if (z == 0) {
                    z += 4;
                    coin.addAction(new SequenceAction(Actions.moveTo(dx.get(i), dy.get(i), z * 0.15f),
                            new SequenceAction(coin.arrFlipActionY.get(0))));
                } else if (z == 1) {
                    z += 4;
                    coin.addAction(new SequenceAction(Actions.moveTo(dx.get(i), dy.get(i), z * 0.15f),
                            new SequenceAction(coin.arrFlipActionY.get(0), coin.arrFlipActionY.get(1))));
                } else if (z == 2) {
                    z += 4;
                    coin.addAction(new SequenceAction(Actions.moveTo(dx.get(i), dy.get(i), z * 0.15f),
                            new SequenceAction(coin.arrFlipActionY.get(0), coin.arrFlipActionY.get(1),
                                    coin.arrFlipActionY.get(2))));
                } else if (z == 3) {
                    z += 4;
                    coin.addAction(new SequenceAction(Actions.moveTo(dx.get(i), dy.get(i), z * 0.15f),
                            new SequenceAction(coin.arrFlipActionY.get(0), coin.arrFlipActionY.get(1),
                                    coin.arrFlipActionY.get(2), coin.arrFlipActionY.get(3))));
                } else if (z >= 4) {
                    coin.addAction(new SequenceAction(Actions.moveTo(dx.get(i), dy.get(i), ++z * 0.15f),
                            new SequenceAction(coin.arrFlipActionY.get(0), coin.arrFlipActionY.get(1),
                                    coin.arrFlipActionY.get(2), coin.arrFlipActionY.get(3),
                                    coin.arrFlipActionY.get(4))));
                }
            }
            // Drops zero counts so the explanation lists only the denominations present.
            for (int i = 1; i <= 4; i++) {
                if (coinCount.get(i) == 0) coinCount.remove(i);
            }
        }
    }

    /**
     * Stage on the game viewport that also records the last touch point in stage coordinates.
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
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            tmp.set(screenX, screenY);
            // screenToStageCoordinates converts the vector in place, and prev keeps the result.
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
}

/*
 * A counting exercise screen: the child taps a row of identical coins one at a time, and a cloud
 * label keeps a running total in cents until every coin is counted, then a finish scene plays.
 * show clears the stage and calls start. start reads the round from
 * game.manager.studyTouchCoinMakeValue, builds the labels, creates the coins in generateData and
 * places them with drawCoins. After the question audio's duration it calls help, which adds a
 * pointing hand. Taps go through click, which uses currentPos to keep the order and the static
 * Coin.isEnable flag set by setCoinDisable to block taps. When currentPos reaches number,
 * showFinishGame replaces the stage contents, and helpTask re-shows the hint after idle periods.
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.common.FontManager;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.Fireworks;
import com.belviren.coinjunior.object.GameAtlas;
import com.belviren.coinjunior.object.NumberCircle;
import com.belviren.coinjunior.object.PlayingBackground;
import com.belviren.coinjunior.object.StarBunch;
import com.belviren.coinjunior.screen.main.GameParentScreen;

import java.util.ArrayList;

/**
 * One instance is reused through the static instance field, so every per-round field is rebuilt in
 * start and dropped again in dispose.
 */
public class StudyTouchCoinMakeValueScreen extends GameParentScreen {
    private Stage stage;
    private Coin coinQA;
    private Image cloud;
    Image hand;
    /**
     * cloudHeight is filled in drawLabels from the cloud region's aspect ratio, so the cloud is
     * never stretched.
     */
    float cloudWidth = 360, cloudHeight;
    private ArrayList<Coin> arrCoins;
    private int currentPos;
    /**
     * Size 1 is used for the 2- and 4-coin layouts, size 2 for 10 coins and size 3 for 5 coins;
     * delta is the gap between coins in both rows and columns.
     */
    float coinWidth1 = 220, coinHeight1 = 220;
    float coinWidth2 = 170, coinHeight2 = 170, delta = 20;
    float coinWidth3= 200, coinHeight3 = 200;
    /**
     * start has a layout only for 2, 4, 5 and 10.
     */
    private int number;    // number coin
    /**
     * Set once the last coin is counted, so a finish scene is scheduled at most once per round.
     */
    private boolean showFinish = false;
    /**
     * Grows by coinQA.getCoinValue() on each counted coin and is shown with a cent sign in
     * labelValue.
     */
    private int totalValue;
    private Label labelValue;
    private Label labelQuestion;
    /**
     * Length in seconds of the intro: background scroll, bear walk, question slide and cloud fade
     * all use it; start resets it to 3.
     */
    float period = 3f;
    public static StudyTouchCoinMakeValueScreen instance;
    /**
     * Length of the question audio, as returned by the coin; it sets the tap lock, the first
     * coin's fade-in and the moment help runs.
     */
    float duration;
    /**
     * handHeight is derived from the hand image's aspect ratio in help; handX and handY are
     * recomputed for each coin the hand points at.
     */
    float handWidth = 100, handHeight, handX, handY = 20;
    /**
     * Repeating hint task; it reads hand and arrCoins, so it is only scheduled after help has
     * created the hand.
     */
    Timer.Task helpTask;
    Table tbl;

    private Label.LabelStyle textLabelStyle;
    private BitmapFont font;
    private BitmapFont valueFont;
    /**
     * Kept so the next finish scene can dispose the texture the previous one loaded.
     */
    private Texture finishTexture;

    /**
     * The stage is created first because stageWidth and stageHeight are copied from it, and
     * MyStage needs the outer game's viewport.
     */
    public StudyTouchCoinMakeValueScreen() {
        stage = new MyStage();
        stageWidth = stage.getWidth();
        stageHeight = stage.getHeight();
        helpTask = new Timer.Task() {
            @Override
            public void run() {
                // Once all coins are counted, currentPos equals the list size, so the hint stops
                // showing without the task being cancelled.
                if (currentPos < arrCoins.size()) {
                    hand.setVisible(true);
                    if (coinQA.getId() == 4) {
                        // The hand's left edge sits 20 px left of the coin's centre and its top at
                        // the centre; for example, a 220 px coin at x=100 gives handX = 100 + 110
                        // - 20 = 190.
                        handX = arrCoins.get(currentPos).getX() + coinWidth1 / 2f - 20;
                        handY = arrCoins.get(currentPos).getY() + coinHeight1 / 2f - handHeight;
                    } else {
                        handX = arrCoins.get(currentPos).getX() + coinWidth2 / 2f - 20;
                        handY = arrCoins.get(currentPos).getY() + coinHeight2 / 2f - handHeight;
                    }
                    hand.setPosition(handX, handY);
                    // Three groups of two pulses, each scale step 0.17 s, so the hand bounces for
                    // about 2 s and then hides itself.
                    hand.addAction(Actions.sequence(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.17f), Actions.scaleTo(1f, 1f, 0.17f), Actions.scaleTo(1.1f, 1.1f, 0.17f), Actions.scaleTo(1f, 1f, 0.17f)),
                            Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.17f), Actions.scaleTo(1f, 1f, 0.17f), Actions.scaleTo(1.1f, 1.1f, 0.17f), Actions.scaleTo(1f, 1f, 0.17f)),
                            Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.17f), Actions.scaleTo(1f, 1f, 0.17f), Actions.scaleTo(1.1f, 1.1f, 0.17f), Actions.scaleTo(1f, 1f, 0.17f)),
                            new Action() {
                                @Override
                                public boolean act(float delta) {
                                    // Returning true ends this action on its first frame, so the
                                    // hide happens only once, after the pulses.
                                    hand.setVisible(false);
                                    return true;
                                }
                        }));
                }
            }
        };
    }

    @Override
    public void show() {
        super.show();
        // Clearing first removes every actor left from a previous round before start adds new
        // ones.
        stage.clear();
        start();
    }

    @Override
    public void hide() {
        super.hide();
        // dispose nulls the round's objects, so this screen only works again after the next show
        // runs start.
        dispose();
    }

    @Override
    public void dispose() {
        btnGameSound = null;

        // The question audio is stopped before coinQA is dropped; this line needs start to have
        // run, since coinQA and arrCoins are used directly.
        coinQA.stopStudyTouchCoinMakeValueQuestion();

        arrCoins.clear();
        arrCoins = null;

        cloud = null;
        coinQA = null;
        hand = null;

        // Cancelling is needed because the task reads arrCoins, which was just set to null.
        helpTask.cancel();

        font = null;
        arrBitmapFont = null;
        textLabelStyle = null;
    }

    /**
     * A pool of five colour fonts; createLabelStyle draws from it without repeating until the pool
     * is empty.
     */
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
        // The scale is set on the shared FontManager font object itself, so every other label
        // using that font also sees 0.85.
        font = arrBitmapFont.random();
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.getData().setScale(0.85f);
        // The font is removed by identity; once the pool is empty it is refilled, so the next call
        // can pick from all five again.
        arrBitmapFont.removeValue(font, true);
        textLabelStyle = new Label.LabelStyle(font, null);

        if (arrBitmapFont.size == 0)
            initBitmapFont();
    }

    private void drawLabels() {
        createLabelStyle();

        // draw question
        labelQuestion = new Label("", textLabelStyle);
        // The question starts just off the right edge and moves left by stageWidth over period,
        // ending at x=20, which leaves 20 px margins on both sides with width stageWidth-40.
        labelQuestion.setPosition(stageWidth + 20, stage.getHeight() - 30);
        labelQuestion.setWidth(stage.getWidth() - 40);
        labelQuestion.setWrap(true);
        labelQuestion.setAlignment(Align.center);
        stage.addActor(labelQuestion);
        labelQuestion.addAction(Actions.moveBy(-stageWidth, 0, period));

        // draw cloud
        cloud = new Image(GameAtlas.AtlasUI.findRegion("cloud"));
        // Example: a region 720 wide and 400 high scaled to width 360 gives cloudHeight 200.
        cloudHeight = cloud.getHeight() * cloudWidth / cloud.getWidth();
        cloud.setSize(cloudWidth, cloudHeight);
        cloud.setPosition(stageWidth / 2f - cloudWidth / 2f, 3);
        stage.addActor(cloud);
        // Alpha is set to 0, held for period-1 seconds and faded in over 1 s, so with period 3 the
        // cloud is fully shown as the intro ends.
        cloud.addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(period - 1), Actions.alpha(1f, 1f)));

        // draw value
        if (valueFont != null)
            valueFont.dispose();
        // This local font hides the font field, which keeps the question font.
        BitmapFont font = new BitmapFont(Gdx.files.internal("font/font_so.fnt"), Gdx.files.internal("font/font_so.png"), false);
        valueFont = font;
        font.getData().setScale(0.8f);
        Label.LabelStyle style = new Label.LabelStyle(font, null);
        labelValue = new Label("", style);
        labelValue.setWidth(cloudWidth);
        labelValue.setHeight(cloudHeight);
        labelValue.setWrap(true);
        labelValue.setAlignment(Align.bottom);

        tbl = new Table();
        // The table is lowered by half a line height from the cloud's middle, so the
        // bottom-aligned total sits near the cloud's centre.
        tbl.setPosition(cloud.getX(), cloud.getY() + cloudHeight / 2f - font.getData().lineHeight / 2);
        tbl.setSize(cloud.getWidth(), cloud.getHeight());
        tbl.add(labelValue).fill().expand();
        // Transform must be on for a Table's scale to affect drawing; without it the scale pulses
        // in click would not show on the total.
        tbl.setTransform(true);
        stage.addActor(tbl);
        tbl.addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(period - 1), Actions.alpha(1f, 1f)));
    }

    private void setupValues() {
        boolean hasCourseInfo = drawCourseInfo();

        // The manager must pick the round before coinId and number are read from it.
        game.manager.studyTouchCoinMakeValue.setupValues();
        coinQA = new Coin(game.manager.studyTouchCoinMakeValue.coinId);
        number = game.manager.studyTouchCoinMakeValue.number;

        // The game info is only drawn when drawCourseInfo reports that no course info was shown.
        if (!hasCourseInfo) {
            drawGameInfo();
        }

    }

    public void start() {
        setupGameSound();
        // Input stays locked until openScreen runs after the question audio, in the task scheduled
        // further below.
        lockScreen();
        period = 3;

        bear.setWalkingBearOption(period);

        PlayingBackground.getInstance().isMoving = true;
        // The background scrolls for exactly the intro length and is then stopped by this task.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                PlayingBackground.getInstance().isMoving = false;
            }
        }, period);

        bear.isBearOn = true;

        setupValues();

        totalValue = 0;
        showFinish = false;

        // The font pool is rebuilt here because dispose set it to null and drawLabels draws from
        // it.
        initBitmapFont();

        drawLabels();
        labelQuestion.setText(game.manager.studyTouchCoinMakeValue.question);

        // Coin QA
        coinQA.game = game;
        // Taps stay blocked for the whole question audio, and duration is also reused for the
        // first coin's fade and the hint timer.
        duration = coinQA.playStudyTouchCoinMakeValueQuestion(number);
        setCoinDisable(duration);

        // draw coins
        generateData();

        // Each startX centres its row. For 4 coins the row is 4*220 + 3*20 = 940 wide, so startX =
        // W/2 - 470 = W/2 - 2*220 - 1.5*20.
        if (number == 4) {
            drawCoins(coinWidth1, coinHeight1, (float) (stageWidth / 2f - coinWidth1 * 2 - 1.5 * delta), stageHeight / 2f - coinHeight1 / 2f + 30, delta);

        } else if (number == 10) {
            // Two rows of five: each row is 5*170 + 4*20 = 930 wide, so half is 2.5*170 + 2*20.
            // The first row starts 30 px above the middle, and drawCoins puts the second row one
            // coin plus one gap lower.
            drawCoins(coinWidth2, coinHeight2, (float) (stageWidth / 2f - 2.5 * coinWidth2 - 2 * delta), stageHeight / 2f + delta / 2 + 20, delta);

        } else if (number == 2) {
            // Two 220 px coins and one gap span 460 px, so the row starts 230 px left of centre.
            drawCoins(coinWidth1, coinHeight1, (float) (stageWidth / 2f - coinWidth1 - 0.5 * delta), stageHeight / 2f - coinHeight1 / 2f + 30, delta);

        } else if (number == 5) {
            // Five 200 px coins and four gaps span 1080 px, so the row starts 540 px left of
            // centre.
            drawCoins(coinWidth3, coinHeight3, (float) (stageWidth / 2f - 2.5 * coinWidth3 - 2 * delta), stageHeight / 2f - coinHeight3 / 2 + 30, delta);
        }

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // If the screen was hidden during the audio, dispose has nulled coinQA and the
                // hint must not be built.
                if (coinQA == null) return;
                openScreen();
                help();
            }
        }, duration);

        drawBar();
    }

    /**
     * Coins alternate faces by index: even indexes get side 1 and odd ones side 2, so 5 coins come
     * out as 1, 2, 1, 2, 1.
     */
    private void generateData() {
        totalValue = 0;
        arrCoins = new ArrayList<>();
        for (int i = 0; i < number; ++i) {
            Coin tmp = new Coin(coinQA.getId());
            if (i % 2 == 0)
                tmp.setSide(1);
            else if (i % 2 == 1)
                tmp.setSide(2);
            arrCoins.add(tmp);
        }
    }

    private void drawCoins(float width, float height, float startX, float startY, float delta) {

        // Badge colours are set up before click creates any NumberCircle.
        NumberCircle.initColors();

        for (int i = 0, n = arrCoins.size(); i < n; ++i) {
            arrCoins.get(i).setWidth(width);
            arrCoins.get(i).setHeight(height);
            // draw side
            if (arrCoins.get(i).getSide() == 1)
                arrCoins.get(i).setDrawable(arrCoins.get(i).getDrawableFrom(arrCoins.get(i).getId(), 1));
            else if (arrCoins.get(i).getSide() == 2)
                arrCoins.get(i).setDrawable(arrCoins.get(i).getDrawableFrom(arrCoins.get(i).getId(), 2));

            // draw pos
            if (number <= 5)
                arrCoins.get(i).setPosition(startX + i * (width + delta), startY);
            else if (number == 10) {
                // Coins 5 to 9 go on a second row below the first, with the same columns.
                if (i < 5)
                    arrCoins.get(i).setPosition(startX + i * (width + delta), startY);
                else if (i >= 5)
                    arrCoins.get(i).setPosition(startX + (i - 5) * (width + delta), startY - height - delta);
            }

            // Actors are added in index order, so later coins draw over earlier ones where they
            // overlap.
            stage.addActor(arrCoins.get(i));

            if (i == 0) {
                arrCoins.get(i).setVisible(true);
                // The first coin shows at 40% opacity and its fade ends when the audio ends: delay
                // duration - 2.6, then a 2.6 s fade. The total label starts at 0¢.
                arrCoins.get(i).addAction(Actions.sequence(Actions.alpha(0), Actions.delay(duration - 2.6f), Actions.alpha(0.4f, 2.6f)));
                labelValue.setText(totalValue + "¢");
            } else if (i > 0) {
                // Every other coin starts hidden and transparent; click reveals them one at a
                // time.
                arrCoins.get(i).addAction(Actions.alpha(0f));
                arrCoins.get(i).setVisible(false);
            }
        }

        // currentPos is the index of the next coin to count and also the count of coins done so
        // far.
        currentPos = 0;

        // A final copy of the coin and its index is captured for each listener, since the loop
        // variable cannot be used inside the anonymous class.
        for (int i = 0, n = arrCoins.size(); i < n; ++i) {
            final Coin coin = arrCoins.get(i);
            final int position = i;
            coin.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    click(coin, position);
                }
            });
        }
    }

    private void click(final Coin coin, final int pos) {
        // Until help has created the hand, taps are ignored. After that, each tap hides the hint
        // and restarts the hint countdown, first firing after 8 s.
        if (hand == null)
            return;
        hand.setVisible(false);
        helpTask.cancel();
        Timer.schedule(helpTask, 8, 8);

        // Hidden coins are ignored. The only visible coin not yet counted is the one at
        // currentPos, so the coin that is counted is arrCoins.get(currentPos).
        if (coin.isVisible()) {
            if (pos < currentPos)
                return; // không cho click dấu tích vào coin đó

            // Blocks taps while the question plays and during the 0.7 s reveal after each count.
            if (!Coin.isEnable)
                return;

            // The 2/4 and 5/10 branches do the same steps and differ only in badge offset and star
            // burst size.
            if (number == 2 || number == 4) {
                arrCoins.get(currentPos).setVisible(true);
                // The index is copied because the runnable runs on a later frame, after currentPos
                // has been increased below.
                final int tmp = currentPos;

                RunnableAction action = new RunnableAction();
                action.setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The badge shows the 1-based count and is centred 20 px in from the
                        // coin's lower-right corner.
                        NumberCircle num = new NumberCircle(tmp + 1);
                        num.setPosition(arrCoins.get(tmp).getX() + arrCoins.get(tmp).getWidth() - num.getWidth() / 2f - 20,
                                        arrCoins.get(tmp).getY() - num.getHeight() / 2f + 20);
                        stage.addActor(num);
                    }
                });
                // The badge is added first, then the coin fades from 0.4 to full opacity over 0.7
                // s, matching the tap lock set next.
                arrCoins.get(currentPos).addAction(Actions.sequence(action, Actions.alpha(1f, 0.7f)));

                setCoinDisable(0.7f);
                // The next coin appears faintly as the target of the next tap; after the last coin
                // there is none.
                if (currentPos < arrCoins.size() - 1) {
                    arrCoins.get(currentPos + 1).setVisible(true);
                    arrCoins.get(currentPos + 1).addAction(Actions.alpha(0.4f, 0.7f));
                }

                // Both the 2- and 4-coin layouts use size 1, so the burst is centred on the coin
                // with half its width as radius.
                new StarBunch(stage).fire(arrCoins.get(currentPos).getX() + coinWidth1 / 2f,
                                          arrCoins.get(currentPos).getY() + coinHeight1 / 2f,
                                          coinWidth1 / 2f);

                currentPos++;
                // Example: if getCoinValue returns 5, three taps bring the label to "15¢".
                totalValue += coinQA.getCoinValue();
                labelValue.setText(totalValue + "¢");

                // Cloud and total pulse together: 0.05 s wait, grow to 110%, dip to 95%, then
                // settle back over 0.2 s.
                cloud.addAction(Actions.sequence(Actions.delay(0.05f), Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(0.95f, 0.95f, 0.05f), Actions.scaleTo(1f, 1f, 0.05f)));
                tbl.addAction(Actions.sequence(Actions.delay(0.05f), Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(0.95f, 0.95f, 0.05f), Actions.scaleTo(1f, 1f, 0.05f)));

                // The spoken value is the running total, not the single coin's value.
                coin.playCoinValue(game, totalValue);

            } else if (number == 5 || number == 10) {
                arrCoins.get(currentPos).setVisible(true);
                final int tmp = currentPos;

                RunnableAction action = new RunnableAction();
                action.setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (number == 10) {
                            NumberCircle num = new NumberCircle(tmp + 1);
                            // Smaller coins use a smaller inset: 13 px for the 170 px coins and 19
                            // px for the 200 px ones.
                            num.setPosition(arrCoins.get(tmp).getX() + arrCoins.get(tmp).getWidth() - num.getWidth() / 2f - 13,
                                    arrCoins.get(tmp).getY() - num.getHeight() / 2f + 13);
                            stage.addActor(num);

                        } else if (number == 5) {
                            NumberCircle num = new NumberCircle(tmp + 1);
                            num.setPosition(arrCoins.get(tmp).getX() + arrCoins.get(tmp).getWidth() - num.getWidth() / 2f - 19,
                                    arrCoins.get(tmp).getY() - num.getHeight() / 2f + 19);
                            stage.addActor(num);
                        }
                    }
                });
                arrCoins.get(currentPos).addAction(Actions.sequence(action, Actions.alpha(1f, 0.7f)));

                setCoinDisable(0.7f);
                if (currentPos < arrCoins.size() - 1) {
                    arrCoins.get(currentPos + 1).setVisible(true);
                    arrCoins.get(currentPos + 1).addAction(Actions.alpha(0.4f, 0.7f));
                }

                if (number == 10)
                    new StarBunch(stage).fire(arrCoins.get(currentPos).getX() + coinWidth2 / 2f,
                            arrCoins.get(currentPos).getY() + coinHeight2 / 2f,
                            coinWidth2 / 2f);
                else if (number == 5)
                    new StarBunch(stage).fire(arrCoins.get(currentPos).getX() + coinWidth3 / 2f,
                            arrCoins.get(currentPos).getY() + coinHeight3 / 2f,
                            coinWidth3 / 2f);

                currentPos++;
                totalValue += coinQA.getCoinValue();
                labelValue.setText(totalValue + "¢");

                cloud.addAction(Actions.sequence(Actions.delay(0.05f), Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(0.95f, 0.95f, 0.05f), Actions.scaleTo(1f, 1f, 0.05f)));
                tbl.addAction(Actions.sequence(Actions.delay(0.05f), Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(0.95f, 0.95f, 0.05f), Actions.scaleTo(1f, 1f, 0.05f)));

                coin.playCoinValue(game, totalValue);

            }

            // When the count reaches number the screen locks. The 1.2 s delay lets the last 0.7 s
            // fade finish before the finish scene.
            if (currentPos == number && !showFinish) {
                showFinish = true;
                lockScreen();

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // Skips the finish if the screen was hidden during the delay and coinQA
                        // was nulled.
                        if (coinQA == null) return;
                        showFinishGame(coinQA.getId(), number);
                    }
                }, 1.2f);
            }
        }
    }

    /**
     * Runs once per round, after the question audio; later hints come from helpTask, which moves
     * this same hand.
     */
    private void help() {
        hand = new Image(GameAtlas.AtlasCommon.findRegion("hand2"));
        handHeight = handWidth * hand.getHeight() / hand.getWidth();
        hand.setSize(handWidth, handHeight);
        hand.setVisible(true);

        // The hand offset uses size 1 only when the coin id is 4 and size 2 for every other id,
        // the same rule as in helpTask.
        if (coinQA.getId() == 4) {
            handX = arrCoins.get(currentPos).getX() + coinWidth1 / 2f - 20;
            handY = arrCoins.get(currentPos).getY() + coinHeight1 / 2f - handHeight;
        } else {
            handX = arrCoins.get(currentPos).getX() + coinWidth2 / 2f - 20;
            handY = arrCoins.get(currentPos).getY() + coinHeight2 / 2f - handHeight;
        }
        hand.setPosition(handX, handY);

        stage.addActor(hand);

        // Tapping the hand counts the current coin, just as a tap on that coin would.
        hand.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                click(arrCoins.get(currentPos), currentPos);
            }
        });

        hand.addAction(Actions.sequence(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.17f), Actions.scaleTo(1f, 1f, 0.17f), Actions.scaleTo(1.1f, 1.1f, 0.17f), Actions.scaleTo(1f, 1f, 0.17f)),
                        Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.17f), Actions.scaleTo(1f, 1f, 0.17f), Actions.scaleTo(1.1f, 1.1f, 0.17f), Actions.scaleTo(1f, 1f, 0.17f)),
                        Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.17f), Actions.scaleTo(1f, 1f, 0.17f), Actions.scaleTo(1.1f, 1.1f, 0.17f), Actions.scaleTo(1f, 1f, 0.17f)),
                            new Action() {
                                @Override
                                public boolean act(float delta) {
                                    hand.setVisible(false);
                                    return true;
                                }
                            }));

        // The first hint repeats every 7 s; any tap then reschedules it at 8 s.
        if (!helpTask.isScheduled())
            Timer.schedule(helpTask, 7, 7);
    }

    private float showFinishGame(int type, int number) {
        final Coin coin = new Coin(type);
        Image img;

        // Clearing drops the coins, labels and hand from the stage; the hand field stays set, but
        // helpTask no longer shows it because currentPos equals the list size.
        stage.clear();
        if (finishTexture != null)
            finishTexture.dispose();
        // The picture file depends on the coin count; any count other than 2, 4 or 5 uses the 10
        // image.
        switch (number) {
            case 2:
                img = new Image(new Texture(Gdx.files.internal("other_tinified/2.png")));
                break;
            case 4:
                img = new Image(new Texture(Gdx.files.internal("other_tinified/4.png")));
                break;
            case 5:
                img = new Image(new Texture(Gdx.files.internal("other_tinified/5.png")));
                break;
            case 10:
                img = new Image(new Texture(Gdx.files.internal("other_tinified/10.png")));
                break;
            default:
                img = new Image(new Texture(Gdx.files.internal("other_tinified/10.png")));
                break;
        }
        // The texture is kept so the next finish scene can dispose it.
        finishTexture = ((TextureRegionDrawable) img.getDrawable()).getRegion().getTexture();

        // The picture starts at the top edge and slides down in 0.2 s to 20 px above the coin's
        // top.
        img.setPosition(stageWidth / 2f - img.getWidth() / 2f, stageHeight);

        Label.LabelStyle style = new Label.LabelStyle(FontManager.fontTextPink, null);
        Label label = new Label("", style);
        label.setPosition(0, stage.getHeight() / 4f - 50);
        label.setWidth(stage.getWidth());
        label.setWrap(true);
        label.setAlignment(Align.bottom);

        // The total is number times a per-type value of 1, 5, 10 or 25; for example, type 4 with 4
        // coins reads "EQUAL 100 CENTS". Any other type leaves the label empty.
        switch (type) {
            case 1:
                label.setText("EQUAL " + number * 1 + " CENTS");
                break;
            case 2:
                label.setText("EQUAL " + number * 5 + " CENTS");
                break;
            case 3:
                label.setText("EQUAL " + number * 10 + " CENTS");
                break;
            case 4:
                label.setText("EQUAL " + number * 25 + " CENTS");
                break;
        }

        coin.setWidth(220);
        coin.setHeight(220);
        coin.setPosition(stageWidth / 2f - coin.getWidth() / 2, stageHeight / 2f - coin.getHeight() / 2);
        coin.setSide(1);
        coin.setDrawable(coin.getDrawableFrom(type, coin.getSide()));

        stage.addActor(img);
        stage.addActor(coin);
        stage.addActor(label);

        img.addAction(Actions.moveTo(stageWidth / 2f - img.getWidth() / 2f, stageHeight / 2f + coin.getHeight() / 2 + 20, 0.2f));
        // Both actions run together: the instant alpha(0) acts first, so the fade-in starts from
        // fully transparent.
        coin.addAction(Actions.alpha(0f));
        coin.addAction(Actions.fadeIn(0.7f));

        // The finish audio starts when the coin's 0.7 s fade-in ends.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                coin.playStudyTouchCoinMakeValueGameFinish(game, number);
            }
        }, 0.7f);

        final Fireworks fireworks = new Fireworks(stage);
        Timer.Task fw = new Timer.Task() {
            @Override
            public void run() {
                bear.setHappyBear();
                game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();
                game.sound.firework.play();
                fireworks.spawn(20);
            }
        };
        // The fireworks, happy bear and sounds come 3.7 s into the finish scene.
        Timer.schedule(fw, (float) (3 + 0.7));

        // The next step waits for the fireworks to end as well; the same total is returned, but
        // the caller in click ignores it.
        findWhatNextToDo(3.7f + timeFirework, 1);
        return (float) (3 + 0.7 + timeFirework);
    }

    /**
     * The flag is static and shared by all coins. Each call schedules its own re-enable, so with
     * overlapping calls the first timer to fire sets it back to true.
     */
    private void setCoinDisable(float duration) {
        Coin.isEnable = false;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Coin.isEnable = true;
            }
        }, duration);
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    /**
     * Being an inner class lets the stage use the outer screen's game viewport when it is built.
     */
    class MyStage extends Stage {
        public MyStage() {
            super(game.viewport);
        }
    }

    /**
     * Creates the screen lazily on first request and returns the same object afterwards.
     */
    public static Screen getInstance() {
        if (instance == null)
            instance = new StudyTouchCoinMakeValueScreen();
        return instance;
    }

    @Override
    protected void onBackKeyPress() {
        super.onBackKeyPress();
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    @Override
    public void cleanGarbage() {

    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Any touch hides the hint and restarts its 8 s countdown; returning false leaves the
        // touch unhandled here.
        super.touchDown(x, y, pointer, button);
        if (hand == null)
            return false;
        hand.setVisible(false);
        helpTask.cancel();
        Timer.schedule(helpTask, 8, 8);
        return false;
    }

    /**
     * This and the gesture callbacks after it all return false, so the screen handles none of
     * those gestures itself.
     */
    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            int direction = velocityX > 0 ? 1 : (velocityX == 0 ? 0 : -1);
        }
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
}

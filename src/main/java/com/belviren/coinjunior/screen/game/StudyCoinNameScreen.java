/*
 * Runs one round of a coin-naming quiz: a large coin drops in under the prompt "Which coin is
 * this?", and three name cards slide up below it. The player picks the card that names the coin.
 * show() rebuilds the round through start(), which fills the question coin and the answer list,
 * then lays them out with drawCoin(). Taps are gated by the shared static Coin.isEnable flag and
 * by timed tasks on libGDX's default Timer. A wrong pick sets isExplanation, so the eventual
 * correct pick leads to showFinishGame's explanation instead of the plain celebration. hide()
 * releases the round's textures and clears fields, so pending timer tasks check those fields for
 * null first.
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.common.FontManager;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.Fireworks;
import com.belviren.coinjunior.object.StarBunch;
import com.belviren.coinjunior.screen.main.GameParentScreen;

/**
 * One instance is reused through getInstance(), so every show()/hide() pair must fully rebuild and
 * tear down the round's state.
 */
public class StudyCoinNameScreen extends GameParentScreen {
    /**
     * Lazily set by getInstance(); never reset here, so the same object serves every visit.
     */
    public static StudyCoinNameScreen instance;
    private Stage stage;
    /**
     * Replaced by a fresh list in generateData and set to null in dispose; timer tasks test it for
     * null to detect that the screen was torn down.
     */
    private Array<Coin> arrAnswer = new Array<>();
    /**
     * Owns every Texture created by loadAnswerTexture so that dispose can release them; three are
     * added per round.
     */
    private final Array<Texture> answerTextures = new Array<>();
    private Coin coinQA;
    // Font stuff
    private BitmapFont font;
    private Label.LabelStyle textLabelStyle;
    private Label labelQuestion;
    /**
     * Becomes true after any wrong pick and is reset in start. When the correct card is finally
     * tapped, true leads to showFinishGame and false leads to the celebration.
     */
    private boolean isExplanation = false;
    // the width and height of QA coin
    float coinWidth = 245f;
    float coinHeight = 245f;
    float answerWidth = 160f;
    float answerHeight = 160f;
    /**
     * Horizontal gap between neighbouring answer cards, used in the x formula in drawCoin.
     */
    float blank = 50f;

    /**
     * The stage size is read once here, so stageWidth and stageHeight follow whatever
     * game.viewport reported at construction.
     */
    public StudyCoinNameScreen() {
        stage = new MyStage();
        stageWidth = stage.getWidth();
        stageHeight = stage.getHeight();
    }

    /**
     * The stage is cleared before start() so that actors from an earlier round of this reused
     * screen don't pile up.
     */
    @Override
    public void show() {
        super.show();
        stage.clear();
        start();
    }

    /**
     * Releases the round's resources on every hide; the next show() recreates them through
     * start().
     */
    @Override
    public void hide() {
        super.hide();
        dispose();
    }

    /**
     * Expects start() to have run, because it reads coinQA.getId() to pick the explanation sound
     * to stop. After it runs, coinQA, arrAnswer and the fonts are null until the next start().
     */
    @Override
    public void dispose() {
        btnGameSound = null;
        game.sound.which_coin_is_this.stop();
        game.sound.coin_fall.stop();
        game.sound.applaud.stop();
        // Stops the explanation clip for this coin's id in case showFinishGame is still playing
        // it.
        game.sound.arrExpCoinValue.get(coinQA.getId()).stop();
        game.sound.the_other_side_looks_like_this.stop();

        // Textures come only from loadAnswerTexture. The question coin's drawables come from
        // Coin.getDrawableFrom and aren't disposed here.
        for (Texture texture : answerTextures) {
            texture.dispose();
        }
        answerTextures.clear();
        arrAnswer.clear();
        // Pending timer tasks compare arrAnswer and coinQA with null and return early, so setting
        // them to null is what stops late callbacks from touching a closed screen.
        arrAnswer = null;
        coinQA = null;
        font = null;
        arrBitmapFont = null;
        textLabelStyle = null;
    }

    /**
     * Left empty; this screen releases its resources in dispose instead.
     */
    @Override
    public void cleanGarbage() {
    }

    /**
     * Refills the pool with the five coloured text fonts. createLabelStyle removes entries from
     * this pool, so calling this again restores all five.
     */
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
     * Picks a random font from the pool and removes it, so repeated calls cycle through different
     * colours. The pool is refilled once all five have been used. The font is shared from
     * FontManager, so the filter and scale set here change it for every user.
     */
    private void createLabelStyle() {
        font = arrBitmapFont.random();
        // Linear filtering smooths the glyphs, since they are drawn at a scale other than 1.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // setScale changes the shared font data itself. showFinishGame later sets 0.80 on one of
        // these fonts, so each user must set the scale it needs before measuring or drawing.
        font.getData().setScale(0.85f, 0.85f);

        // Removal uses identity (true), which is exact here because the pool holds the FontManager
        // objects themselves.
        arrBitmapFont.removeValue(font, true);
        textLabelStyle = new Label.LabelStyle(font, null);
        // no more fonts left, reset
        if (arrBitmapFont.size == 0) {
            // Only reached after five calls without a call to initBitmapFont in between. start
            // refills the pool every round, so in normal play it goes from five to four per round.
            initBitmapFont();
        }
    }

    /**
     * Builds the question label at the top of the stage and fades it in. It needs createLabelStyle
     * to run first so that font and textLabelStyle are set.
     */
    private void drawLabels() {
        // Label question
        createLabelStyle();
        labelQuestion = new Label("", textLabelStyle);
        // getLineHeight is read after createLabelStyle applied the 0.85 scale, so the label sits
        // one scaled line plus 20 units below the top edge.
        labelQuestion.setPosition(20, stage.getHeight() - font.getLineHeight() - 20);
        labelQuestion.setWidth(stage.getWidth() - 40f);
        labelQuestion.setWrap(true);
        labelQuestion.setAlignment(Align.bottom);
        labelQuestion.setText("Which coin is this?");

        stage.addActor(labelQuestion);

        // Starts the label fully transparent and then fades it to opaque over 0.6 s.
        labelQuestion.addAction(Actions.sequence(
                Actions.alpha(0f),
                Actions.alpha(1f, .6f)
        ));
    }

    /**
     * Sets up one round. setupValues must run before the question coin is created, because the
     * coin's id is read from studyCoinName.coinId right after. generateData must run before
     * drawCoin, which lays out and wires up arrAnswer.
     */
    public void start() {
        setupGameSound();
        bear.isBearOn = true;

        // The game info is drawn only when drawCourseInfo reports that it drew nothing.
        boolean hasCourseInfo = drawCourseInfo();

        game.manager.studyCoinName.setupValues();

        if (!hasCourseInfo) {
            drawGameInfo();
        }

        // The question coin starts on side 1. isExplanation is cleared so that a wrong pick from
        // an earlier round doesn't carry over.
        coinQA = new Coin(game.manager.studyCoinName.coinId);
        coinQA.setSide(1);
        isExplanation = false;


        // Refilled before drawLabels, whose createLabelStyle draws from this pool.
        initBitmapFont();

        // speak question, clicks stay disabled until it is finished
        float firstDelay =  Coin.playStudyCoinNameQuestion(game) + .5f;

        // The delay is the value returned by playStudyCoinNameQuestion plus 0.5 s. Coin.isEnable
        // stays false until then, so no coin reacts while the question is spoken.
        setDisable(firstDelay);

        generateData();

        // draw the labels
        drawLabels();

        // draw some coins in the middle
        drawCoin(coinWidth, coinHeight,
                stageWidth / 2f - coinWidth / 2f,
                stageHeight / 2f - coinHeight / 2 + 20f);

        drawBar();

    }

    /**
     * Chooses three distinct coin ids from 1–4, including the question coin's id, and builds the
     * answer cards in random order. arr collects the chosen ids and arr1 holds the ids not yet
     * taken. Only ids 1–4 are handled by the switches.
     */
    private void generateData() {
        Array<Integer> arr = new Array<>();
        Array<Integer> arr1 = new Array<>();

        arrAnswer = new Array<>();

        // Example: the question id is 3, so arr becomes [3] and arr1 becomes [1,2,4]. Two random
        // draws, say 4 and then 1, give arr = [3,4,1].
        arr1.add(1);
        arr1.add(2);
        arr1.add(3);
        arr1.add(4);

        // add the main coin Id
        switch (coinQA.getId()) {
            case 1:
                arr.add(1);
                arr1.removeValue(1, true);
                break;
            case 2:
                arr.add(2);
                arr1.removeValue(2, true);
                break;
            case 3:
                arr.add(3);
                arr1.removeValue(3, true);
                break;
            case 4:
                arr.add(4);
                arr1.removeValue(4, true);
                break;
        }

        // Each pass removes the drawn id from arr1, so the two distractors are always different
        // from each other and from the answer.
        for (int i = 0; i < 2; i++) {
            switch (arr1.random()) {
                case 1:
                    arr.add(1);
                    arr1.removeValue(1, true);
                    break;
                case 2:
                    arr.add(2);
                    arr1.removeValue(2, true);
                    break;
                case 3:
                    arr.add(3);
                    arr1.removeValue(3, true);
                    break;
                case 4:
                    arr.add(4);
                    arr1.removeValue(4, true);
                    break;
            }
        }

        //random to add 3 coins in
        for (int i = 0; i < 3; i++) {
            // Drawing randomly from arr and then removing the drawn id shuffles the three ids into
            // card order. For example, [3,4,1] may become cards 1, 3, 4, so the correct card can
            // sit in any of the three slots.
            int random = arr.random();
            Coin coin = new Coin(random);
            switch (random) {
                case 1:
                    coin.setDrawable(new TextureRegionDrawable(
                            new TextureRegion(loadAnswerTexture("coin_tinified/name_penny.png"))
                    ));
                    break;
                case 2:
                    coin.setDrawable(new TextureRegionDrawable(
                            new TextureRegion(loadAnswerTexture("coin_tinified/name_nickel.png"))
                    ));
                    break;
                case 3:
                    coin.setDrawable(new TextureRegionDrawable(
                            new TextureRegion(loadAnswerTexture("coin_tinified/name_dime.png"))
                    ));
                    break;
                case 4:
                    coin.setDrawable(new TextureRegionDrawable(
                            new TextureRegion(loadAnswerTexture("coin_tinified/name_quarter.png"))
                    ));
                    break;
            }
            // Cards are added in draw order. Slot 0 is placed on the left and slot 2 on the right
            // in drawCoin.
            arrAnswer.add(coin);
            arr.removeValue(random, true);
        }

    }

    /**
     * Each call creates a new Texture and records it in answerTextures, which makes dispose
     * responsible for freeing it.
     */
    private Texture loadAnswerTexture(String path) {
        Texture texture = new Texture(Gdx.files.internal(path));
        answerTextures.add(texture);
        return texture;
    }

    /**
     * Drops the question coin in from above, then lays out the three answer cards and wires the
     * tap handlers. Both kinds of handler rely on coinQA and arrAnswer having been built by
     * start().
     */
    private void drawCoin(float width, float height, float x, float y) {
        coinQA.setWidth(width);
        coinQA.setHeight(height);
        if (coinQA.getSide() == 1) {
            coinQA.setDrawable(coinQA.getDrawableFrom(coinQA.getId(), 1));
        } else if (coinQA.getSide() == 2) {
            coinQA.setDrawable(coinQA.getDrawableFrom(coinQA.getId(), 2));
        }
        // The coin starts at y = stageHeight, just off the top edge. It falls to 30 units below
        // its target in 0.3 s and settles upward in 0.1 s.
        coinQA.setPosition(x, stageHeight);
        stage.addActor(coinQA);

        // Builds the six flip actions that the sequence below plays one after another, with the
        // duration argument 0.1 s.
        coinQA.createArrFlipActionY(.1f);

        coinQA.addAction(Actions.sequence(
                Actions.moveTo(x, y - 30f, .3f),
                Actions.moveTo(x, y, .1f),
                coinQA.arrFlipActionY.get(0),
                coinQA.arrFlipActionY.get(1),
                coinQA.arrFlipActionY.get(2),
                coinQA.arrFlipActionY.get(3),
                coinQA.arrFlipActionY.get(4),
                coinQA.arrFlipActionY.get(5)
        ));

        // Scheduled at 0.3 s so the falling sound lines up with the end of the 0.3 s drop.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                game.sound.coin_fall.play();
            }
        }, .3f);

        // Tapping the question coin flips it to its other side.
        coinQA.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The shared flag blocks flips while the question is spoken and after a correct
                // answer.
                if (!Coin.isEnable) return;

                if (!coinQA.isActive()) {
                    return;
                }

                // isActive works as a lock against re-flipping mid-animation. The 0.6 s re-enable
                // below matches the two 0.3 s halves of the flip.
                if (coinQA.isActive()) {
                    coinQA.setActive(false);
                }
                // The task checks coinQA for null because the screen may have been disposed during
                // those 0.6 s.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        if (coinQA == null) return;
                        coinQA.setActive(true);
                    }
                }, .6f);
                // The first half squeezes the coin's width to zero while moving it right by half
                // its width, so it narrows toward its middle when the origin is at the left edge.
                // The drawable is then swapped to the other side and the second half reverses both
                // changes.
                coinQA.addAction(new SequenceAction(
                        new ParallelAction(
                                Actions.scaleTo(0, 1f, .3f),
                                Actions.moveBy(width /2, 0, .3f)
                        ),
                        new Action() {
                            @Override
                            public boolean act(float delta) {
                                if (coinQA.getSide() == 1) {
                                    coinQA.setDrawable(coinQA.getDrawableFrom(coinQA.getId(), 2));
                                    coinQA.setSide(2);
                                } else if (coinQA.getSide() == 2) {
                                    coinQA.setDrawable(coinQA.getDrawableFrom(coinQA.getId(), 1));
                                    coinQA.setSide(1);
                                }
                                return true;
                            }
                        },
                        new ParallelAction(
                                Actions.scaleTo(1f, 1f, .3f),
                                Actions.moveBy(-width /2, 0, .3f)
                        )
                ));

            }
        });
        // 3 coins to choose
        for (int i = 0; i < 3; i++) {
            // The three cards are centred around stageWidth/2. With width 160 and gap 50, the left
            // edges are at W/2−290, W/2−80 and W/2+130, so the middle card spans W/2−80 to W/2+80
            // and the whole row spans W/2±290.
            float x1 = stageWidth / 2f - answerWidth * 1.5f - blank + (answerWidth + blank) * i;
            float y1 = 20f;
            arrAnswer.get(i).setWidth(answerWidth);
            arrAnswer.get(i).setHeight(answerHeight);
            // Each card starts just below the bottom edge. The cards rise with a 0.1 s stagger per
            // index, overshoot by 15 units and settle at y = 20.
            arrAnswer.get(i).setPosition(x1, -answerHeight);
            stage.addActor(arrAnswer.get(i));
            arrAnswer.get(i).addAction(Actions.sequence(
                    Actions.delay((float) i * .1f),
                    Actions.moveTo(x1, y1 + 15f, .3f),
                    Actions.moveTo(x1, y1, .1f)
            ));
        }

        // The card is captured in a local so that each listener acts on its own card.
        for (int i = 0; i < 3; i++) {
            Coin coin = arrAnswer.get(i);
            // for every coins to choose
            arrAnswer.get(i).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The shared flag blocks picks during the spoken question and after a correct
                    // answer.
                    if (!Coin.isEnable) return;

                    coin.addAction(Actions.sequence(
                            Actions.scaleTo(.97f, .97f, .025f),
                            Actions.scaleTo(1.07f, 1.07f, .05f),
                            Actions.scaleTo(1f, 1f, .05f)
                    ));
                    // This clears every task pending on libGDX's default Timer, so audio queued by
                    // an earlier wrong pick is cancelled. It also cancels any pending flip
                    // re-enable, which is why that re-enable is rescheduled just below when the
                    // question coin is still locked.
                    Timer.instance().clear();
                    if (!coinQA.isActive()) {
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                if (coinQA != null) coinQA.setActive(true);
                            }
                        }, .6f);
                    }
                    // Cuts any feedback and coin-value sounds still playing from an earlier tap,
                    // so the new feedback doesn't overlap them.
                    coin.stopSoundCorrectChoice(game);
                    coin.stopSoundWrongChoice(game);
                    coin.stopCoinValue(game, arrAnswer.get(0).getCoinValue());
                    coin.stopCoinValue(game, arrAnswer.get(1).getCoinValue());
                    coin.stopCoinValue(game, arrAnswer.get(2).getCoinValue());

                    // A pick is correct when the card's coin id equals the question coin's id.
                    if (coinQA.getId() == coin.getId()) {
                        // lockScreen and Coin.isEnable = false freeze further taps. Only a later
                        // start(), through setDisable, turns the flag back on.
                        lockScreen();
                        Coin.isEnable = false;
                        // The stars burst from the card's centre, with a radius of half the card
                        // width.
                        StarBunch starBunch = new StarBunch(stage);
                        starBunch.fire(
                                coin.getX() + answerWidth/2,  // x pos
                                coin.getY() + answerHeight/2,  // y pos
                                answerWidth/2 // radius
                        );
                        game.sound.correct_sound.play();

                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                game.sound.swing1.play();
                            }
                        }, .5f);

                        // Correct-answer timeline: the chime plays at once, swing1 at 0.5 s, and
                        // the coin's name with the card shuffle also at 0.5 s. At 1.1 s the round
                        // branches to the explanation or the celebration.
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                // Returns early if dispose has already run, since animateAnswers
                                // reads arrAnswer.
                                if (arrAnswer == null) return;
                                coin.playCoinName();

                                animateAnswers();

                                // isExplanation is read only here, 1.1 s after the tap, so any
                                // wrong pick made earlier in the round switches this outcome.
                                Timer.schedule(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        if (coinQA == null) return;
                                        if (isExplanation) {
                                            showFinishGame();
                                        } else {
                                            game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();

                                            Timer.schedule(new Timer.Task() {
                                                @Override
                                                public void run() {
                                                    Fireworks fireworks = new Fireworks(stage);
                                                    game.sound.firework.play();
                                                    fireworks.spawn(20);
                                                }
                                            }, .6f);

                                            // The origin moves to the bottom centre, so the
                                            // squash-and-stretch below grows from the coin's base
                                            // instead of its corner.
                                            coinQA.setOrigin(coinQA.getWidth() / 2f, 0);

                                            // Squash-and-stretch bounce of about 2.9 s in total.
                                            // correct5 plays at each of the two 1.4× peaks.
                                            coinQA.addAction(Actions.sequence(
                                                    Actions.scaleTo(1.5f, 1f, .3f),
                                                    Actions.scaleTo(1f, 1f, .3f),
                                                    Actions.scaleTo(1f, .6f, .2f),

                                                    Actions.delay(.2f),
                                                    Actions.scaleTo(1.4f, 1.4f, .3f),
                                                    new Action() {
                                                        @Override
                                                        public boolean act(float delta) {
                                                            game.sound.correct5.play();
                                                            return true;
                                                        }
                                                    },
                                                    Actions.scaleTo(1f, .8f, .15f),
                                                    Actions.scaleTo(1f, 1f, .1f),

                                                    Actions.delay(.2f),
                                                    Actions.scaleTo(1f, .6f, .2f),

                                                    Actions.delay(.2f),
                                                    Actions.scaleTo(1.4f, 1.4f, .3f),
                                                    new Action() {
                                                        @Override
                                                        public boolean act(float delta) {
                                                            game.sound.correct5.play();
                                                            return true;
                                                        }
                                                    },
                                                    Actions.scaleTo(1f, .8f, .15f),
                                                    Actions.scaleTo(1f, 1f, .1f)
                                            ));

                                            bear.setHappyBear();
                                            // Hands off to the inherited findWhatNextToDo with
                                            // timeFirework, the same field the explanation path
                                            // adds to its own longer delay.
                                            findWhatNextToDo(timeFirework, 1);
                                        }
                                    }
                                }, .6f);
                            }
                        }, .5f);
                    }
                    else {
                        // Marks that the round must end with the explanation, even though the
                        // player can keep trying.
                        isExplanation = true;
                        game.sound.short_wrong_sound.play();
                        // Wrong-answer timeline: the short buzz plays at once, the picked coin's
                        // name at 0.23 s, then at 0.83 s the sad bear and the try-again prompt.
                        // The board stays open for further picks.
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                coin.playCoinName();

                                Timer.schedule(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        bear.setSadBear();
                                        coin.playPleaseTryAgain(false);
                                    }
                                }, .6f);
                            }
                        }, .23f);
                    }
                }
            });
        }

    }

    /**
     * Keeps the correct card and sends the other two away. The correct card ends at x = W/2−80,
     * the middle slot. One of the others moves to x = −200 and the other to stageWidth+1, both
     * fully off screen, and they are then made transparent.
     */
    private void animateAnswers() {
        float y = arrAnswer.get(0).getY();
        if (coinQA.getId() == arrAnswer.get(0).getId()) {
            // When the correct card is in slot 0, it slides to the centre; slot 2 exits left and
            // slot 1 exits right.
            arrAnswer.get(0).addAction(Actions.moveTo(stageWidth / 2 - answerWidth / 2, y, .05f));
            arrAnswer.get(2).addAction(Actions.sequence(
                    Actions.moveTo(-200f, y, .05f),
                    Actions.alpha(0f)
            ));
            arrAnswer.get(1).addAction(Actions.sequence(
                    Actions.moveTo(stageWidth + 1f, y, .05f),
                    Actions.alpha(0f)
            ));
        } else if (coinQA.getId() == arrAnswer.get(1).getId()) {
            // When the correct card is in slot 1, it already sits at W/2−80, so only the two
            // others move.
            arrAnswer.get(2).addAction(Actions.sequence(
                    Actions.moveTo(-200f, y, .05f),
                    Actions.alpha(0f)
            ));
            arrAnswer.get(0).addAction(Actions.sequence(
                    Actions.moveTo(stageWidth + 1f, y, .05f),
                    Actions.alpha(0f)
            ));
        } else if (coinQA.getId() == arrAnswer.get(2).getId()) {
            arrAnswer.get(2).addAction(Actions.moveTo(stageWidth / 2 - answerWidth / 2, y, .05f));
            arrAnswer.get(1).addAction(Actions.sequence(
                    Actions.moveTo(-200f, y, .05f),
                    Actions.alpha(0f)
            ));
            arrAnswer.get(0).addAction(Actions.sequence(
                    Actions.moveTo(stageWidth + 1f, y, .05f),
                    Actions.alpha(0f)
            ));
        }
    }

    /**
     * Turns off taps on every Coin at once through the static flag, and schedules them back on
     * after the delay on the shared Timer.
     */
    private void setDisable(float delay) {
        // set disable to click
        Coin.isEnable = false;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Coin.isEnable = true;
            }
        }, delay);
    }

    /**
     * Replaces the board with an explanation: the front face and a sentence naming the coin and
     * its worth, followed later by the back face and a second line. The pacing is tied to the
     * spoken clips by fixed delays.
     */
    private void showFinishGame() {
        // Removes every actor, including the question coin and the cards, before building the
        // explanation scene.
        stage.clear();

        String first = "This is a " + coinQA.getCoinName() + ". It is worth " + coinQA.getCoinValue();
        String second = "The other side looks like this.";

        // Only id 1 gets the singular "cent." and every other id gets "cents.".
        if (coinQA.getId() == 1) {
            first += " cent.";
        } else {
            first += " cents.";
        }


        // draw 2 coins
        Coin coinFront = new Coin(coinQA.getId());
        coinFront.setSide(1);
        float coinExpWidth = 200f;
        float coinExpHeight = 200f;
        coinFront.setWidth(coinExpWidth);
        coinFront.setHeight(coinExpHeight);
        coinFront.setDrawable(coinFront.getDrawableFrom(coinFront.getId(), coinFront.getSide()));
        // A 200-wide coin at W/2−100 is horizontally centred. The front face sits with its bottom
        // edge at H/2+20 and the back face at y = 20.
        coinFront.setPosition(
                stageWidth / 2 - 100f,
                stageHeight / 2 + 20f);

        Coin coinBack = new Coin(coinQA.getId());
        coinBack.setSide(2);
        coinBack.setWidth(coinExpWidth);
        coinBack.setHeight(coinExpHeight);
        coinBack.setDrawable(coinBack.getDrawableFrom(coinBack.getId(), coinBack.getSide()));
        coinBack.setPosition(
                stageWidth / 2 - 100f,
                20f);

        // Each caption sits 30 units above its coin's top edge. For example, firstY = H/2+250 and
        // secondY = 250.
        float firstY = coinFront.getY() + coinFront.getHeight() + 30f;
        float secondY = coinBack.getY() + coinBack.getHeight() + 30f;

        // This local font shadows the field. The pool still holds four fonts here, because start
        // refilled five and createLabelStyle took one.
        BitmapFont font = arrBitmapFont.random();
        // Sets the scale on the shared font object, so a later createLabelStyle that picks the
        // same font resets it to 0.85.
        font.getData().setScale(.80f, .80f);

        Label.LabelStyle style = new Label.LabelStyle(font, null);

        float startX = 0f;
        Label lText1 = new Label("", style);
        Label lText2 = new Label("", style);

        lText1.setWidth(stageWidth);
        lText1.setWrap(true);
        lText1.setAlignment(Align.bottom);
        // The first caption starts 20 units above the top edge and drops to firstY in 0.25 s.
        lText1.setPosition(startX, stageHeight + 20f);
        lText1.setText(first);

        lText2.setWidth(stageWidth);
        lText2.setWrap(true);
        lText2.setAlignment(Align.bottom);
        // The second caption waits just off the right edge until the delayed task slides it to x =
        // 0.
        lText2.setPosition(stageWidth + 1f, secondY);
        lText2.setText(second);

        stage.addActor(lText1);
        stage.addActor(lText2);
        stage.addActor(coinFront);
        stage.addActor(coinBack);

        // Both coins begin transparent. The front fades in now and the back only when its sentence
        // is spoken.
        coinFront.addAction(Actions.alpha(0f));
        coinBack.addAction(Actions.alpha(0f));
        lText1.addAction(Actions.sequence(
                Actions.moveTo(startX, firstY - 5f, .2f),
                Actions.moveTo(startX, firstY, .05f)
        ));
        coinFront.addAction(Actions.fadeIn(1f));

        game.sound.arrExpCoinValue.get(coinQA.getId()).play();

        // delay1 is when "the other side" part starts: 3.5 s after the explanation clip, or 3.8 s
        // for id 4.
        float delay1 = 3.5f;
        if (coinQA.getId() == 4) {
            delay1 = 3.8f;
        }

        // Slides the second caption in, fades in the back face and plays its clip, all at delay1.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                lText2.addAction(Actions.sequence(
                        Actions.moveTo(-5f, secondY, .1f),
                        Actions.moveTo(0, secondY, .02f)
                ));
                coinBack.addAction(Actions.fadeIn(1f));
                game.sound.the_other_side_looks_like_this.play();
            }
        }, delay1);

        Fireworks fireworks = new Fireworks(stage);

        // The celebration fires at delay1 + 2.3 s, for example at 5.8 s when delay1 is 3.5.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                bear.setHappyBear();
                game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();
                game.sound.firework.play();
                fireworks.spawn(20);
            }
        }, delay1 + 2.3f);

        // The next step is scheduled from delay1 + 2.1 s plus timeFirework, for example 5.6 s +
        // timeFirework when delay1 is 3.5.
        findWhatNextToDo(delay1 + 2.1f + timeFirework, 1);
    }

    /**
     * Runs the inherited handling, then returns false so the touch isn't marked as consumed.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        super.touchDown(x, y, pointer, button);

        return false;
    }

    /**
     * tap and the other gesture callbacks below all return false, so this screen consumes no
     * gesture itself.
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

    @Override
    protected void onBackKeyPress() {
        super.onBackKeyPress();
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    /**
     * Creates the single instance on first use and returns it on every later call.
     */
    public static Screen getInstance() {
        if (instance == null) {
            instance = new StudyCoinNameScreen();
        }
        return instance;
    }

    /**
     * Inner class so it can reach the inherited game field. The stage is built on game.viewport,
     * which sets the stage size read in the constructor.
     */
    class MyStage extends Stage {
        public MyStage() {
            super(game.viewport);
        }
    }
}

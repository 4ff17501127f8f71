/*
 * Runs a narrated, swipe-driven lesson on four coins. The three fields coinId, coinSide and index
 * pick one of five captions per coin, the coin face drawn under it and the clip playSound starts.
 * show clears the stage and calls start, which loads the starting state from
 * game.manager.studyIntroduceCoin, builds the title, caption and coin with staggered fade-ins, and
 * schedules the help hand and a one-time prev/repeat/next hint. A horizontal fling steps the state
 * with setForNext or setForPrev and then animates it with move, and a downward fling replays the
 * current item through drop. On the fifth item (index 4) a Screen4 group shows one dollar's worth
 * of the coin, then taskHappy locks the screen, drops stars or snow and calls findWhatNextToDo.
 * The timer tasks read the same state fields, so dispose and cleanGarbage cancel tasks before
 * references are dropped.
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.common.FontManager;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.CommonUtil;
import com.belviren.coinjunior.object.GameAtlas;
import com.belviren.coinjunior.object.SnowDrop;
import com.belviren.coinjunior.object.StarDrop;
import com.belviren.coinjunior.screen.main.GameParentScreen;

/**
 * One screen object, reached through getInstance; its stage is built once in the constructor and
 * reused, while every show clears and rebuilds all actors on it.
 */
public class StudyIntroduceCoinScreen extends GameParentScreen {

    /**
     * Created on the first getInstance call and not reset in this class, so every later show runs
     * on the same object and the same stage.
     */
    public static StudyIntroduceCoinScreen instance;

    /**
     * Dollar-equivalence group; start creates an empty one so that move and drawScreen4 can remove
     * or clear it before any fifth item has been reached.
     */
    Screen4 screen4;
    /**
     * Loaded by the first Screen4 that finds it null and then shared by every later Screen4, so
     * the bill image is read from disk once while this screen object lives.
     */
    private Texture dollarTexture;
    /**
     * Caption font drawn at random by createLabelStyle; it is replaced on every move or drop, so
     * captions cycle through the pool of coloured fonts.
     */
    private BitmapFont font;
    /**
     * A MyStage on game.viewport; stageWidth and stageHeight are copied from it once, in the
     * constructor.
     */
    private Stage stage;
    private Label.LabelStyle titleLabelStyle;
    /**
     * Heading that starts near the middle and, after t1, shrinks and rises to the top edge.
     */
    private Label labelTitle;
    /**
     * Caption for the current item; its text comes from setLabelText and its height on screen from
     * yLabel.
     */
    private Label labelExplanation;
    private Label.LabelStyle textLabelStyle;

    // --- the hand of the instructor. It appears after 6s if the user does nothing
    Image hand;
    /**
     * handX is set in help so the hand sits 50 units from the right edge; taskHelp slides it left
     * to x = 50 and snaps it back to (handX, handY). handHeight comes from
     * CommonUtil.getActorHeight for the 120 width.
     */
    float handWidth = 120, handHeight, handX, handY = 30;

    /**
     * The single coin of the current item; it is hidden on index 4, where Screen4 shows the coins
     * instead.
     */
    Coin coinQA;
    /**
     * xCoin and yCoin are set in drawCoin and reused by move as the landing point of each slide.
     */
    float coinWidth = 320, coinHeight = 320, xCoin, yCoin;

    /**
     * Holds the heading; setTransform(true) is what lets the scale action in drawLabels shrink it.
     */
    Table tbl;
    float tableWidth;
    float tableHeight;

    /**
     * t1 is the delay before the heading moves and t2 the length of that move; narration and the
     * caption and coin fade-ins all begin at t1 + t2 = 1.5 s.
     */
    float t1;
    float t2;
    /**
     * t3 is the caption and coin fade-in length; t4 is one more second before taskDirection, which
     * therefore fires at 0.8 + 0.7 + 1 + 1 = 3.5 s.
     */
    float t3;
    float t4;
    /**
     * Caption anchor; yLabel is 3/4 of the stage height for items 0 to 3, move raises it for the
     * dollar item, and drop lands the caption on whatever value move last left.
     */
    float xLabel;
    float yLabel;
    /**
     * One list per coin id, each holding five captions read by index; generateData replaces them
     * on every start.
     */
    private Array<String> arr1 = new Array<String>();
    private Array<String> arr2 = new Array<String>();
    private Array<String> arr3 = new Array<String>();
    private Array<String> arr4 = new Array<String>();
    /**
     * Current lesson state. coinId 1 to 4 picks the coin and index 0 to 4 picks the caption; in
     * both navigation tables coinSide is 1 on even indices and 2 on odd ones, so front and back
     * alternate.
     */
    int coinId;
    int coinSide;
    int index;
    /**
     * Copy of the starting state; taskDirection compares against it to tell whether the user has
     * swiped yet.
     */
    int coinIdBk;
    int coinSideBk;
    int indexBk;
    /**
     * The prev/repeat/next hint group built in help; touchDown and taskDirection remove it from
     * the stage.
     */
    Direction direction;
    /**
     * Set in help so the hint is centred on the stage.
     */
    float directionX;
    float directionY;
    /**
     * Scheduled by Screen4.drawCoins for the moment the last coin finishes fading in. It locks the
     * screen, stops the help hand, drops stars for pennies, dimes and any other id, or snow for
     * nickels and quarters, for du = 4 s, then switches the bear to happy.
     */
    Timer.Task taskHappy = new Timer.Task() {
        @Override
        public void run() {
            lockScreen();
            hideActionBar();
            taskHelp.cancel();
            du = 4;
            switch (coinId) {
                case 1:
                    new StarDrop(stage, game).spawn(du, 0.067f);
                    break;
                case 2:
                    new SnowDrop(stage, game).spawn(du, 0.067f);
                    break;
                case 3:
                    new StarDrop(stage, game).spawn(du, 0.067f);
                    break;
                case 4:
                    new SnowDrop(stage, game).spawn(du, 0.067f);
                    break;
                default:
                    new StarDrop(stage, game).spawn(du, 0.067f);
                    break;
            }
            // Delay is du + 0.3 = 4.3 s, so the follow-up starts just after the 4 s drop effect
            // ends.
            findWhatNextToDo(du + 0.3f, 1);
            bear.setHappyBear();
        }
    };
    /**
     * Repeats every 6 s once help or touchDown schedules it; it does nothing while the hint group
     * is showing, so the hand and the hint never appear together.
     */
    Timer.Task taskHelp = new Timer.Task() {
        @Override
        public void run() {
            if (direction.isVisible()) {
                return;
            }
            hand.setVisible(true);
            // The hand glides from handX to x = 50 over 1.8 s, a right-to-left swipe, which is the
            // fling direction for the next item; the trailing action hides it and puts it back so
            // each repeat starts from the same place.
            hand.addAction(Actions.sequence(
                    Actions.moveTo(50, handY, 1.8f),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            hand.setVisible(false);
                            hand.setPosition(handX, handY);
                            return true;
                        }
                    }
            ));
        }
    };
    /**
     * Fires once, 3.5 s after help runs. If the state still equals the starting backup, no swipe
     * has happened, so the hint fades in and the caption and coin dim to alpha 0.3, which
     * touchDown later undoes; otherwise the hint is taken off the stage.
     */
    Timer.Task taskDirection = new Timer.Task() {
        @Override
        public void run() {
            if (coinId == coinIdBk && coinSide == coinSideBk && index == indexBk) {
                direction.setVisible(true);
                direction.addAction(Actions.sequence(
                        Actions.alpha(0),
                        Actions.alpha(1, 0.5f)
                        ));
                labelExplanation.addAction(Actions.alpha(0.3f, 0.5f));
                coinQA.addAction(Actions.alpha(0.3f, 0.5f));
            } else {
                direction.setVisible(false);
                direction.remove();
            }
        }
    };
    /**
     * Effect length in seconds for taskHappy, which sets it back to 4 before each use.
     */
    private float du = 4;
    /**
     * Most recent narration clip, kept so stopSound and dispose can stop it.
     */
    Sound curSound;
    /**
     * Second clip of the dime-back narration; playSound starts it 5.3 s after the first clip.
     */
    Timer.Task taskPlayStudy3_ = new Timer.Task() {
        @Override
        public void run() {
            curSound = game.sound.study3_is_on_the_back_of_the_dime;
            curSound.play();
        }
    };
    /**
     * Second clip of the quarter-back narration; playSound starts it 3.7 s after the first clip.
     */
    Timer.Task taskPlayStudy4_ = new Timer.Task() {
        @Override
        public void run() {
            curSound = game.sound.study4_it_is_an_eagle_with_its_wings_spread_out;
            curSound.play();
        }
    };

    /**
     * constructor
     */
    public StudyIntroduceCoinScreen() {
        // MyStage is an inner class that needs game, so the stage is made here, once for the life
        // of the single screen object.
        this.stage = new MyStage();
        stageWidth = stage.getWidth();
        stageHeight = stage.getHeight();
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public void show() {
        super.show();

        // Removes the actors left from the previous visit, because start adds a fresh set each
        // time.
        stage.clear();

        start();
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void hide() {
        super.hide();
        // Hiding also tears down, so the next show goes through start from scratch.
        dispose();
    }

    /**
     * release memory
     */
    @Override
    public void dispose() {
        // Only references, running audio and pending tasks are dropped; the stage and
        // dollarTexture stay with the screen object for the next show.
        btnGameSound = null;
        font = null;
        arrBitmapFont = null;
        taskHelp.cancel();
        taskDirection.cancel();
        taskPlayStudy3_.cancel();
        taskPlayStudy4_.cancel();
        if (curSound != null) {
            curSound.stop();
        }
        game.sound.kids_cheer.stop();
        coinQA = null;
        direction = null;
        hand = null;
        screen4 = null;
        labelExplanation = null;
        labelTitle = null;
    }
    //---------------------------------------------------------------------------------------------

    /**
     * start here
     */
    public void start() {
        // Order matters: generateData must set the state and the font pool before drawLabels and
        // drawCoin read them, and help follows drawLabels because it uses t1 to t4 to schedule
        // taskDirection.
        setupGameSound();
        lockScreen();
        bear.isBearOn = true;
        generateData();
        drawLabels();
        // Narration and openScreen wait t1 + t2 = 1.5 s, the moment the heading has finished
        // moving and the caption and coin begin to fade in.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                playSound();
                openScreen();
            }
        }, t1 + t2);

        drawCoin();

        // ---
        screen4 = new Screen4();
        // Placed and added, but drawCoins is not called, so it shows nothing yet; it exists so
        // that move and drawScreen4 have a group to remove or clear. It is centred 50 units right
        // of the middle and in the lower 6/7 of the height, 20 units lower.
        screen4.setPosition(
                stageWidth / 2 - screen4.groupWidth / 2 + 50,
                (stageHeight * (6 / 7f)) / 2 - screen4.groupHeight / 2 - 20
        );
        stage.addActor(screen4);

        help();

        drawBar();
    }

    /**
     * to generate data
     * the data is for coinId in range (1, 4)
     */
    private void generateData() {
        // drawCourseInfo reports whether course info was drawn; game info is drawn only when it
        // was not, and only after setupValues has filled the starting state.
        initBitmapFont();
        boolean hasInfo = drawCourseInfo();

        // The starting coin, side and caption index come from the shared manager, not from this
        // screen.
        game.manager.studyIntroduceCoin.setupValues();

        coinId = game.manager.studyIntroduceCoin.coinId;
        coinSide = game.manager.studyIntroduceCoin.coinSide;
        index = game.manager.studyIntroduceCoin.index;

        if (!hasInfo) {
            drawGameInfo();
        }

        // Backup read by taskDirection to detect the first swipe.
        coinIdBk = coinId;
        coinSideBk = coinSide;
        indexBk = index;

        // New arrays on every start, so repeated shows do not append a second copy of each
        // caption.
        arr1 = new Array<String>();
        arr2 = new Array<String>();
        arr3 = new Array<String>();
        arr4 = new Array<String>();

        // Each list must keep this order, because index selects by position: 0 names the coin, 1
        // its value, 2 the front, 3 the back and 4 the dollar equivalence, matching the branches
        // in playSound.
        arr1.add("This is a penny.");
        arr1.add("A penny is worth 1 cent.");
        arr1.add("President Abraham Lincoln is on the front of the penny.");
        arr1.add("The Lincoln Memorial is on the back of the penny.");
        arr1.add("100 pennies equal 1 dollar.");

        arr2.add("This is a nickel.");
        arr2.add("A nickel is worth 5 cents.");
        arr2.add("President Thomas Jefferson is on the front of the nickel.");
        arr2.add("President Thomas Jefferson's house, the Monticello, is on the back of the nickel.");
        arr2.add("20 nickels equal 1 dollar.");

        arr3.add("This is a dime.");
        arr3.add("A dime is worth 10 cents.");
        arr3.add("President Franklin Roosevelt is on the front of the dime.");
        arr3.add("A torch with an olive branch to the left and an oak branch to the right is on the back of the dime.");
        arr3.add("10 dimes equal 1 dollar.");

        arr4.add("This is a quarter.");
        arr4.add("A quarter is worth 25 cents.");
        arr4.add("President George Washington is on the front of the quarter.");
        arr4.add("The President Coat of Arms is on the back of the quarter. It is an eagle with its wings spread out.");
        arr4.add("4 quarters equal 1 dollar.");
    }
    //---------------------------------------------------------------------------------------------

    /**
     * Initialize bitmap font
     */
    @Override
    public void initBitmapFont() {
        // Refills the pool of five text fonts that createLabelStyle draws from without
        // replacement; the scale is reset to 1 because these are shared FontManager fonts and
        // scale is a property of the font itself.
        arrBitmapFont = new Array<BitmapFont>();
        arrBitmapFont.add(FontManager.fontTextBlue);
        arrBitmapFont.add(FontManager.fontTextGreen);
        arrBitmapFont.add(FontManager.fontTextPink);
        arrBitmapFont.add(FontManager.fontTextPurple);
        arrBitmapFont.add(FontManager.fontTextYellow);

        for (BitmapFont f : arrBitmapFont) {
            f.getData().setScale(1f);
        }
    }
    //---------------------------------------------------------------------------------------------

    private void createLabelStyle() {
        // Linear filtering and a 1.10 scale are applied to the shared title font every time a
        // style is built.
        FontManager.fontTitle.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        FontManager.fontTitle.getData().setScale(1.10f);

        titleLabelStyle = new Label.LabelStyle(FontManager.fontTitle, null);

        // The picked font leaves the pool, so the next call picks a different one; once five calls
        // have emptied it, initBitmapFont refills it, so each font is used once per round of five
        // captions.
        font = arrBitmapFont.random();
        arrBitmapFont.removeValue(font, true);

        textLabelStyle = new Label.LabelStyle(font, null);

        if (arrBitmapFont.size == 0) {
            initBitmapFont();
        }
    }

    /**
     * After t1 the heading shrinks to 0.7 and rises by stageHeight/2 - tableHeight/2 - 55 over t2.
     * Starting at y = stageHeight/2 + 40, it ends with its bottom at stageHeight - tableHeight/2 -
     * 15, so its centre sits 15 units below the top edge.
     */
    private void drawLabels() {
        t1 = 0.8f;
        t2 = 0.7f;
        t3 = 1f;
        t4 = 1f;
        xLabel = 60;
        yLabel = stageHeight * 3 / 4;

        createLabelStyle();

        // Leaves a 60-unit margin on each side; the caption uses the same width.
        tableWidth = stage.getWidth() - 2 * xLabel;
        tableHeight = FontManager.fontTitle.getData().lineHeight;
        labelTitle = new Label("", titleLabelStyle);
        labelTitle.setWidth(tableWidth);
        labelTitle.setHeight(tableHeight);
        labelTitle.setWrap(true);
        labelTitle.setAlignment(Align.bottom);
        labelTitle.setText("Learning Coins");

        tbl = new Table();
        tbl.setSize(tableWidth, tableHeight);
        tbl.setPosition(xLabel, stageHeight / 2 + 40);
        tbl.add(labelTitle).fill().expand();
        tbl.setTransform(true);

        stage.addActor(tbl);
        // Origin at the centre so scaleTo shrinks the heading around its middle instead of its
        // lower-left corner; it is set after setSize so the centre is known.
        tbl.setOrigin(tbl.getWidth() / 2, tbl.getHeight() / 2);
        tbl.addAction(Actions.sequence(
                Actions.delay(t1),
                Actions.parallel(
                        Actions.scaleTo(0.7f, 0.7f, t2),
                        Actions.moveBy(0, stageHeight / 2 - tableHeight / 2 - 40 - 15, t2)
                )
        ));

        // The caption starts at alpha 0 and fades in over t3 after t1 + t2, in step with the coin.
        labelExplanation = new Label("", textLabelStyle);
        labelExplanation.setPosition(xLabel, yLabel);
        labelExplanation.setWidth(stage.getWidth() - 2 * xLabel);
        labelExplanation.setWrap(true);
        labelExplanation.setAlignment(Align.center);
        setLabelText();

        stage.addActor(labelExplanation);
        labelExplanation.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.delay(t1 + t2),
                Actions.alpha(1, t3)
        ));
    }

    /**
     * index must be 0 to 4, since Array.get throws for a position past the end; a coinId outside 1
     * to 4 leaves the previous text in place.
     */
    private void setLabelText() {
        switch (coinId) {
            case 1:
                labelExplanation.setText(arr1.get(index));
                break;
            case 2:
                labelExplanation.setText(arr2.get(index));
                break;
            case 3:
                labelExplanation.setText(arr3.get(index));
                break;
            case 4:
                labelExplanation.setText(arr4.get(index));
                break;
        }
    }

    /**
     * The coin is centred horizontally, x = (stageWidth - 320) / 2, with its bottom 70 units up;
     * it fades in on the same schedule as the caption.
     */
    private void drawCoin() {
        xCoin = stageWidth / 2 - coinWidth / 2;
        yCoin = 70;

        coinQA = new Coin(coinId);
        coinQA.setSide(coinSide);
        coinQA.setSize(coinWidth, coinHeight);

        coinQA.setPosition(xCoin, yCoin);
        // The image is looked up from the coin's id and side and set explicitly; move and drop
        // repeat this step after changing the state.
        coinQA.setDrawable(coinQA.getDrawableFrom(coinQA.getId(), coinQA.getSide()));
        stage.addActor(coinQA);

        coinQA.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.delay(t1 + t2),
                Actions.alpha(1, t3)
        ));
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * draw the coins that add up to one dollar, shown on the last item of a coin
     */
    private void drawScreen4() {
        // The old group is emptied and replaced by a new one, whose constructor rereads coinId and
        // coinSide so the grid matches the item just reached. Offsets per coin nudge the grid;
        // only the dime grid is centred on the full stage height rather than the lower 6/7.
        screen4.clear();
        screen4 = new Screen4();
        float mul = 6 / 7f;
        switch (coinId) {
            case 1:
                screen4.setPosition(
                        stageWidth / 2 - screen4.groupWidth / 2 + 70,
                        (stageHeight * mul) / 2 - screen4.groupHeight / 2 - 20
                );
                break;
            case 2:
                screen4.setPosition(
                        stageWidth / 2 - screen4.groupWidth / 2 + 70,
                        (stageHeight * mul) / 2 - screen4.groupHeight / 2 + 10
                );
                break;
            case 3:
                screen4.setPosition(
                        stageWidth / 2 - screen4.groupWidth / 2,
                        stageHeight / 2 - screen4.groupHeight / 2
                );
                break;
            case 4:
                screen4.setPosition(
                        stageWidth / 2 - screen4.groupWidth / 2 + 30,
                        (stageHeight * mul) / 2 - screen4.groupHeight / 2 + 10
                );
                break;
        }
        stage.addActor(screen4);
        // Starts the staggered fade-in, which ends by scheduling taskHappy.
        screen4.drawCoins();
    }
    // ---------------------------------------------------------------------------------------------

    /**
     * draw help
     */
    private void help() {
        // The hand starts hidden at the lower right and is shown only by taskHelp.
        hand = new Image(GameAtlas.AtlasCommon.findRegion("hand"));
        handHeight = CommonUtil.getActorHeight(hand, handWidth);
        hand.setSize(handWidth, handHeight);
        handX = stageWidth - hand.getWidth() - 50;
        hand.setPosition(handX, handY);
        hand.setVisible(false);
        stage.addActor(hand);

        // Scheduled only if not already pending: the first run comes after 6 s, then every 6 s
        // until touchDown restarts it or a cleanup cancels it.
        if (!taskHelp.isScheduled()) {
            Timer.schedule(taskHelp, 6, 6);
        }

        // ---
        direction = new Direction();
        // Centred on the stage using the width and height that the Direction constructor computed.
        directionX = stageWidth / 2 - direction.width / 2;
        directionY = stageHeight / 2 - direction.height / 2;
        direction.setPosition(directionX, directionY);
        direction.setVisible(false);
        stage.addActor(direction);
        if (!taskDirection.isScheduled()) {
            // Runs once, after the heading move, the caption fade-in and one extra second.
            Timer.schedule(taskDirection, t1 + t2 + t3 + t4);
        }

    }

    /**
     * Three hint images in a row: prev and next scaled to 220 wide, repeat scaled to 220 tall,
     * with 180 units between them. Width is 220 + 180 + repeat width + 180 + 220; if repeat came
     * out 200 wide, that is 1000. Height is repeat's; prev and next sit so their tops are 30 below
     * repeat's top.
     */
    class Direction extends Group {
        float width, height;
        float len = 220;
        float dis = 180;
        Image prev = new Image(GameAtlas.AtlasCommon.findRegion("prev"));
        Image repeat = new Image(GameAtlas.AtlasCommon.findRegion("repeat"));
        Image next = new Image(GameAtlas.AtlasCommon.findRegion("next"));

        public Direction() {
            prev.setSize(len, CommonUtil.getActorHeight(prev, len));
            repeat.setSize(CommonUtil.getActorWidth(repeat, len), len);
            next.setSize(len, CommonUtil.getActorHeight(next, len));

            prev.setPosition(0, repeat.getHeight() - prev.getHeight() - 30);
            repeat.setPosition(prev.getWidth() + dis, 0);
            next.setPosition(prev.getWidth() + dis + repeat.getWidth() + dis, repeat.getHeight() - next.getHeight() - 30);

            width = prev.getWidth() + dis + repeat.getWidth() + dis + next.getWidth();
            height = repeat.getHeight();
            setWidth(width);
            setHeight(height);

            addActor(prev);
            addActor(repeat);
            addActor(next);
        }
    }

    // ----------------------------------------------------------------------------------

    /**
     * m = 1: slide right to the previous item
     * m = -1: slide left to the next item
     */
    private void move(final int m) {
        // setForNext or setForPrev has already changed the state, so the mid-animation actions
        // read the new item. For m = -1 the caption moves from xLabel to xLabel - W in 0.1 s, is
        // restyled and jumped to xLabel + W, then slides back by -W to land on xLabel; the coin
        // takes the same path, and narration starts only after the caption lands.
        labelExplanation.addAction(Actions.sequence(
                Actions.moveBy(stageWidth * m, 0, 0.1f),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        createLabelStyle();
                        labelExplanation.setStyle(textLabelStyle);
                        setLabelText();
                        // The dollar item raises the caption to 6/7 of the height, above the area
                        // drawScreen4 fits the grid into, and 20 higher still for the 100-penny
                        // grid.
                        if (index == 4 && coinId == 1) {
                            yLabel = stageHeight * (6 / 7f) + 20;
                        } else if (index == 4) {
                            yLabel = stageHeight * (6 / 7f);
                        } else {
                            yLabel = stageHeight * 3 / 4;
                        }
                        // Jumping to the opposite side makes the second slide enter from the edge
                        // the first one left by.
                        labelExplanation.setPosition(xLabel - m * stageWidth, yLabel);
                        return true;
                    }
                },
                Actions.moveBy(stageWidth * m, 0, 0.1f),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        playSound();
                        return true;
                    }
                }
        ));

        coinQA.addAction(Actions.sequence(
                Actions.moveBy(stageWidth * m, 0, 0.1f),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        coinQA.setId(coinId);
                        coinQA.setSide(coinSide);
                        coinQA.setDrawable(coinQA.getDrawableFrom(coinQA.getId(), coinQA.getSide()));
                        coinQA.setPosition(xCoin - m * stageWidth, yCoin);
                        // Hidden on the dollar item, where the Screen4 grid replaces the single
                        // coin.
                        if (index == 4) {
                            coinQA.setVisible(false);
                        } else {
                            coinQA.setVisible(true);
                        }
                        return true;
                    }
                },
                Actions.moveBy(stageWidth * m, 0, 0.1f)
        ));

        // Runs at once, not after the slide, so the grid appears while the caption is still
        // moving. Leaving index 4 cancels any pending celebration, stops the cheer and takes the
        // grid off the stage.
        if (index == 4) {
            drawScreen4();
        } else {
            taskHappy.cancel();
            game.sound.kids_cheer.stop();
            screen4.remove();
        }
    }
    //---------------------------------------------------------------------------------------------

    /**
     * drop
     */
    private void drop() {
        // Replays the current item without changing state. The caption fades out, takes a new
        // font, is placed 20 units above the top edge, falls to yLabel - 10 and settles at yLabel
        // over 0.15 s, and then narration restarts; the coin fades out and back in with its image
        // refreshed.
        labelExplanation.addAction(Actions.sequence(
                Actions.fadeOut(0.15f),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        createLabelStyle();
                        labelExplanation.setStyle(textLabelStyle);
                        setLabelText();
                        labelExplanation.setPosition(xLabel, stageHeight + 20);
                        return true;
                    }
                },
                Actions.alpha(1),
                Actions.sequence(
                        Actions.moveTo(xLabel, yLabel - 10, 0.1f),
                        Actions.moveTo(xLabel, yLabel, 0.05f)
                ),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        playSound();
                        return true;
                    }
                }
        ));

        coinQA.addAction(Actions.sequence(
                Actions.fadeOut(0.15f),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        coinQA.setId(coinId);
                        coinQA.setSide(coinSide);
                        coinQA.setDrawable(coinQA.getDrawableFrom(coinQA.getId(), coinQA.getSide()));

                        return true;
                    }
                },
                Actions.fadeIn(0.15f)
        ));

        // On the dollar item the grid is rebuilt, which replays its fade-in and schedules
        // taskHappy again; the pending celebration is cancelled first.
        if (index == 4) {
            taskHappy.cancel();
            game.sound.kids_cheer.stop();
            drawScreen4();
        }
    }

    /**
     * Steps forward through a fixed order of 20 states: each coin runs index 0 to 4 with side 1,
     * 2, 1, 2, 1, and index 4 of coin n leads to index 0 of coin n + 1. Coin 4, index 4 has an
     * empty branch, and any triple not listed is left unchanged. fling never calls this at index
     * 4, so only the steps within one coin are reached from there.
     */
    private void setForNext() {
        if (coinId == 1 && coinSide == 1 && index == 0) {
            coinId = 1;
            coinSide = 2;
            index = 1;
        } else if (coinId == 1 && coinSide == 2 && index == 1) {
            coinId = 1;
            coinSide = 1;
            index = 2;
        } else if (coinId == 1 && coinSide == 1 && index == 2) {
            coinId = 1;
            coinSide = 2;
            index = 3;
        } else if (coinId == 1 && coinSide == 2 && index == 3) {
            coinId = 1;
            coinSide = 1;
            index = 4;
        } else if (coinId == 1 && coinSide == 1 && index == 4) {
            coinId = 2;
            coinSide = 1;
            index = 0;
        } else if (coinId == 2 && coinSide == 1 && index == 0) {
            coinId = 2;
            coinSide = 2;
            index = 1;
        } else if (coinId == 2 && coinSide == 2 && index == 1) {
            coinId = 2;
            coinSide = 1;
            index = 2;
        } else if (coinId == 2 && coinSide == 1 && index == 2) {
            coinId = 2;
            coinSide = 2;
            index = 3;
        } else if (coinId == 2 && coinSide == 2 && index == 3) {
            coinId = 2;
            coinSide = 1;
            index = 4;
        } else if (coinId == 2 && coinSide == 1 && index == 4) {
            coinId = 3;
            coinSide = 1;
            index = 0;
        } else if (coinId == 3 && coinSide == 1 && index == 0) {
            coinId = 3;
            coinSide = 2;
            index = 1;
        } else if (coinId == 3 && coinSide == 2 && index == 1) {
            coinId = 3;
            coinSide = 1;
            index = 2;
        } else if (coinId == 3 && coinSide == 1 && index == 2) {
            coinId = 3;
            coinSide = 2;
            index = 3;
        } else if (coinId == 3 && coinSide == 2 && index == 3) {
            coinId = 3;
            coinSide = 1;
            index = 4;
        } else if (coinId == 3 && coinSide == 1 && index == 4) {
            coinId = 4;
            coinSide = 1;
            index = 0;
        } else if (coinId == 4 && coinSide == 1 && index == 0) {
            coinId = 4;
            coinSide = 2;
            index = 1;
        } else if (coinId == 4 && coinSide == 2 && index == 1) {
            coinId = 4;
            coinSide = 1;
            index = 2;
        } else if (coinId == 4 && coinSide == 1 && index == 2) {
            coinId = 4;
            coinSide = 2;
            index = 3;
        } else if (coinId == 4 && coinSide == 2 && index == 3) {
            coinId = 4;
            coinSide = 1;
            index = 4;
        } else if (coinId == 4 && coinSide == 1 && index == 4) {
        }
    }

    /**
     * Mirror of setForNext, one state back; coin 1, index 0 stays where it is.
     */
    private void setForPrev() {
        if (coinId == 1 && coinSide == 1 && index == 0) {

        } else if (coinId == 1 && coinSide == 2 && index == 1) {
            coinId = 1;
            coinSide = 1;
            index = 0;
        } else if (coinId == 1 && coinSide == 1 && index == 2) {
            coinId = 1;
            coinSide = 2;
            index = 1;
        } else if (coinId == 1 && coinSide == 2 && index == 3) {
            coinId = 1;
            coinSide = 1;
            index = 2;
        } else if (coinId == 1 && coinSide == 1 && index == 4) {
            coinId = 1;
            coinSide = 2;
            index = 3;
        } else if (coinId == 2 && coinSide == 1 && index == 0) {
            coinId = 1;
            coinSide = 1;
            index = 4;
        } else if (coinId == 2 && coinSide == 2 && index == 1) {
            coinId = 2;
            coinSide = 1;
            index = 0;
        } else if (coinId == 2 && coinSide == 1 && index == 2) {
            coinId = 2;
            coinSide = 2;
            index = 1;
        } else if (coinId == 2 && coinSide == 2 && index == 3) {
            coinId = 2;
            coinSide = 1;
            index = 2;
        } else if (coinId == 2 && coinSide == 1 && index == 4) {
            coinId = 2;
            coinSide = 2;
            index = 3;
        } else if (coinId == 3 && coinSide == 1 && index == 0) {
            coinId = 2;
            coinSide = 1;
            index = 4;
        } else if (coinId == 3 && coinSide == 2 && index == 1) {
            coinId = 3;
            coinSide = 1;
            index = 0;
        } else if (coinId == 3 && coinSide == 1 && index == 2) {
            coinId = 3;
            coinSide = 2;
            index = 1;
        } else if (coinId == 3 && coinSide == 2 && index == 3) {
            coinId = 3;
            coinSide = 1;
            index = 2;
        } else if (coinId == 3 && coinSide == 1 && index == 4) {
            coinId = 3;
            coinSide = 2;
            index = 3;
        } else if (coinId == 4 && coinSide == 1 && index == 0) {
            coinId = 3;
            coinSide = 1;
            index = 4;
        } else if (coinId == 4 && coinSide == 2 && index == 1) {
            coinId = 4;
            coinSide = 1;
            index = 0;
        } else if (coinId == 4 && coinSide == 1 && index == 2) {
            coinId = 4;
            coinSide = 2;
            index = 1;
        } else if (coinId == 4 && coinSide == 2 && index == 3) {
            coinId = 4;
            coinSide = 1;
            index = 2;
        } else if (coinId == 4 && coinSide == 1 && index == 4) {
            coinId = 4;
            coinSide = 2;
            index = 3;
        }
    }

    /**
     * Holds one dollar's worth of the current coin (100, 20, 10 or 4 coins), an equals sign and a
     * dollar bill. Coin size comes from a fraction of the stage height, the group width is capped
     * at stageWidth - 80, and the bill takes whatever width is left.
     */
    class Screen4 extends Group {

        Array<Coin> arrCoinQA;
        float groupHeight;
        float groupWidth;
        float padding = 20;
        float delta;
        float coinW;
        float coinH;
        Image equal = new Image(GameAtlas.AtlasUI.findRegion("equal"));
        float equalWidth = 50;
        /**
         * Keeps the atlas image's aspect ratio at a width of 50.
         */
        float equalHeight = equalWidth * equal.getHeight() / equal.getWidth();
        Image dollar;
        /**
         * Starting width only; the constructor recomputes it so the bill absorbs any width lost to
         * the cap.
         */
        float dollarWidth = 365;
        float dollarHeight;
        int number;

        public Screen4() {
            equal.setSize(equalWidth, equalHeight);
            equal.addAction(Actions.alpha(0));

            // Pennies with a stage height of 700: coinW = (500 - 27) / 10 = 47.3, groupHeight =
            // 473 + 27 = 500, groupWidth = 473 + 27 + 50 + 365 + 40 = 955. On a 1000-wide stage
            // the 920 cap applies and dollarWidth = 920 - 500 - 50 - 40 = 330.
            switch (coinId) {
                case 1:
                    number = 100;
                    arrCoinQA = new Array<Coin>(number);
                    delta = 3;
                    coinW = (stageHeight * (5 / 7f) - 9 * delta) / 10;
                    coinH = coinW;
                    groupHeight = 10 * coinH + 9 * delta;
                    groupWidth = 10 * coinW + 9 * delta + equalWidth + dollarWidth + 2 * padding;
                    groupWidth = Math.min(groupWidth, stageWidth - 80);
                    dollarWidth = groupWidth - 10 * coinW - 9 * delta - equalWidth - 2 * padding;
                    break;
                case 2:
                    number = 20;
                    arrCoinQA = new Array<Coin>(number);
                    delta = 5;
                    // Nickels: four rows of five, sized so the four rows fill 4/7 of the stage
                    // height.
                    coinW = (stageHeight * (4 / 7f) - 3 * delta) / 4;
                    coinH = coinW;
                    groupHeight = 4 * coinH + 3 * delta;
                    groupWidth = 5 * coinW + 4 * delta + equalWidth + dollarWidth + 2 * padding;
                    groupWidth = Math.min(groupWidth, stageWidth - 80);
                    dollarWidth = groupWidth - 5 * coinW - 4 * delta - equalWidth - 2 * padding;
                    break;
                case 3:
                    number = 10;
                    arrCoinQA = new Array<Coin>(number);
                    delta = 5;
                    // Dimes: two rows of five, sized so the two rows fill 2.5/7 of the stage
                    // height.
                    coinW = (stageHeight * (2.5f / 7) - 1 * delta) / 2;
                    coinH = coinW;
                    groupHeight = 2 * coinH + 1 * delta;
                    groupWidth = 5 * coinW + 4 * delta + equalWidth + dollarWidth + 2 * padding;
                    groupWidth = Math.min(groupWidth, stageWidth - 80);
                    dollarWidth = groupWidth - 5 * coinW - 4 * delta - equalWidth - 2 * padding;
                    break;
                case 4:
                    number = 4;
                    arrCoinQA = new Array<Coin>(number);
                    delta = 5;
                    // Quarters: two rows of two, sized so the two rows fill 4/7 of the stage
                    // height.
                    coinW = (stageHeight * (4 / 7f) - 1 * delta) / 2;
                    coinH = coinW;
                    groupHeight = 2 * coinH + 1 * delta;
                    groupWidth = 2 * coinW + 1 * delta + equalWidth + dollarWidth + 2 * padding;
                    groupWidth = Math.min(groupWidth, stageWidth - 80);
                    dollarWidth = groupWidth - 2 * coinW - 1 * delta - equalWidth - 2 * padding;
                    break;
            }

            // ---
            if (dollarTexture == null) {
                // Created only if no earlier Screen4 has loaded it.
                dollarTexture = new Texture(Gdx.files.internal("other_tinified/one_dollar_bill_obverse.jpg"));
            }
            dollar = new Image(dollarTexture);
            // The bill height keeps the texture's aspect ratio at the computed width.
            dollarHeight = dollarWidth * dollar.getHeight() / dollar.getWidth();
            dollar.setSize(dollarWidth, dollarHeight);
            dollar.addAction(Actions.alpha(0));

            // Every coin, like the bill and the equals sign, starts at alpha 0; drawCoins fades
            // them in.
            for (int i = 0; i < number; ++i) {
                Coin coin = new Coin(coinId);
                coin.setSide(coinSide);
                coin.setSize(coinW, coinH);
                coin.setDrawable(coin.getDrawableFrom(coin.getId(), coin.getSide()));
                coin.addAction(Actions.alpha(0));
                arrCoinQA.add(coin);
            }
        }

        /**
         * lay the coins out along a path (a spiral for pennies, rows otherwise),
         * then show "=" and the dollar bill to their right
         */
        private void drawCoins() {
            // All positions are first collected into x and y and then applied; sw is the width of
            // the coin block, used to put the equals sign and bill to its right.
            Array<Float> x = new Array<Float>(number);
            Array<Float> y = new Array<Float>(number);
            Float sw = 0f;
            float xx;
            float yy;
            float xt;
            float yt;

            switch (coinId) {
                // Pennies walk clockwise inward from the top-left cell of a 10 by 10 grid; a turn
                // set after coin i applies from coin i + 1. Coins 0 to 9 fill the top row, 10 to
                // 18 go down, 19 to 27 go left, 28 to 35 go up, and the runs keep shrinking by one
                // every two turns until coin 99 lands one cell left of coin 98: 10 + 2 × (9 + 8 +
                // ... + 1) = 100.
                case 1:
                    xx = 0;
                    yy = (coinH + delta) * 9;
                    xt = (coinW + delta);
                    yt = 0;
                    sw = coinW * 10 + delta * 9;

                    for (int i = 0; i < number; ++i) {
                        x.add(xx);
                        y.add(yy);

                        if (i == 9 || i == 43 || i == 69 || i == 87 || i == 97) {
                            xt = 0;
                            yt = -(coinH + delta);
                        } else if (i == 18 || i == 50 || i == 74 || i == 90 || i == 98) {
                            xt = -(coinW + delta);
                            yt = 0;
                        } else if (i == 27 || i == 57 || i == 79 || i == 93) {
                            xt = 0;
                            yt = coinH + delta;
                        } else if (i == 35 || i == 63 || i == 83 || i == 95) {
                            xt = (coinW + delta);
                            yt = 0;
                        }
                        xx = xx + xt;
                        yy = yy + yt;
                    }
                    break;

                // Nickels snake over four rows of five: right along the top, one step down, back
                // left, down, right, down, left. Coin 4 is thus above coin 5 and coin 9 above coin
                // 10.
                case 2:
                    xx = 0;
                    yy = (coinH + delta) * 3;
                    xt = (coinW + delta);
                    yt = 0;
                    sw = coinW * 5 + delta * 4;

                    for (int i = 0; i < number; ++i) {
                        x.add(xx);
                        y.add(yy);

                        if (i == 4 || i == 9 || i == 14) {
                            xt = 0;
                            yt = -(coinH + delta);
                        } else if (i == 5 || i == 15) {
                            xt = -(coinW + delta);
                            yt = 0;
                        } else if (i == 10) {
                            xt = (coinW + delta);
                            yt = 0;
                        }
                        xx = xx + xt;
                        yy = yy + yt;
                    }
                    sw = coinW * 5 + delta * 4;
                    break;

                // Dimes: the top row of five first; after coin 4 the cursor jumps to the
                // bottom-left cell for the second row.
                case 3:
                    xx = 0;
                    yy = (coinH + delta) * 1;
                    xt = (coinW + delta);
                    yt = 0;
                    sw = coinW * 5 + delta * 4;

                    for (int i = 0; i < number; ++i) {
                        x.add(xx);
                        y.add(yy);

                        if (i == 4) {
                            xx = 0;
                            yy = 0;
                        } else {
                            xx = xx + xt;
                            yy = yy + yt;
                        }
                    }
                    break;

                // Quarters: two on top, then after coin 1 the cursor jumps to the bottom-left cell
                // for the other two.
                case 4:
                    xx = 0;
                    yy = (coinH + delta) * 1;
                    xt = (coinW + delta);
                    yt = 0;
                    sw = coinW * 2 + delta * 1;
                    for (int i = 0; i < number; ++i) {
                        x.add(xx);
                        y.add(yy);

                        if (i == 1) {
                            xx = 0;
                            yy = 0;
                        } else {
                            xx = xx + xt;
                            yy = yy + yt;
                        }
                    }
                    break;
            }

            // Stagger between coins: 0.03 s for pennies, 0.125 s for nickels, 0.25 s for dimes and
            // 0.625 s for quarters. The grid therefore takes number × sp = 3 s for pennies and 2.5
            // s for the others.
            float sp = 0.03f;

            if (coinId == 3) {
                sp = 0.250f;
            }
            if (coinId == 4) {
                sp = 0.625f;
            }
            if (coinId == 2) {
                sp = 0.125f;
            }

            for (int i = 0; i < number; ++i) {
                arrCoinQA.get(i).setPosition(x.get(i), y.get(i));
                addActor(arrCoinQA.get(i));
                // Coin i waits i × sp and then fades in over sp, so the last coin finishes at
                // number × sp, the delay used for taskHappy.
                arrCoinQA.get(i).addAction(Actions.delay(i * sp, Actions.fadeIn(sp)));
            }

            // The equals sign sits one padding right of the coin block, the bill one more padding
            // beyond it, both centred vertically. They fade in one second after drawing starts,
            // apart from the coin stagger.
            equal.setPosition(padding + sw, groupHeight / 2 - equalHeight / 2);
            dollar.setPosition(sw + padding + equalWidth + padding, groupHeight / 2 - dollarHeight / 2);
            equal.addAction(Actions.delay(1, Actions.fadeIn(1)));
            dollar.addAction(Actions.delay(1, Actions.fadeIn(1)));
            addActor(equal);
            addActor(dollar);

            Timer.schedule(taskHappy, number * sp);
        }
    }
    // ---------------------------------------------------------------------------------------------

    /**
     * play sound
     */
    private void playSound() {
        // Plays the clip matching the exact (coinId, coinSide, index) triple; a triple no branch
        // lists plays nothing. curSound keeps the clip so it can be stopped.
        if (coinId == 1 && coinSide == 1 && index == 0) {
            curSound = game.sound.study1_this_is_a_penny;
            curSound.play();
        } else if (coinId == 1 && coinSide == 2 && index == 1) {
            curSound = game.sound.study1_a_penny_is_worth_1_cent;
            curSound.play();
        } else if (coinId == 1 && coinSide == 1 && index == 2) {
            curSound = game.sound.study1_president_abraham_lincoln_is_on_the_front_of_the_penny;
            curSound.play();
        } else if (coinId == 1 && coinSide == 2 && index == 3) {
            curSound = game.sound.study1_the_lincoln_memorial_is_on_the_back_of_the_penny;
            curSound.play();
        } else if (coinId == 1 && coinSide == 1 && index == 4) {
            curSound = game.sound.study1_100_pennies_equal_1_dollar;
            curSound.play();
        } else if (coinId == 2 && coinSide == 1 && index == 0) {
            curSound = game.sound.study2_this_is_a_nickel;
            curSound.play();
        } else if (coinId == 2 && coinSide == 2 && index == 1) {
            curSound = game.sound.study2_a_nickel_is_worth_5_cents;
            curSound.play();
        } else if (coinId == 2 && coinSide == 1 && index == 2) {
            curSound = game.sound.study2_president_thomas_jefferson_is_on_the_front_of_the_nickel;
            curSound.play();
        } else if (coinId == 2 && coinSide == 2 && index == 3) {
            curSound = game.sound.study2_president_thomas_jeffersons_house_the_monticello_is_on_the_back_of_the_nickel;
            curSound.play();
        } else if (coinId == 2 && coinSide == 1 && index == 4) {
            curSound = game.sound.study2_20_nickels_equal_1_dollar;
            curSound.play();
        } else if (coinId == 3 && coinSide == 1 && index == 0) {
            curSound = game.sound.study3_this_is_a_dime;
            curSound.play();
        } else if (coinId == 3 && coinSide == 2 && index == 1) {
            curSound = game.sound.study3_a_dime_is_worth_10_cents;
            curSound.play();
        } else if (coinId == 3 && coinSide == 1 && index == 2) {
            curSound = game.sound.study3_president_franklin_roosevelt_is_on_the_front_of_the_dime;
            curSound.play();
        } else if (coinId == 3 && coinSide == 2 && index == 3) {
            curSound = game.sound.study3_a_torch_with_an_olive_branch_to_the_left_and_an_oak_branch_to_the_right;
            curSound.play();
            // The dime-back caption is narrated in two clips; the second is scheduled 5.3 s later,
            // and only if it is not already pending.
            if (!taskPlayStudy3_.isScheduled()) {
                Timer.schedule(taskPlayStudy3_, 5.3f);
            }
        } else if (coinId == 3 && coinSide == 1 && index == 4) {
            curSound = game.sound.study3_10_dimes_equal_1_dollar;
            curSound.play();
        } else if (coinId == 4 && coinSide == 1 && index == 0) {
            curSound = game.sound.study4_this_is_a_quarter;
            curSound.play();
        } else if (coinId == 4 && coinSide == 2 && index == 1) {
            curSound = game.sound.study4_a_quarter_is_worth_25_cents;
            curSound.play();
        } else if (coinId == 4 && coinSide == 1 && index == 2) {
            curSound = game.sound.study4_president_george_washington_is_on_the_front_of_the_quarter;
            curSound.play();
        } else if (coinId == 4 && coinSide == 2 && index == 3) {
            curSound = game.sound.study4_the_president_coat_of_arms_is_on_the_back_of_the_quarter;
            curSound.play();
            // Same two-clip pattern for the quarter back, with the second clip 3.7 s later.
            if (!taskPlayStudy4_.isScheduled()) {
                Timer.schedule(taskPlayStudy4_, 3.7f);
            }
        } else if (coinId == 4 && coinSide == 1 && index == 4) {
            curSound = game.sound.study4_4_quarters_equal_1_dollar;
            curSound.play();
        }
    }

    private void stopSound() {
        // The follow-up clips are cancelled as well, so a swipe during the first clip does not let
        // the second start over the next item.
        taskPlayStudy3_.cancel();
        taskPlayStudy4_.cancel();
        if (curSound != null) {
            curSound.stop();
        }
    }
    //---------------------------------------------------------------------------------------------

    @Override
    public Stage getStage() {
        return stage;
    }

    public static Screen getInstance() {
        // Creates the screen on the first call and returns that object on every later one.
        if (instance == null) {
            instance = new StudyIntroduceCoinScreen();
        }
        return instance;
    }

    @Override
    protected void onBackKeyPress() {
        super.onBackKeyPress();
    }

    /**
     * cancel pending tasks and hide the helper hand
     */
    @Override
    public void cleanGarbage() {
        // Unlike dispose, it keeps every reference, so the screen stays usable; hand must already
        // exist, so help has to have run.
        taskHappy.cancel();
        game.sound.kids_cheer.stop();
        taskDirection.cancel();
        hand.setVisible(false);
        taskHelp.cancel();
    }

    /**
     * Stage on the game's shared viewport; an inner class so it can read game.
     */
    class MyStage extends Stage {
        public MyStage() {
            super(game.viewport);
        }
    }

    // ===================================================================================
    // ----------------------------------------------
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Any touch restarts the 6 s help countdown and, if the hint is showing, removes it and
        // brings the dimmed caption and coin back to full alpha. Requires help to have created
        // hand and direction. Returns false, so the touch is not reported as handled.
        super.touchDown(x, y, pointer, button);
        hand.setVisible(false);
        taskHelp.cancel();
        Timer.schedule(taskHelp, 6, 6);

        if (direction.isVisible()) {
            direction.setVisible(false);
            direction.remove();
            labelExplanation.addAction(Actions.alpha(1, 0.5f));
            coinQA.addAction(Actions.alpha(1, 0.5f));
        }
        return false;
    }

    // ---------------------------------------------------
    @Override
    public boolean tap(float x, float y, int count, int button) {
        // Taps, long presses, pans and pinches are ignored; only touchDown and fling drive this
        // screen.
        return false;
    }

    // ------------
    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    // ---------------------------------------------
    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // The larger velocity component decides. Positive x, a swipe to the right, goes to the
        // previous item and negative x to the next; each stops at index 0 or index 4, so a swipe
        // never leaves the current coin. Positive y, downward in screen coordinates, replays the
        // item through drop. stopSound runs before the state changes.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX > 0) {
                if (index == 0) {
                    return false;
                }
                stopSound();
                setForPrev();
                move(1);
            } else {
                if (index == 4) {
                    return false;
                }
                stopSound();
                setForNext();
                move(-1);
            }
        } else {
            if (velocityY > 0) {
                stopSound();
                drop();
            }
        }

        // Puts the hand back on top of actors that move or drawScreen4 may have just added; a
        // z-index past the last child places it last.
        hand.setZIndex(100);
        return false;
    }

    // ----------------
    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    //------------
    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    //--------------------------
    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    // -----------------------
    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {

    }
}

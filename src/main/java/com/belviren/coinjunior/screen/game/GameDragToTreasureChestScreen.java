/*
 * Runs a coin-sorting round: a mixed batch of coins flies out of four treasure chests onto the
 * stage, and the player drags each coin back into the chest for its type. start() builds the round
 * in a fixed order (round data, question label, chests, then coin fly-out animations), and the
 * inner stage handles a single drag at a time through a map keyed by touch pointer. On release, an
 * overlap test against the chests either drops the coin into its chest and counts it, sends it
 * back to where it was grabbed, or shakes it. The per-type and total counters decide when a chest
 * switches to its full picture and when the round ends with stars and a blink animation. hide()
 * frees the chest textures and timers, and the singleton is rebuilt from scratch on each show().
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.common.FontManager;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.StarBunch;
import com.belviren.coinjunior.object.StarDrop;
import com.belviren.coinjunior.screen.main.GameParentScreen;

import java.util.HashMap;

public class GameDragToTreasureChestScreen extends GameParentScreen {
    /**
     * Filled once by getInstance and reused on every visit, so the constructor runs only once and
     * all round state must be rebuilt in show().
     */
    public static GameDragToTreasureChestScreen instance;
    /**
     * Per-type tallies of coins already dropped into their own chest; fallCoin compares each tally
     * with its array size to decide when that chest turns to its full picture.
     */
    int countPenny;
    int countNickel;
    int countDime;
    int countQuarter;
    /**
     * Total number of correctly dropped coins of all types; the round is finished when it equals
     * the sum of the four array sizes.
     */
    int countFall;

    /**
     * Three pictures per chest: picture 1 at the start, picture 2 from 1.5 s on and during the
     * final blink, and picture 3 once every coin of that type is inside. Each drawable wraps its
     * own Texture, which dispose frees.
     */
    private TextureRegionDrawable dPenny1, dPenny2, dPenny3, dNickel1, dNickel2, dNickel3,
            dDime1, dDime2, dDime3, dQuarter1, dQuarter2, dQuarter3;

    /**
     * Coins of each type, created in generateData; index i in each array maps to layout slot i*4
     * plus a type offset (0 penny, 1 nickel, 2 dime, 3 quarter) in drawCoins.
     */
    private Array<Coin> arrPenny = new Array<Coin>();
    private Array<Coin> arrNickel = new Array<Coin>();
    private Array<Coin> arrDime = new Array<Coin>();
    private Array<Coin> arrQuarter = new Array<Coin>();

    /**
     * Chest images, left to right for 1, 5, 10 and 25 cents; their bounds are the drop targets
     * tested by the hitBox methods.
     */
    private Image box1, box5, box10, box25;
    private float boxHeight;
    private float yBox = 20;//y position of 4 boxes
    private float xBox1, xBox5, xBox10, xBox25;
    private float blank = 20f;//blank space between boxes
    private float moveRight = 30;//move 4 boxes to right
    /**
     * Fixed display width of every chest; boxHeight is derived from it so that the texture keeps
     * its aspect ratio.
     */
    private float boxWidth = 210;

    /**
     * Slot centres in stage coordinates, produced by drawCoins from the manager's layout plus an
     * offset; slot k is used by a coin of type k % 4.
     */
    Array<Float> arrPosXCenter = new Array<Float>();
    Array<Float> arrPosYCenter = new Array<Float>();

    /**
     * Created as a field initializer, which runs after the superclass constructor, so the
     * inherited game viewport is available to MyStage.
     */
    private MyStage stage = new MyStage();
    /**
     * A Timer instance of this screen, so dispose can clear only the chest picture swaps scheduled
     * on it; tasks posted with the static Timer.schedule are not on this timer.
     */
    private final Timer roundTimer = new Timer();
    private BitmapFont font;
    private Label labelQuestion;
    private Label.LabelStyle textLabelStyle;
    /**
     * Copied from the manager after setupValues; the four per-type counts size the coin arrays and
     * hence how many layout slots drawCoins reads.
     */
    int number, numberPenny, numberNickel, numberDime, numberQuarter;

    /**
     * Stage width and height are read once here; all chest and coin positions later derive from
     * them.
     */
    public GameDragToTreasureChestScreen() {
        super();
        stageWidth = stage.getWidth();
        stageHeight = stage.getHeight();
    }


    @Override
    protected void onBackKeyPress() {
        super.onBackKeyPress();
    }

    @Override
    public void show() {
        // Clearing the stage removes the actors left from an earlier visit before start() adds a
        // fresh set, because the singleton stage is reused.
        super.show();
        stage.clear();
        start();
    }

    @Override
    public void hide() {
        super.hide();
        dispose();
    }

    @Override
    public void dispose() {
        btnGameSound = null;
        // Stops both round sounds in case the player leaves while the question or the falling
        // coins are still playing.
        game.sound.drag_the_coins_to_the_correct_treasure_chest.stop();
        game.sound.falling_coins.stop();

        // Drops pending chest picture swaps so they cannot touch images after they are released
        // below.
        roundTimer.clear();
        // Cancels the repeating drag sound and pulse in case the player leaves while a coin is
        // still held.
        stage.taskPlaySoundDrag.cancel();
        stage.taskScaleCoin.cancel();
        stage.coins.clear();

        arrPenny.clear();
        arrNickel.clear();
        arrDime.clear();
        arrQuarter.clear();

        arrPenny = null;
        arrNickel = null;
        arrDime = null;
        arrQuarter = null;

        // Each drawable owns its own Texture made in drawTreasureChest, so all twelve must be
        // freed one by one.
        disposeChestTexture(dPenny1);
        disposeChestTexture(dPenny2);
        disposeChestTexture(dPenny3);
        disposeChestTexture(dNickel1);
        disposeChestTexture(dNickel2);
        disposeChestTexture(dNickel3);
        disposeChestTexture(dDime1);
        disposeChestTexture(dDime2);
        disposeChestTexture(dDime3);
        disposeChestTexture(dQuarter1);
        disposeChestTexture(dQuarter2);
        disposeChestTexture(dQuarter3);

        box1 = null;
        box5 = null;
        box10 = null;
        box25 = null;

        font = null;
        arrBitmapFont = null;
        textLabelStyle = null;
    }

    /**
     * Null-safe, so dispose also works when the chest pictures were never loaded.
     */
    private void disposeChestTexture(TextureRegionDrawable drawable) {
        if (drawable != null)
            drawable.getRegion().getTexture().dispose();
    }

    /**
     * The order matters: generateData creates the coins, drawLabels places labelQuestion whose Y
     * bounds the coin area, and drawTreasureChest sets boxHeight and the chest X values that
     * drawCoins uses as start points and layout limits.
     */
    public void start() {
        setupGameSound();

        // The screen is locked during the intro; openScreen runs 1.5 s later on the static default
        // Timer.
        lockScreen();
        bear.isBearOn = true;
        drawBar();

        initBitmapFont();

        Coin.playGameDragToTreasureChestQuestion(game);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                openScreen();
            }
        }, 1.5f);

        generateData();
        drawLabels();
        drawTreasureChest();
        drawCoins();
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
        //create Label
        font = arrBitmapFont.random();
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The scale is set on the shared FontManager font object, so every other user of that font
        // also sees it at 0.75.
        font.getData().setScale(.75f);
        arrBitmapFont.removeValue(font, true);
        textLabelStyle = new Label.LabelStyle(font, null);
        if (arrBitmapFont.size == 0)
            initBitmapFont();
    }

    private void drawLabels() {
        createLabelStyle();

        labelQuestion = new Label("", textLabelStyle);
        // Places the label one line height plus 25 below the top edge, with a 20-unit margin on
        // each side set by the width below.
        labelQuestion.setPosition(20,
                stage.getHeight() - font.getLineHeight() -
                        25);
        labelQuestion.setWidth(stage.getWidth() - 20 * 2);
        labelQuestion.setWrap(true);
        labelQuestion.setAlignment(Align.bottom);
        labelQuestion.setText("Drag the coins to the correct treasure chest.");
        stage.addActor(labelQuestion);
        // Starts fully transparent and fades to full opacity over one second.
        labelQuestion.addAction(Actions.sequence(Actions.alpha(0f),
                Actions.alpha(1, 1)));
    }


    /**
     * Loads the twelve chest textures, shows picture 1 on each chest, lays out the chests in a row
     * and swaps them to picture 2 after 1.5 s.
     */
    private void drawTreasureChest() {
        dPenny1 = new TextureRegionDrawable(new TextureRegion(new Texture("items_tinified/ruong_tien_1cent_1.png")));
        dPenny2 = new TextureRegionDrawable(new TextureRegion(new Texture("items_tinified/ruong_tien_1cent_2.png")));
        dPenny3 = new TextureRegionDrawable(new TextureRegion(new Texture("items_tinified/ruong_tien_1cent_3.png")));

        dNickel1 = new TextureRegionDrawable(new TextureRegion(new Texture("items_tinified/ruong_tien_5cent_1.png")));
        dNickel2 = new TextureRegionDrawable(new TextureRegion(new Texture("items_tinified/ruong_tien_5cent_2.png")));
        dNickel3 = new TextureRegionDrawable(new TextureRegion(new Texture("items_tinified/ruong_tien_5cent_3.png")));

        dDime1 = new TextureRegionDrawable(new TextureRegion(new Texture("items_tinified/ruong_tien_10cent_1.png")));
        dDime2 = new TextureRegionDrawable(new TextureRegion(new Texture("items_tinified/ruong_tien_10cent_2.png")));
        dDime3 = new TextureRegionDrawable(new TextureRegion(new Texture("items_tinified/ruong_tien_10cent_3.png")));

        dQuarter1 = new TextureRegionDrawable(new TextureRegion(new Texture("items_tinified/ruong_tien_25cent_1.png")));
        dQuarter2 = new TextureRegionDrawable(new TextureRegion(new Texture("items_tinified/ruong_tien_25cent_2.png")));
        dQuarter3 = new TextureRegionDrawable(new TextureRegion(new Texture("items_tinified/ruong_tien_25cent_3.png")));

        // An existing image is kept and only gets a new drawable, so it is not created twice.
        if (box1 == null)
            box1 = new Image(dPenny1);
        else
            box1.setDrawable(dPenny1);

        if (box5 == null)
            box5 = new Image(dNickel1);
        else
            box5.setDrawable(dNickel1);

        if (box10 == null)
            box10 = new Image(dDime1);
        else
            box10.setDrawable(dDime1);

        if (box25 == null)
            box25 = new Image(dQuarter1);
        else
            box25.setDrawable(dQuarter1);

        // Keeps the texture's aspect ratio at the fixed width; for a 300 x 240 texture, boxHeight
        // = 240 * 210 / 300 = 168. Only box1's size is used, so the layout assumes all four chest
        // pictures have the same proportions.
        boxHeight = (box1.getHeight() * boxWidth) / box1.getWidth();

        box1.setSize(boxWidth, boxHeight);
        box5.setSize(boxWidth, boxHeight);
        box10.setSize(boxWidth, boxHeight);
        box25.setSize(boxWidth, boxHeight);

        // The row is centred at stageWidth / 2 + moveRight with gaps of size blank; for stageWidth
        // 1280: xBox1 = 30 + 640 - 420 - 30 = 220, xBox5 = 450, xBox10 = 680, xBox25 = 910, so
        // each chest ends 20 before the next one starts.
        xBox1 = (moveRight + stageWidth / 2 - boxWidth * 2 - 1.5f * blank);
        xBox5 = (moveRight + stageWidth / 2 - boxWidth - blank / 2);
        xBox10 = (moveRight + stageWidth / 2 + blank / 2);
        xBox25 = (moveRight + stageWidth / 2 + boxWidth + 1.5f * blank);


        box1.setPosition(xBox1, yBox);
        box5.setPosition(xBox5, yBox);
        box10.setPosition(xBox10, yBox);
        box25.setPosition(xBox25, yBox);

        stage.addActor(box1);
        stage.addActor(box5);
        stage.addActor(box10);
        stage.addActor(box25);

        // Uses the same 1.5 s delay as openScreen, so the chests change to picture 2 just as input
        // opens.
        roundTimer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                box1.setDrawable(dPenny2);
                box5.setDrawable(dNickel2);
                box10.setDrawable(dDime2);
                box25.setDrawable(dQuarter2);
            }
        }, 1.5f);
    }

    private void generateData() {
        // drawCourseInfo runs first and reports whether it drew anything; game info is drawn
        // further down only when it did not.
        boolean hasCourseInfo = drawCourseInfo();

        // setupValues computes this round's counts and layout on the manager, and they are copied
        // into fields right after.
        game.manager.gameDragToTreasureChest.setupValues();

        number = game.manager.gameDragToTreasureChest.number;
        numberPenny = game.manager.gameDragToTreasureChest.numberPenny;
        numberNickel = game.manager.gameDragToTreasureChest.numberNickel;
        numberDime = game.manager.gameDragToTreasureChest.numberDime;
        numberQuarter = game.manager.gameDragToTreasureChest.numberQuarter;


        if (!hasCourseInfo) {
            drawGameInfo();
        }

        // Tallies restart at zero each round because the singleton keeps the old values between
        // visits.
        countFall = 0;
        countPenny = 0;
        countNickel = 0;
        countDime = 0;
        countQuarter = 0;

        arrPenny = new Array<Coin>(numberPenny);
        arrNickel = new Array<Coin>(numberNickel);
        arrDime = new Array<Coin>(numberDime);
        arrQuarter = new Array<Coin>(numberQuarter);

        //setup order of coin(id):
        int id = 1;//penny
        for (int i = 0; i < numberPenny; i++) {
            Coin coin = new Coin(id);
            coin.setSide(1);
            arrPenny.add(coin);
        }
        id = 2;//nickel
        for (int i = 0; i < numberNickel; i++) {
            Coin coin = new Coin(id);
            coin.setSide(1);
            arrNickel.add(coin);
        }
        id = 3;//dime
        for (int i = 0; i < numberDime; i++) {
            Coin coin = new Coin(id);
            coin.setSide(1);
            arrDime.add(coin);
        }
        id = 4;//quarter
        for (int i = 0; i < numberQuarter; i++) {
            Coin coin = new Coin(id);
            coin.setSide(1);
            arrQuarter.add(coin);
        }
    }

    /**
     * Returns a new array with delta added to each element and leaves the source untouched, so the
     * manager's layout can be shifted again in a later round; an empty input gives an empty
     * result.
     */
    private Array<Float> addDeltaToArr(Array<Float> arr, float delta) {
        Array<Float> arr2 = new Array<Float>(arr.size);
        for (int i = 0; i < arr.size; i++) {
            arr2.add(arr.get(i) + delta);
        }
        return arr2;
    }

    /**
     * Gives each coin type its own random size, hides every coin on its chest, then flies the
     * coins one after another to their slots in interleaved order.
     */
    private void drawCoins() {
        Array<Integer> arrSize = new Array<Integer>();
        arrSize.add(130);
        arrSize.add(140);
        arrSize.add(148);
        arrSize.add(156);

        // The horizontal band for coins starts at x = 80 and is stageWidth - 160 wide; for
        // stageWidth 1280 it is 1120 wide, with its centre at 80 + 560 = 640.
        float width4Coins = stageWidth - 5 - 75 - 80;
        // The vertical band lies between 75 below the label and 115 above the top of the chests.
        float yBottomLabel = labelQuestion.getY() - 75;
        float yTopBox = yBox + boxHeight + 75 + 40;
        // Moves the layout so that its centre lands on the band centre; for a layout 600 wide in
        // the 1280 example, every X gains 640 - 300 = 340. The Y shift does the same with the
        // middle of the vertical band.
        arrPosXCenter = addDeltaToArr(game.manager.gameDragToTreasureChest.arrPosXCenter, 80 + width4Coins/2 - game.manager.gameDragToTreasureChest.width/2);
        arrPosYCenter = addDeltaToArr(game.manager.gameDragToTreasureChest.arrPosYCenter, yTopBox + (yBottomLabel - yTopBox) / 2 - game.manager.gameDragToTreasureChest.height/2);

        // Removing each chosen size by value (equals, not identity) gives the four types four
        // different sizes; the last pick is not removed because nothing is drawn after it.
        int width1 = arrSize.random();
        for (int i = 0; i < arrPenny.size; i++) {
            arrPenny.get(i).setWidth(width1);
            arrPenny.get(i).setHeight(width1);

            arrPenny.get(i).setDrawable(arrPenny.get(i).getDrawableFrom(1, 1));
            // Each coin waits invisibly at its chest's bottom-left corner, so it appears to fly
            // out of the chest.
            arrPenny.get(i).setPosition(xBox1, yBox);
            arrPenny.get(i).setVisible(false);
        }
        arrSize.removeValue(width1, false);

        int width2 = arrSize.random();
        for (int i = 0; i < arrNickel.size; i++) {
            arrNickel.get(i).setWidth(width2);
            arrNickel.get(i).setHeight(width2);

            arrNickel.get(i).setDrawable(arrNickel.get(i).getDrawableFrom(2, 1));
            arrNickel.get(i).setPosition(xBox5, yBox);
            arrNickel.get(i).setVisible(false);
        }
        arrSize.removeValue(width2, false);

        int width3 = arrSize.random();
        for (int i = 0; i < arrDime.size; i++) {
            arrDime.get(i).setWidth(width3);
            arrDime.get(i).setHeight(width3);

            arrDime.get(i).setDrawable(arrDime.get(i).getDrawableFrom(3, 1));
            arrDime.get(i).setPosition(xBox10, yBox);
            arrDime.get(i).setVisible(false);
        }
        arrSize.removeValue(width3, false);

        int width4 = arrSize.random();
        for (int i = 0; i < arrQuarter.size; i++) {
            arrQuarter.get(i).setWidth(width4);
            arrQuarter.get(i).setHeight(width4);

            arrQuarter.get(i).setDrawable(arrQuarter.get(i).getDrawableFrom(4, 1));
            arrQuarter.get(i).setPosition(xBox25, yBox);
            arrQuarter.get(i).setVisible(false);
        }
        // A single falling sound covers the whole fly-out.
        game.sound.falling_coins.play();

        //Start move penny
        for (int i = 0; i < arrPenny.size; i++) {
            stage.addActor(arrPenny.get(i));

            final int finalI = i;
            // Coins leave every 0.1 s in the order penny, nickel, dime, quarter: the second nickel
            // (i = 1) waits (1*4 + 1) * 0.1 = 0.5 s and goes to slot 5. The slot arrays must hold
            // at least 4 times the largest type count plus the type offset. The centring width1 /
            // 2 is integer division, which is exact because all four sizes are even, for example
            // 148 / 2 = 74.
            arrPenny.get(i).addAction(Actions.sequence(Actions.delay(i * 4 * 0.1f),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            // Becomes visible only when its delay ends, so coins still waiting
                            // never show on top of the chest.
                            arrPenny.get(finalI).setVisible(true);
                            return true;
                        }
                    },
                    Actions.moveTo(arrPosXCenter.get(i * 4) - width1 / 2,
                            arrPosYCenter.get(i * 4) - width1 / 2, 0.5f),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            // Once landed, the coin is raised in draw order above the chests and
                            // the coins that landed before it.
                            arrPenny.get(finalI).setZIndex(100);
                            return true;
                        }
                    }));
        }

        //Start move nickel
        for (int i = 0; i < arrNickel.size; i++) {
            stage.addActor(arrNickel.get(i));

            final int finalI = i;
            // Offset 1 puts each nickel 0.1 s after the penny of the same index and in the slot
            // after it.
            arrNickel.get(i).addAction(Actions.sequence(Actions.delay((i * 4 + 1) * 0.1f),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            arrNickel.get(finalI).setVisible(true);
                            return true;
                        }
                    },
                    Actions.moveTo(arrPosXCenter.get(i * 4 + 1) - width2 / 2,
                            arrPosYCenter.get(i * 4 + 1) - width2 / 2, 0.5f),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            arrNickel.get(finalI).setZIndex(100);
                            return true;
                        }
                    }));
        }

        //Start move dime
        for (int i = 0; i < arrDime.size; i++) {
            stage.addActor(arrDime.get(i));

            final int finalI = i;
            // Offset 2: dimes follow nickels by 0.1 s and use slots 2, 6, 10 and so on.
            arrDime.get(i).addAction(Actions.sequence(Actions.delay((i * 4 + 2) * 0.1f),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            arrDime.get(finalI).setVisible(true);
                            return true;
                        }
                    },
                    Actions.moveTo(arrPosXCenter.get(i * 4 + 2) - width3 / 2,
                            arrPosYCenter.get(i * 4 + 2) - width3 / 2, 0.5f),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            arrDime.get(finalI).setZIndex(100);
                            return true;
                        }
                    }));
        }

        //Start move quarter
        for (int i = 0; i < arrQuarter.size; i++) {
            stage.addActor(arrQuarter.get(i));

            final int finalI = i;
            // Offset 3: quarters close each group of four and use slots 3, 7, 11 and so on.
            arrQuarter.get(i).addAction(Actions.sequence(Actions.delay((i * 4 + 3) * 0.1f),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            arrQuarter.get(finalI).setVisible(true);
                            return true;
                        }
                    },
                    Actions.moveTo(arrPosXCenter.get(i * 4 + 3) - width4 / 2,
                            arrPosYCenter.get(i * 4 + 3) - width4 / 2, 0.5f),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            arrQuarter.get(finalI).setZIndex(100);
                            return true;
                        }
                    }));
        }
    }

    /**
     * Axis-aligned overlap test between the coin's bounds and the chest's bounds; the strict
     * inequalities mean that bounds which only touch at an edge do not count. getWidth and
     * getHeight do not include actor scale, so a pulsing coin is tested at its base size.
     */
    private boolean hitBox1(Coin coin) {
        return (box1.getX() < coin.getX() + coin.getWidth() && coin.getX() < box1.getX() + box1.getWidth() &&
                box1.getY() < coin.getY() + coin.getHeight() && coin.getY() < box1.getY() + box1.getHeight());

    }

    /**
     * Same overlap test as hitBox1, against the 5-cent chest.
     */
    private boolean hitBox5(Coin coin) {
        return (box5.getX() < coin.getX() + coin.getWidth() && coin.getX() < box5.getX() + box5.getWidth() &&
                box5.getY() < coin.getY() + coin.getHeight() && coin.getY() < box5.getY() + box5.getHeight());

    }

    /**
     * Same overlap test as hitBox1, against the 10-cent chest.
     */
    private boolean hitBox10(Coin coin) {
        return (box10.getX() < coin.getX() + coin.getWidth() && coin.getX() < box10.getX() + box10.getWidth() &&
                box10.getY() < coin.getY() + coin.getHeight() && coin.getY() < box10.getY() + box10.getHeight());

    }

    /**
     * Same overlap test as hitBox1, against the 25-cent chest.
     */
    private boolean hitBox25(Coin coin) {
        return (box25.getX() < coin.getX() + coin.getWidth() && coin.getX() < box25.getX() + box25.getWidth() &&
                box25.getY() < coin.getY() + coin.getHeight() && coin.getY() < box25.getY() + box25.getHeight());

    }


    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        super.touchDown(x, y, pointer, button);
        return false;
    }

    @Override
    public void cleanGarbage() {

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
    public Stage getStage() {
        return stage;
    }

    /**
     * Stage that drags at most one coin at a time; coins maps a pointer to the coin it holds,
     * while pos and prev keep where the coin and the finger were when it was grabbed.
     */
    class MyStage extends com.badlogic.gdx.scenes.scene2d.Stage {
        Coin coin = new Coin(-1);

        /**
         * tmp is reused for every conversion, prev keeps the touch point at grab time and pos
         * keeps the coin position at grab time; returnCoin sends a coin back to pos.
         */
        private Vector2 tmp = new Vector2();
        private Vector2 pos = new Vector2();
        private Vector2 prev = new Vector2();

        /**
         * Pointer of the coin currently held, read by taskScaleCoin from the timer thread to find
         * the coin to pulse.
         */
        int pointer;
        float width, height;

        public MyStage() {
            super(game.viewport);
        }

        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
            // Touches from a second or later finger are consumed and ignored, so only pointer 0
            // can drag.
            if (pointer > 0) {
                return true;
            }

            tmp.set(x, y);
            // screenToStageCoordinates updates the vector in place and returns it, so tmp now
            // holds stage coordinates.
            tmp = screenToStageCoordinates(tmp);
            prev.set(tmp);

            // Only touchable actors are hit; a coin that is inactive (returning or falling) falls
            // through to the normal Stage handling below.
            Actor actor = hit(tmp.x, tmp.y, true);
            if (actor != null && actor instanceof Coin) {
                Coin coin = (Coin) actor;
                if (coin.isActive()) {
                    pos.set(coin.getX(), coin.getY());
                    coins.put(pointer, coin);
                    this.pointer = pointer;

                    // Centres the horizontal scale origin, so the pulse grows sideways around the
                    // coin's middle.
                    coin.setOriginX(coin.getWidth() / 2);

                    // Draws the grabbed coin above the chests and the other coins while it is
                    // dragged.
                    coin.setZIndex(100);
                    // Cancelling first means the drag sound restarts from this grab; it then plays
                    // at once and repeats every 0.8 s, and the pulse repeats every 1.0 s, until
                    // touchUp cancels both.
                    taskPlaySoundDrag.cancel();
                    Timer.schedule(taskPlaySoundDrag, 0, 0.8f);
                    Timer.schedule(taskScaleCoin, 0, 1.0f);
                    return true;
                }
            }
            // Touches that miss every active coin go on to normal Stage handling.
            return super.touchDown(x, y, pointer, button);
        }

        /**
         * Repeating drag sound, scheduled on the static default Timer in touchDown and cancelled
         * in touchUp and dispose.
         */
        Timer.Task taskPlaySoundDrag = new Timer.Task() {
            @Override
            public void run() {
                game.sound.drag_object.play();
            }
        };
        /**
         * One pulse lasts 0.4 + 0.4 = 0.8 s, which fits inside the 1.0 s repeat interval, so
         * pulses do not overlap.
         */
        Timer.Task taskScaleCoin = new Timer.Task() {
            @Override
            public void run() {
                if (!coins.containsKey(pointer)) return; // a run posted before touchUp cancelled the task
                coins.get(pointer).addAction(Actions.sequence(
                        Actions.scaleTo(1.5f, 1.5f, 0.4f),
                        Actions.scaleTo(1f, 1f, 0.4f)));
            }
        };

        /**
         * Holds at most one entry in practice, because touchDown ignores pointers above 0.
         */
        HashMap<Integer, Coin> coins = new HashMap<Integer, Coin>();

        @Override
        public boolean touchDragged(int x, int y, int pointer) {
            if (coins.containsKey(pointer)) {
                Coin coin1 = coins.get(pointer);
                tmp.set(x, y);
                tmp = screenToStageCoordinates(tmp);

                coin1.setPosition(pos.x + tmp.x - prev.x, pos.y + tmp.y - prev.y);
            }
            return super.touchDragged(x, y, pointer);
        }

        /**
         * Drops the dragged coin into its matching chest, sends it back when it lands on
         * another chest, and shakes it when it lands elsewhere.
         */
        @Override
        public boolean touchUp(int x, int y, int pointer, int button) {

            if (coins.containsKey(pointer)) {
                Coin coin = coins.get(pointer);
                // The coin's id picks its matching chest. A coin over no chest only shakes and
                // stays active where it was dropped; a coin with an id outside 1 to 4 matches no
                // case and is simply released.
                switch (coin.getId()) {
                    case 1:
                        if (hitBox1(coin)) {
                            coin.setActive(false);
                            fallCoin(coin, box1);
                        } else if (hitBox5(coin) || hitBox10(coin) || hitBox25(coin)) {
                            coin.setActive(false);
                            returnCoin(coin);
                        } else {
                            shakeCoin(coin);
                        }
                        break;
                    case 2:
                        if (hitBox5(coin)) {
                            coin.setActive(false);
                            fallCoin(coin, box5);
                        } else if (hitBox1(coin) || hitBox10(coin) || hitBox25(coin)) {
                            coin.setActive(false);
                            returnCoin(coin);
                        } else {
                            shakeCoin(coin);
                        }
                        break;
                    case 3:
                        if (hitBox10(coin)) {
                            coin.setActive(false);
                            fallCoin(coin, box10);
                        } else if (hitBox1(coin) || hitBox5(coin) || hitBox25(coin)) {
                            coin.setActive(false);
                            returnCoin(coin);
                        } else {
                            shakeCoin(coin);
                        }
                        break;
                    case 4:
                        if (hitBox25(coin)) {
                            coin.setActive(false);
                            fallCoin(coin, box25);
                        } else if (hitBox1(coin) || hitBox5(coin) || hitBox10(coin)) {
                            coin.setActive(false);
                            returnCoin(coin);
                        } else {
                            shakeCoin(coin);
                        }
                        break;
                }

                // Runs for every release of a held coin, whatever the outcome, so the looping
                // sound and pulse stop and the pointer is freed.
                taskPlaySoundDrag.cancel();
                taskScaleCoin.cancel();
                coins.remove(pointer);
            }
            return super.touchUp(x, y, pointer, button);
        }

        private void returnCoin(final Coin coin) {
            // Becomes active again 0.301 s later, just after the 0.3 s move back ends, so it
            // cannot be caught mid-flight.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    coin.setActive(true);
                }
            }, 0.301f);

            game.sound.short_return_sound.play();
            // pos is read now, so the coin slides back to where it was grabbed, not to its layout
            // slot.
            coin.addAction(Actions.moveTo(pos.x, pos.y, 0.3f));
        }

        private void shakeCoin(Coin coin) {
            game.sound.short_return_sound.play();
            // Clearing actions stops any running pulse before the 0.2 s squash, so the two scale
            // animations do not fight.
            coin.clearActions();
            coin.addAction(Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0.1f),
                    Actions.scaleTo(1f, 1f, 0.1f)));
        }

        /**
         * Counts the drop, then plays a timeline measured from this call: stars at 0.5 s, coin
         * sound at 1.2 s, chest shake and full-picture check at 1.3 s, and the coin removed at 1.6
         * s. On the last coin it also locks the screen and starts the ending.
         */
        private float fallCoin(Coin coin, Image box) {
            countFall++;
            switch (coin.getId()) {
                case 1:
                    countPenny++;
                    break;
                case 2:
                    countNickel++;
                    break;
                case 3:
                    countDime++;
                    break;
                case 4:
                    countQuarter++;
                    break;
            }

            // The stars fall at 0.5 s, when the coin's first 0.5 s move above the chest has ended,
            // and at the same height above the chest that the coin reaches.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    StarBunch starBunch = new StarBunch(stage);
                    starBunch.fall(box.getX() + box.getWidth() / 2, box.getY() + box.getHeight() + 30);
                }
            }, 0.5f);

            // Each group moves -15, +30, -15 in 0.1 s with a net change of zero, so after four
            // groups (0.4 s, from 1.3 s to 1.7 s) the chest is back where it started.
            box.addAction(Actions.sequence(
                    Actions.delay(1.3f),
                    Actions.sequence(Actions.moveBy(-15, 0, 0.025f),
                            Actions.moveBy(30, 0, 0.05f),
                            Actions.moveBy(-15, 0, 0.025f)),
                    Actions.sequence(Actions.moveBy(-15, 0, 0.025f),
                            Actions.moveBy(30, 0, 0.05f),
                            Actions.moveBy(-15, 0, 0.025f)),
                    Actions.sequence(Actions.moveBy(-15, 0, 0.025f),
                            Actions.moveBy(30, 0, 0.05f),
                            Actions.moveBy(-15, 0, 0.025f)),
                    Actions.sequence(Actions.moveBy(-15, 0, 0.025f),
                            Actions.moveBy(30, 0, 0.05f),
                            Actions.moveBy(-15, 0, 0.025f))
            ));

            // At 1.3 s the chest shows picture 3 once its tally equals its array size; for 3
            // pennies this happens only after the third penny drops.
            roundTimer.scheduleTask(new Timer.Task() {
                @Override
                public void run() {

                    switch (coin.getId()) {
                        case 1:
                            if (arrPenny.size == countPenny) {
                                box1.setDrawable(dPenny3);
                            }
                            break;
                        case 2:
                            if (arrNickel.size == countNickel) {
                                box5.setDrawable(dNickel3);
                            }
                            break;
                        case 3:
                            if (arrDime.size == countDime) {
                                box10.setDrawable(dDime3);
                            }
                            break;
                        case 4:
                            if (arrQuarter.size == countQuarter) {
                                box25.setDrawable(dQuarter3);
                            }
                            break;
                    }
                }
            }, 1.3f);
            // The coin centres above the chest in 0.5 s, drops 30 in 0.2 s, flips in 0.6 s and
            // sinks 110 in 0.3 s before removal: 0.5 + 0.2 + 0.6 + 0.3 = 1.6 s. The flip squashes
            // the height to zero around the default bottom origin while rising by half a height,
            // so the coin's visual centre stays in place.
            coin.addAction(Actions.sequence(
                    Actions.moveTo(box.getX() + (box.getWidth() - coin.getWidth()) / 2,
                            box.getY() + box.getHeight() + 30, 0.5f),
                    Actions.moveBy(0, -30, 0.2f),
                    new SequenceAction(
                            new ParallelAction(Actions.scaleTo(1, 0, 0.3f), Actions.moveBy(0, coin.getHeight() / 2, 0.3f)),
                            new Action() {
                                @Override
                                public boolean act(float v) {
                                    // Swaps to the other face at the flat point of the flip; coins
                                    // start on side 1, so a dropped coin shows side 2 as it opens
                                    // out again.
                                    if (coin.getSide() == 1) {
                                        coin.setDrawable(coin.getDrawableFrom(coin.getId(), 2));
                                        coin.setSide(2);
                                    } else if (coin.getSide() == 2) {
                                        coin.setDrawable(coin.getDrawableFrom(coin.getId(), 1));
                                        coin.setSide(1);
                                    }
                                    return true;
                                }
                            },
                            new ParallelAction(Actions.scaleTo(1, 1, 0.3f), Actions.moveBy(0, -(coin.getHeight() / 2), 0.3f))
                    )
                    , Actions.moveBy(0, -110, 0.3f),
                    new Action() {
                        @Override
                        public boolean act(float v) {
                            // Hidden and taken off the stage at the end of its sequence; it stays
                            // in its type array, so the array size still counts it against the
                            // tally.
                            coin.setVisible(false);
                            coin.remove();
                            return true;
                        }
                    }));

            // The drop sound plays at 1.2 s, shortly before the chest shakes at 1.3 s.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    game.sound.coin_drop.play();
                }
            }, 1.2f);

            // True only on the drop that completes every type, because countFall rises once for
            // each correctly placed coin.
            if (arrPenny.size + arrNickel.size + arrDime.size + arrQuarter.size == countFall) {
                // Blocks further input while the ending plays.
                lockScreen();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // The stars and the happy bear come at 2.2 s, after the last coin has been
                        // removed at 1.6 s and the shake has ended at 1.7 s.
                        StarDrop starDrop = new StarDrop(stage, game);
                        starDrop.spawn(4, 0.067f);
                        bear.setHappyBear();
                    }
                }, 2.2f);

                // Each chest waits 0.4 * 6 + 0.2 = 2.6 s, then switches between pictures 2 and 3
                // every 0.4 s: six switches ending at 4.6 s on picture 3.
                box1.addAction(Actions.sequence(
                        Actions.delay(0.4f * 6 + 0.2f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box1.setDrawable(dPenny2);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box1.setDrawable(dPenny3);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box1.setDrawable(dPenny2);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box1.setDrawable(dPenny3);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box1.setDrawable(dPenny2);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box1.setDrawable(dPenny3);
                                return true;
                            }
                        }
                ));
                box5.addAction(Actions.sequence(
                        Actions.delay(0.4f * 6 + 0.2f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box5.setDrawable(dNickel2);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box5.setDrawable(dNickel3);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box5.setDrawable(dNickel2);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box5.setDrawable(dNickel3);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box5.setDrawable(dNickel2);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box5.setDrawable(dNickel3);
                                return true;
                            }
                        }
                ));

                box10.addAction(Actions.sequence(
                        Actions.delay(0.4f * 6 + 0.2f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box10.setDrawable(dDime2);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box10.setDrawable(dDime3);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box10.setDrawable(dDime2);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box10.setDrawable(dDime3);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box10.setDrawable(dDime2);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box10.setDrawable(dDime3);
                                return true;
                            }
                        }
                ));
                box25.addAction(Actions.sequence(
                        Actions.delay(0.4f * 6 + 0.2f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box25.setDrawable(dQuarter2);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box25.setDrawable(dQuarter3);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box25.setDrawable(dQuarter2);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box25.setDrawable(dQuarter3);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box25.setDrawable(dQuarter2);
                                return true;
                            }
                        },
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                box25.setDrawable(dQuarter3);
                                return true;
                            }
                        }
                ));
                int status = 1;//finish 1
                // Passes 6.6 and the finish status to the inherited findWhatNextToDo, which
                // decides what follows the round.
                findWhatNextToDo(6.6f, status);
            }
            // Returns the constant 0.3 + 1.3 = 1.6; touchUp does not read the result.
            return 0.3f + 1.3f;
        }
    }

    /**
     * Creates the screen on first use and returns the same object on every later call.
     */
    public static Screen getInstance() {
        if (instance == null)
            instance = new GameDragToTreasureChestScreen();
        return instance;
    }
}

/*
 * Runs a coin-counting round in which the player drags copies of four source coins, worth 1, 5, 10
 * and 25 cents, into a box until their sum equals a target read from
 * game.manager.gameDragToBoxMakeValue. show clears the stage and calls start, which builds the
 * labels, a progress bar, the source coins and box, a shower of falling decorative coins and a
 * repeating hand hint. drawLabels must run before drawSlider because it creates fontValue and sets
 * yBar, and drawCoins must run before animCoinFalling and help because it sets the slot positions
 * and the box width. The inner MyStage handles touches: touchDown spawns or picks up a coin,
 * touchDragged moves it, and touchUp adds or subtracts its value from tempTotal, updates the bar,
 * warns when the sum passes the target and runs the success sequence when it matches. hide calls
 * dispose, which stops sounds and timer tasks and drops references.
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
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.common.FontManager;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.GameAtlas;
import com.belviren.coinjunior.object.ProjectileTrajectory;
import com.belviren.coinjunior.screen.main.GameParentScreen;

import java.util.HashMap;

public class GameDragToBoxMakeValueScreen extends GameParentScreen {

    /**
     * Created lazily by getInstance and reused afterwards, so one screen object and its single
     * MyStage serve every round; show resets the stage each time.
     */
    public static GameDragToBoxMakeValueScreen instance;

    private MyStage stage;

    private Label labelQuestion;
    private Label labelHelp;
    private Label labelMin;
    private Label labelMax;
    private Label labelValue;
    private Slider slProgress;
    private BitmapFont font;
    private BitmapFont fontValue;
    private Label.LabelStyle textLabelStyle;
    /**
     * Sum the round must reach; read in init, used as the divisor for bar progress and as the
     * index into game.sound.arrValueSound.
     */
    private int targetValue;
    /**
     * Value of the coins counted in the box; reset to 0 in init, raised only when a newly spawned
     * coin lands in the box and lowered only when a coin picked from the box is dropped outside
     * it.
     */
    private int tempTotal;
    /**
     * Set when the target is hit; MyStage.touchDown then hands touches straight to the Stage, so
     * no coin can be spawned or picked up. start clears it for each new round.
     */
    boolean locked;
    /**
     * Seconds before openScreen runs after start; the fade-in delays derive from it (du-1 = 1.2 s
     * for the box and help text, du-1-0.3 = 0.9 s for the bar).
     */
    float du = 2.2f;

    /**
     * handHeight is set in help from the hand image's aspect ratio, with the width fixed at 90.
     */
    float handWidth = 90, handHeight;

    /**
     * Slot x positions are computed in drawCoins; every slot sits 20 above the bottom.
     */
    private float xCoin1, xCoin5, xCoin10, xCoin25;
    private float yCoin1 = 20, yCoin5 = 20, yCoin10 = 20, yCoin25 = 20;
    /**
     * With the 100 margin on both sides the box spans stageWidth - 200 (set in drawCoins) and
     * rises from y 200 to 480.
     */
    private float xBox = 100, yBox = 200, widthBox, heightBox = 280;
    private float widthCoin = 130, heightCoin = 130;
    /**
     * Horizontal gap between neighbouring source slots.
     */
    private float delta = 80;
    /**
     * yBar is set in drawLabels and the other three values in drawSlider.
     */
    private float xBar, yBar, widthBar, heightBar;

    private Image box;
    Image hand;
    /**
     * Static source coins; touches on their slots are caught by the slot hit tests and spawn fresh
     * copies, so these actors are never dragged.
     */
    private Coin coin1, coin5, coin10, coin25;

    /**
     * Stage size is captured once here; stageWidth and stageHeight are used to center the coin row
     * and the bar.
     */
    public GameDragToBoxMakeValueScreen() {
        stage = new MyStage();
        stageWidth = stage.getWidth();
        stageHeight = stage.getHeight();
    }

    @Override
    public void show() {
        super.show();
        // Removes every actor left over from an earlier round before start rebuilds them, because
        // the same MyStage is reused.
        stage.clear();
        start();
    }

    @Override
    public void hide() {
        super.hide();
        // Each hide tears the round down; show rebuilds it, which lets getInstance keep returning
        // this object.
        dispose();
    }

    @Override
    public void dispose() {
        btnGameSound = null;
        // Sounds and timer tasks are stopped before the references below are nulled. targetValue
        // still holds this round's value here, so the matching value sound is stopped.
        game.sound.counting_coins_to.stop();
        Coin.taskPlayValueSound.cancel();
        game.sound.arrValueSound.get(targetValue).stop();
        stage.stopAllSounds();
        game.sound.Oh_NO_You_went_over.stop();
        stage.taskPlayTargetValue.cancel();
        stage.taskPlayTryAgain.cancel();

        box = null;
        coin1 = null;
        coin5 = null;
        coin10 = null;
        coin25 = null;
        hand = null;
        labelHelp = null;
        labelMax = null;
        labelMin = null;
        labelQuestion = null;
        labelValue = null;
        slProgress = null;
        // helpTask's run method uses hand and the coins, which are null from here on, so it must
        // not fire again.
        helpTask.cancel();

        // font belongs to FontManager and is shared, so it is only dropped; fontValue came from
        // cloneFont and is owned here, so only it is disposed.
        font = null;
        arrBitmapFont = null;
        textLabelStyle = null;
        if (fontValue != null)
            fontValue.dispose();
        fontValue = null;
    }

    public void init() {
        // The game info panel is drawn only when drawCourseInfo returns false.
        boolean hasCourseInfo = drawCourseInfo();
        // targetValue is copied only after setupValues has run for this round.
        game.manager.gameDragToBoxMakeValue.setupValues();
        targetValue = game.manager.gameDragToBoxMakeValue.targetValue;
        if (!hasCourseInfo) {
            drawGameInfo();
        }
        tempTotal = 0;
        // Refilling the list here means createLabelStyle later sees all five fonts in
        // initBitmapFont's order, which cloneFont's index lookup relies on.
        initBitmapFont();
    }

    public void start() {
        setupGameSound();
        bear.isBearOn = true;
        du = 2.2f;
        // Input stays locked for du seconds while the intro animations play; the timer task then
        // calls openScreen.
        lockScreen();
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                openScreen();
            }
        }, du);
        locked = false;
        init();
        // Must follow init so the value sound index uses this round's target.
        Coin.indexOfValueSound = targetValue;
        // Coin.isEnable stays false for the time returned by playGameDragToBoxMakeValueQuestion.
        setDisable(Coin.playGameDragToBoxMakeValueQuestion(game));
        // drawLabels creates fontValue and sets yBar for drawSlider, and drawCoins sets the slot
        // positions and box width that animCoinFalling and help read.
        drawLabels();
        drawSlider();
        drawCoins();
        animCoinFalling();
        help();
        drawBar();
    }

    @Override
    public void initBitmapFont() {
        // The order of these five fonts defines the positions that cloneFont maps to font files.
        arrBitmapFont = new Array<>();
        arrBitmapFont.add(FontManager.fontTextBlue);
        arrBitmapFont.add(FontManager.fontTextGreen);
        arrBitmapFont.add(FontManager.fontTextPink);
        arrBitmapFont.add(FontManager.fontTextPurple);
        arrBitmapFont.add(FontManager.fontTextYellow);
    }

    /**
     * Returns a new BitmapFont loaded from the file pair chosen by font's position in
     * arrBitmapFont, so it must be called before that font is removed from the list. A font not in
     * the list gives -1 and falls to the default case, which loads the same pair as position 4.
     */
    private BitmapFont cloneFont(BitmapFont font) {
        int c = arrBitmapFont.indexOf(font, true);
        switch (c) {
            case 0:
                return new BitmapFont(
                        Gdx.files.internal("font/font_title_xanh.fnt"),
                        Gdx.files.internal("font/font_title_xanh.png"),
                        false);
            case 1:
                return new BitmapFont(
                        Gdx.files.internal("font/font_title_xanhla.fnt"),
                        Gdx.files.internal("font/font_title_xanhla.png"),
                        false);
            case 2:
                return new BitmapFont(
                        Gdx.files.internal("font/font_title_hong.fnt"),
                        Gdx.files.internal("font/font_title_hong.png"),
                        false);
            case 3:
                return new BitmapFont(
                        Gdx.files.internal("font/font_title_tim.fnt"),
                        Gdx.files.internal("font/font_title_tim.png"),
                        false);
            case 4:
                return new BitmapFont(
                        Gdx.files.internal("font/font_title_vang.fnt"),
                        Gdx.files.internal("font/font_title_vang.png"),
                        false);
            default:
                return new BitmapFont(
                        Gdx.files.internal("font/font_title_vang.fnt"),
                        Gdx.files.internal("font/font_title_vang.png"),
                        false);
        }
    }

    private void createLabelStyle() {
        // Picks a random color for the question text and removes it from the list. The list is
        // refilled when it becomes empty, so a later pick still has a font to choose from.
        font = arrBitmapFont.random();
        // A separate instance lets drawSlider scale the value labels to 0.6 without changing the
        // shared font, which is scaled to 0.8 just below.
        fontValue = cloneFont(font);
        // Linear filtering keeps the glyphs smooth once the font is scaled.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.getData().setScale(0.8f);
        arrBitmapFont.removeValue(font, true);
        textLabelStyle = new Label.LabelStyle(font, null);
        if (arrBitmapFont.size == 0)
            initBitmapFont();
    }

    private void drawLabels() {
        createLabelStyle();
        labelQuestion = new Label("", textLabelStyle);
        // Top line: one line height plus a 20 margin below the stage top, with 20 left free on
        // each side.
        labelQuestion.setPosition(20, stage.getHeight() - font.getLineHeight() - 20);
        labelQuestion.setWidth(stage.getWidth() - 40);
        labelQuestion.setWrap(true);
        labelQuestion.setAlignment(Align.bottom);
        labelQuestion.setText("Counting coins to " + targetValue + " cents.");
        stage.addActor(labelQuestion);
        // setScale changes the shared FontManager font itself, not a copy.
        FontManager.fontGiaithich.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        FontManager.fontGiaithich.getData().setScale(0.85f);
        labelHelp = new Label("", new Label.LabelStyle(FontManager.fontGiaithich, null));
        // Sits 10 above the box top, at 200 + 280 + 10 = 490.
        labelHelp.setPosition(20, yBox + heightBox + 10);
        labelHelp.setWidth(stage.getWidth() - 40);
        labelHelp.setWrap(true);
        labelHelp.setAlignment(Align.bottom);
        labelHelp.setText("Remove coins by dragging them out of the box.");
        stage.addActor(labelHelp);

        // The question fades in over 0.8 s at once; the help text waits du-1 = 1.2 s, in step with
        // the box.
        labelQuestion.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1, 0.8f)));
        labelHelp.addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(du-1), Actions.alpha(1, 1.0f)));

        // The bar goes 50 above the help line; with a line height of 40 it lands at 490 + 40 + 50
        // = 580.
        yBar = labelHelp.getY() + FontManager.fontGiaithich.getLineHeight() + 50;
    }

    private void drawCoins() {
        // Centers the row of four slots. The row is 4*130 + 3*80 = 760 wide, so the first slot
        // starts 380 left of center, e.g. at 640 - 380 = 260 on a 1280-wide stage.
        xCoin1 = stageWidth / 2 - widthCoin * 2 - delta * 3 / 2;
        xCoin5 = xCoin1 + widthCoin + delta;
        xCoin10 = xCoin5 + widthCoin + delta;
        xCoin25 = xCoin10 + widthCoin + delta;
        // Ids 1 to 4 stand for the 1, 5, 10 and 25 cent coins, as the values touchUp adds show;
        // getDrawableFrom takes the same id.
        coin1 = new Coin(1);
        coin5 = new Coin(2);
        coin10 = new Coin(3);
        coin25 = new Coin(4);
        coin1.setDrawable(coin1.getDrawableFrom(1, 1));
        coin5.setDrawable(coin5.getDrawableFrom(2, 1));
        coin10.setDrawable(coin10.getDrawableFrom(3, 1));
        coin25.setDrawable(coin25.getDrawableFrom(4, 1));
        coin1.setPosition(xCoin1, yCoin1);
        coin5.setPosition(xCoin5, yCoin5);
        coin10.setPosition(xCoin10, yCoin10);
        coin25.setPosition(xCoin25, yCoin25);
        coin1.setWidth(widthCoin);
        coin1.setHeight(heightCoin);
        coin5.setWidth(widthCoin);
        coin5.setHeight(heightCoin);
        coin10.setWidth(widthCoin);
        coin10.setHeight(heightCoin);
        coin25.setWidth(widthCoin);
        coin25.setHeight(heightCoin);
        // coinInBox and helpTask read this width.
        widthBox = stageWidth - xBox * 2;


        // Nine-patch with 31-pixel fixed borders, so the corners keep their size when the box is
        // stretched to widthBox by heightBox.
        box = new Image(new NinePatch(GameAtlas.AtlasUI.findRegion("box_green"), 31, 31, 31, 31));
        box.setSize(widthBox, heightBox);
        box.setPosition(xBox, yBox);
        // Added before the four source coins, so the coins draw on top of the box.
        stage.addActor(box);

        box.addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(du-1), Actions.alpha(1, 1.0f)));
        stage.addActor(coin1);
        stage.addActor(coin5);
        stage.addActor(coin10);
        stage.addActor(coin25);
    }

    /**
     * Drops ten waves of decorative coins from one stage height above each slot. Wave i starts
     * after i*0.167 s, so the last one begins about 1.5 s in. Each coin falls to 10 below its slot
     * in 0.6 s, settles back in 0.1 s and then removes itself, leaving only the static source
     * coins. start ignores the returned 0.
     */
    private float animCoinFalling() {
        game.sound.falling_coins_longer.play();
        for (int i = 0; i < 10; i++) {
            final Coin c1 = new Coin(1);
            final Coin c5 = new Coin(2);
            final Coin c10 = new Coin(3);
            final Coin c25 = new Coin(4);
            c1.setDrawable(c1.getDrawableFrom(1, 1));
            c5.setDrawable(c5.getDrawableFrom(2, 1));
            c10.setDrawable(c10.getDrawableFrom(3, 1));
            c25.setDrawable(c25.getDrawableFrom(4, 1));
            c1.setPosition(xCoin1, yCoin1 + stageHeight);
            c5.setPosition(xCoin5, yCoin5 + stageHeight);
            c10.setPosition(xCoin10, yCoin10 + stageHeight);
            c25.setPosition(xCoin25, yCoin25 + stageHeight);
            c1.setWidth(widthCoin);
            c1.setHeight(heightCoin);
            c5.setWidth(widthCoin);
            c5.setHeight(heightCoin);
            c10.setWidth(widthCoin);
            c10.setHeight(heightCoin);
            c25.setWidth(widthCoin);
            c25.setHeight(heightCoin);
            stage.addActor(c1);
            stage.addActor(c5);
            stage.addActor(c10);
            stage.addActor(c25);

            float delay = i*0.167f;
            // The final custom Action removes the coin and returns true so the sequence ends;
            // without it every wave's coins would stay stacked on the slots.
            c1.addAction(Actions.sequence(Actions.delay(delay),
                    Actions.moveTo(xCoin1, yCoin1 - 10, 0.6f),
                    Actions.moveTo(xCoin1, yCoin1, 0.1f), new Action() {
                        @Override
                        public boolean act(float delta) {
                            c1.remove();
                            return true;
                        }
                    }));
            c5.addAction(Actions.sequence(Actions.delay(delay),
                    Actions.moveTo(xCoin5, yCoin5 - 10, 0.6f),
                    Actions.moveTo(xCoin5, yCoin5, 0.1f), new Action() {
                        @Override
                        public boolean act(float delta) {
                            c5.remove();
                            return true;
                        }
                    }));
            c10.addAction(Actions.sequence(Actions.delay(delay),
                    Actions.moveTo(xCoin10, yCoin10 - 10, 0.6f),
                    Actions.moveTo(xCoin10, yCoin10, 0.1f), new Action() {
                        @Override
                        public boolean act(float delta) {
                            c10.remove();
                            return true;
                        }
                    }));
            c25.addAction(Actions.sequence(Actions.delay(delay),
                    Actions.moveTo(xCoin25, yCoin25 - 10, 0.6f),
                    Actions.moveTo(xCoin25, yCoin25, 0.1f), new Action() {
                        @Override
                        public boolean act(float delta) {
                            c25.remove();
                            return true;
                        }
                    }));
        }
        return 0;
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    /**
     * Creates the shared screen on the first call and returns the same one afterwards.
     */
    public static Screen getInstance() {
        if (instance == null)
            instance = new GameDragToBoxMakeValueScreen();
        return instance;
    }

    private void drawSlider() {
        final TextureRegion region = GameAtlas.AtlasUI.findRegion("loadingback");
        final TextureRegion fore = GameAtlas.AtlasUI.findRegion("loadingfore");
        final TextureRegion forefill = new TextureRegion(fore);
        final TextureRegion over = GameAtlas.AtlasUI.findRegion("loadingover");
        final Slider.SliderStyle sliderStyle = new Slider.SliderStyle(new TextureRegionDrawable(region), null);

        // Range 1 to 100 in steps of 1; touchUp sets the value to the percentage tempTotal * 100 /
        // targetValue.
        slProgress = new Slider(1f, 100, 1, false, sliderStyle) {

            // Fill width in pixels kept between frames; each draw uses the value computed by the
            // previous call.
            float sliderPos;

            @Override
            public void draw(Batch batch, float parentAlpha) {
                final Drawable bg = sliderStyle.background;
                Color color = getColor();
                float value = getValue();
                float max = getMaxValue();
                float min = getMinValue();
                float x = getX();
                float y = getY();

                float w = getWidth();
                getHeight();

                batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
                bg.draw(batch, x, y, w, bg.getMinHeight());
                // Filled part is drawn up to the position computed on the previous frame
                forefill.setRegion(fore, 0, 0, (int) sliderPos, fore.getRegionHeight());
                // Up to the target the fill image is cropped to sliderPos; once the sum passes the
                // target the whole over region is drawn instead.
                if (tempTotal <= targetValue)
                    batch.draw(forefill, x, y, forefill.getRegionWidth(), bg.getMinHeight());
                else
                    batch.draw(over, x, y, over.getRegionWidth(), bg.getMinHeight());
                // Maps value onto the inner width between the background's left and right borders.
                // Value 50 with min 1 and max 100 gives 49/99, about half the inner width. The
                // result is then clamped to that width and shifted right by the left border.
                sliderPos = (value - min) / (max - min) * (w - (bg.getLeftWidth() + bg.getRightWidth()));

                sliderPos = Math.max(0, sliderPos);
                sliderPos = Math.min((w - (bg.getLeftWidth() + bg.getRightWidth())), sliderPos) + bg.getLeftWidth();
            }
        };
        // The bar takes its background image's size and is centered horizontally.
        slProgress.setSize(region.getRegionWidth(), region.getRegionHeight());
        widthBar = region.getRegionWidth();
        heightBar = region.getRegionHeight();
        xBar = stageWidth / 2 - widthBar / 2;
        slProgress.setPosition(xBar, yBar);
        // Not touchable, so the player cannot drag the bar; only touchUp changes its value.
        slProgress.setTouchable(Touchable.disabled);
        stage.addActor(slProgress);
        fontValue.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontValue.getData().setScale(0.6f);
        Label.LabelStyle style3 = new Label.LabelStyle(fontValue, null);
        labelMin = new Label("", style3);
        // 70 left of the bar and vertically centered on it, nudged down 3.
        labelMin.setPosition(xBar - 70, yBar + heightBar / 2 - fontValue.getLineHeight() / 2 - 3);
        labelMin.setWidth(70);
        labelMin.setWrap(true);
        labelMin.setAlignment(Align.bottom);
        labelMin.setText("0¢");
        stage.addActor(labelMin);
        labelMax = new Label("", style3);
        // 10 right of the bar, showing the target.
        labelMax.setPosition(xBar + widthBar + 10, yBar + heightBar / 2 - fontValue.getLineHeight() / 2 - 3);
        labelMax.setWidth(80);
        labelMax.setWrap(true);
        labelMax.setAlignment(Align.bottom);
        labelMax.setText(targetValue + "¢");
        stage.addActor(labelMax);
        labelValue = new Label("", style3);
        // Starts under the left end, shifted by half its 70 width so the text centers on the fill
        // edge; touchUp moves it.
        labelValue.setPosition(xBar - 35, yBar - fontValue.getLineHeight() - 3);
        labelValue.setWidth(70);
        labelValue.setWrap(true);
        labelValue.setAlignment(Align.bottom);
        labelValue.setText(tempTotal + "");
        stage.addActor(labelValue);

        // The bar and its three labels appear after du-1-0.3 = 0.9 s, 0.3 s before the box.
        slProgress.addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(du-1-0.3f), Actions.alpha(1, 1.0f)));
        labelMin.addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(du-1-0.3f), Actions.alpha(1, 1.0f)));
        labelMax.addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(du-1-0.3f), Actions.alpha(1, 1.0f)));
        labelValue.addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(du-1-0.3f), Actions.alpha(1, 1.0f)));
    }

    /**
     * Repeating hint. It shows the hand over the 1 cent slot, slides it to the box center in 1.2
     * s, fades it out, then hides it and restores alpha so the next run starts visible. It also
     * hops the four source coins.
     */
    Timer.Task helpTask = new Timer.Task() {
        @Override
        public void run() {
            hand.setPosition(handX, handY);
            hand.setVisible(true);
            hand.setZIndex(100);
            hand.addAction(Actions.sequence(
                    Actions.moveTo(xBox + widthBox/2 , yBox + heightBox/2 - handHeight, 1.2f),
                    Actions.fadeOut(0.3f),
                    new Action() {
                @Override
                public boolean act(float delta) {
                    hand.setVisible(false);
                    hand.addAction(Actions.alpha(1f));
                    return true;
                }
            }));
            // animCoinInBox flips animType after every call, so it is set to 2 before each coin to
            // make all four hop instead of alternating with the pulse.
            stage.animType = 2;
            stage.animCoinInBox(coin1);
            stage.animType = 2;
            stage.animCoinInBox(coin5);
            stage.animType = 2;
            stage.animCoinInBox(coin10);
            stage.animType = 2;
            stage.animCoinInBox(coin25);

        }
    };
    /**
     * Hand start point, kept so each helpTask run puts the hand back there.
     */
    float handX, handY;
    private void help() {
        // Any pending schedule is cancelled before helpTask is scheduled again at the end.
        if (helpTask.isScheduled())
            helpTask.cancel();
        hand = new Image(GameAtlas.AtlasCommon.findRegion("hand2"));
        // Keeps the image's aspect ratio at width 90; e.g. a 100 by 150 region gives a height of
        // 135.
        handHeight = handWidth * hand.getHeight() / hand.getWidth();
        hand.setSize(handWidth, handHeight);
        handX = xCoin1 + widthCoin/2;
        // The hand's left edge sits at the slot's middle and its top at the slot's vertical
        // center.
        handY = yCoin1 + heightCoin/2 - handHeight;
        hand.setPosition(handX, handY);
        hand.setVisible(false);
        stage.addActor(hand);
        // First hint after 3 s, then every 7 s until cancelled.
        Timer.schedule(helpTask, 3f, 7f);
    }

    /**
     * Inclusive rectangle test in stage coordinates against the 130 by 130 slot; the 80 gap keeps
     * the four slot rectangles apart.
     */
    private boolean hitCoin1(float x, float y) {
        return (xCoin1<=x && x<=xCoin1+widthCoin
                && yCoin1<=y && y<=yCoin1+heightCoin);
    }

    private boolean hitCoin5(float x, float y) {
        return (xCoin5<=x && x<=xCoin5+widthCoin
                && yCoin5<=y && y<=yCoin5+heightCoin);
    }

    private boolean hitCoin10(float x, float y) {
        return (xCoin10<=x && x<=xCoin10+widthCoin
                && yCoin10<=y && y<=yCoin10+heightCoin);
    }

    private boolean hitCoin25(float x, float y) {
        return (xCoin25<=x && x<=xCoin25+widthCoin
                && yCoin25<=y && y<=yCoin25+heightCoin);
    }

    /**
     * True only when the whole coin, measured with the fixed coin size, lies within the box. With
     * xBox 100 the coin's x must be between 100 and 100 + widthBox - 130, so a coin overlapping an
     * edge counts as outside.
     */
    private boolean coinInBox(Coin coin) {
        float x = coin.getX();
        float y = coin.getY();
        return (xBox <= x && x + widthCoin <= xBox + widthBox
                && yBox <= y && y + heightCoin <= yBox + heightBox);
    }

    /**
     * Clears the static Coin.isEnable flag and sets it again after time seconds through a one-shot
     * timer task.
     */
    private void setDisable(float time) {
        Coin.isEnable = false;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Coin.isEnable = true;
            }
        }, time);
    }

    @Override
    protected void onBackKeyPress() {
        super.onBackKeyPress();
    }

    /**
     * Stage that drags one coin at a time: prev holds the touch start, pos the coin's start
     * position, and coins maps the pointer to the coin being dragged.
     */
    class MyStage extends Stage {

        float w, h;

        Coin coin = new Coin(-1);
        private Vector2 tmp = new Vector2();
        private Vector2 pos = new Vector2();
        private Vector2 prev = new Vector2();

        public MyStage() {
            super(game.viewport);
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            // Only the first pointer is handled; extra fingers are consumed and ignored, so the
            // shared pos and prev vectors belong to a single drag.
            if (pointer>0)
                return  true;
            // hand is null after dispose, so touches that arrive then are swallowed.
            if (hand == null)
                return true;
            // Any touch hides the hint and pushes the next one 6 s away, then every 7 s.
            hand.setVisible(false);
            helpTask.cancel();
            Timer.schedule(helpTask, 6.0f, 7f);

            if (locked) return super.touchDown(screenX, screenY, pointer, button);
            // Screen pixels are converted to stage coordinates to match the slot rectangles and
            // the box bounds.
            tmp.set(screenX, screenY);
            tmp.set(screenToStageCoordinates(tmp));
            prev.set(tmp);
            Coin coin;
            // Slot areas are checked before actor hits, so a touch inside a slot spawns a new coin
            // of that kind on the slot, marked STATUS_NEW_COIN_CREATED and raised above the other
            // actors.
            if (hitCoin1(tmp.x, tmp.y)) {
                coin = new Coin(1);
                coin.setDrawable(coin.getDrawableFrom(1, 1));
                coin.setPosition(xCoin1, yCoin1);
                coin.setWidth(widthCoin);
                coin.setHeight(heightCoin);
                coin.setStatus(Coin.STATUS_NEW_COIN_CREATED);
                stage.addActor(coin);
                coin.setZIndex(100);
                pos.set(coin.getX(), coin.getY());
                coins.put(pointer, coin);
                return true;
            } else if (hitCoin5(tmp.x, tmp.y)) {
                coin = new Coin(2);
                coin.setDrawable(coin.getDrawableFrom(2, 1));
                coin.setPosition(xCoin5, yCoin5);
                coin.setWidth(widthCoin);
                coin.setHeight(heightCoin);
                coin.setStatus(Coin.STATUS_NEW_COIN_CREATED);
                stage.addActor(coin);
                coin.setZIndex(100);
                pos.set(coin.getX(), coin.getY());
                coins.put(pointer, coin);
                return true;
            } else if (hitCoin10(tmp.x, tmp.y)) {
                coin = new Coin(3);
                coin.setDrawable(coin.getDrawableFrom(3, 1));
                coin.setPosition(xCoin10, yCoin10);
                coin.setWidth(widthCoin);
                coin.setHeight(heightCoin);
                coin.setStatus(Coin.STATUS_NEW_COIN_CREATED);
                stage.addActor(coin);
                coin.setZIndex(100);
                pos.set(coin.getX(), coin.getY());
                coins.put(pointer, coin);
                return true;
            } else if (hitCoin25(tmp.x, tmp.y)) {
                coin = new Coin(4);
                coin.setDrawable(coin.getDrawableFrom(4, 1));
                coin.setPosition(xCoin25, yCoin25);
                coin.setWidth(widthCoin);
                coin.setHeight(heightCoin);
                coin.setStatus(Coin.STATUS_NEW_COIN_CREATED);
                stage.addActor(coin);
                coin.setZIndex(100);
                pos.set(coin.getX(), coin.getY());
                coins.put(pointer, coin);
                return true;
            } else {
                // Outside the slots, hit finds the topmost touchable actor. An active Coin is
                // picked up and marked STATUS_COIN_IN_BOX_CHOSEN, so touchUp knows its value is
                // already counted.
                Actor hit = hit(tmp.x, tmp.y, true);
                if (hit != null && hit instanceof Coin) {
                    coin = (Coin) hit;
                    coin.setZIndex(100);
                    if (coin.isActive()) {
                        pos.set(coin.getX(), coin.getY());
                        coin.setStatus(Coin.STATUS_COIN_IN_BOX_CHOSEN);
                        coins.put(pointer, coin);
                        return true;
                    }
                }
            }
            return super.touchDown(screenX, screenY, pointer, button);
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            // Moves the coin by the distance the touch has moved since touchDown, keeping the grab
            // offset. A touch that started at (300, 50) and is now at (340, 200) puts the coin 40
            // right and 150 up from pos.
            if (coins.containsKey(pointer)) {
                Coin coin = coins.get(pointer);
                tmp.set(screenX, screenY);
                tmp.set(screenToStageCoordinates(tmp));
                coin.setPosition(pos.x + tmp.x - prev.x,
                        pos.y + tmp.y - prev.y);
            }
            return super.touchDragged(screenX, screenY, pointer);
        }

        HashMap<Integer, Coin> coins = new HashMap<>();

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            if (coins.containsKey(pointer)) {
                Coin coin = coins.get(pointer);
                // The cases differ only in the coin's value (1, 5, 10 or 25). A coin ending fully
                // in the box bounces and adds its value only if it was newly spawned, so moving a
                // counted coin around the box changes nothing. A coin ending elsewhere is spun
                // away and its value is subtracted only if it came from the box, so a new coin
                // dropped outside costs nothing.
                switch (coin.getId()) {
                    case 1:
                        if (coinInBox(coin)) {
                            animCoinInBox(coin);
                            game.sound.coin_drop.play();
                            if (coin.getStatus() == Coin.STATUS_NEW_COIN_CREATED) {
                                tempTotal = tempTotal + 1;
                                // Going past the target cuts current sounds and starts the
                                // warning; the coin stays in the box and must be dragged out to
                                // lower the sum. With target 30, dropping 25 and then 10 gives 35.
                                if (tempTotal > targetValue) {
                                    stopAllSounds();
                                    playOhNoYouWentOver();
                                }
                            }
                        } else {
                            game.sound.out_of_box.play();
                            if (coin.getStatus() == Coin.STATUS_COIN_IN_BOX_CHOSEN) {
                                tempTotal = tempTotal - 1;
                            }
                            releaseCoin(coin);
                        }
                        break;
                    case 2:
                        if (coinInBox(coin)) {
                            animCoinInBox(coin);
                            game.sound.coin_drop.play();
                            if (coin.getStatus() == Coin.STATUS_NEW_COIN_CREATED) {
                                tempTotal = tempTotal + 5;
                                if (tempTotal > targetValue) {
                                    stopAllSounds();
                                    playOhNoYouWentOver();
                                }
                            }
                        } else {
                            game.sound.out_of_box.play();
                            if (coin.getStatus() == Coin.STATUS_COIN_IN_BOX_CHOSEN) {
                                tempTotal = tempTotal - 5;
                            }
                            releaseCoin(coin);
                        }
                        break;
                    case 3:
                        if (coinInBox(coin)) {
                            animCoinInBox(coin);
                            game.sound.coin_drop.play();
                            if (coin.getStatus() == Coin.STATUS_NEW_COIN_CREATED) {
                                tempTotal = tempTotal + 10;
                                if (tempTotal > targetValue) {
                                    stopAllSounds();
                                    playOhNoYouWentOver();
                                }
                            }
                        } else {
                            game.sound.out_of_box.play();
                            if (coin.getStatus() == Coin.STATUS_COIN_IN_BOX_CHOSEN) {
                                tempTotal = tempTotal - 10;
                            }
                            releaseCoin(coin);
                        }
                        break;
                    case 4:
                        if (coinInBox(coin)) {
                            animCoinInBox(coin);
                            game.sound.coin_drop.play();
                            if (coin.getStatus() == Coin.STATUS_NEW_COIN_CREATED) {
                                tempTotal = tempTotal + 25;
                                if (tempTotal > targetValue) {
                                    stopAllSounds();
                                    playOhNoYouWentOver();
                                }
                            }
                        } else {
                            game.sound.out_of_box.play();
                            if (coin.getStatus() == Coin.STATUS_COIN_IN_BOX_CHOSEN) {
                                tempTotal = tempTotal - 25;
                            }
                            releaseCoin(coin);
                        }
                        break;
                }
                // The drag ends here whatever the outcome.
                coins.remove(pointer);
                // Integer percentage: tempTotal 16 with target 37 gives 1600 / 37 = 43. Past the
                // target the bar's draw shows the over region.
                slProgress.setValue(tempTotal * 100 / targetValue);

                // The value label follows the fill edge, capped at the bar's right end. Target 40
                // with total 10 puts it a quarter along; any total above 40 keeps it at the end.
                float temp = Math.min(1, (float) tempTotal / targetValue);
                float sliderPos = temp * slProgress.getWidth();
                labelValue.setPosition(xBar + sliderPos - 35, yBar - fontValue.getLineHeight() - 3);
                labelValue.setText(tempTotal + "");

                // On success the hint stops, input is locked and locked blocks further coin
                // handling. Projectile bursts fire from the top center of each source coin, and
                // findWhatNextToDo is called with 5.2 and 1.
                if (tempTotal == targetValue) {
                    helpTask.cancel();
                    lockScreen();
                    stopAllSounds();
                    locked = true;
                    game.sound.magic.play();

                    // The happy sound is chosen by game.manager.happySound's index.
                    game.sound.arrHappySound.get(game.manager.happySound.getIndex()).play();
                    bear.setHappyBear();
                    new ProjectileTrajectory(stage, 3).fireInBunch(coin1.getX()+coin1.getWidth()/2f, coin1.getY()+coin1.getHeight(), 15);
                    new ProjectileTrajectory(stage, 3).fireInBunch(coin5.getX()+coin5.getWidth()/2f, coin5.getY()+coin5.getHeight(), 15);
                    new ProjectileTrajectory(stage, 3).fireInBunch(coin10.getX()+coin10.getWidth()/2f, coin10.getY()+coin10.getHeight(), 15);
                    new ProjectileTrajectory(stage, 3).fireInBunch(coin25.getX()+coin25.getWidth()/2f, coin25.getY()+coin25.getHeight(), 15);
                    findWhatNextToDo(5.2f, 1);
                }
            }
            return super.touchUp(screenX, screenY, pointer, button);
        }

        /**
         * Chooses the next drop animation; animCoinInBox flips it after each use, so successive
         * drops alternate between pulse and hop.
         */
        public int animType = 1;
        public void animCoinInBox(Coin coin) {
            if (animType == 1) {
                // Pulse: scales around the center between 1.3 and 1.0 four times, 0.8 s in all.
                coin.setOrigin(coin.getWidth() / 2, coin.getHeight() / 2);
                coin.addAction(Actions.sequence(
                        Actions.scaleTo(1.3f, 1.3f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f),
                        Actions.scaleTo(1.3f, 1.3f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f),
                        Actions.scaleTo(1.3f, 1.3f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f),
                        Actions.scaleTo(1.3f, 1.3f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
                animType = 2;
            } else if (animType == 2){
                // Hop: 20 up and back four times from the position held at the call, 0.8 s in all.
                float x = coin.getX();
                float y = coin.getY();
                float dif = 20;
                coin.addAction(Actions.sequence(
                        Actions.moveTo(x, y + dif, 0.1f), Actions.moveTo(x, y, 0.1f),
                        Actions.moveTo(x, y + dif, 0.1f), Actions.moveTo(x, y, 0.1f),
                        Actions.moveTo(x, y + dif, 0.1f), Actions.moveTo(x, y, 0.1f),
                        Actions.moveTo(x, y + dif, 0.1f), Actions.moveTo(x, y, 0.1f)));
                animType = 1;
            }
        }

        private void releaseCoin(final Coin coin) {
            // Disables touch so the coin cannot be grabbed mid-animation, spins it four full turns
            // (1440 degrees) in 0.3 s, hides it and removes it from the stage.
            coin.setOrigin(coin.getWidth()/2, coin.getHeight()/2);
            coin.setTouchable(Touchable.disabled);
            coin.addAction(Actions.sequence(Actions.rotateBy(1440f, 0.3f), Actions.fadeOut(0f), new Action() {
                @Override
                public boolean act(float delta) {
                    coin.remove();
                    return true;
                }
            }));
        }

        private void playOhNoYouWentOver() {
            // Plays the warning now, the target value sound at 2.4 s and the try-again sound at
            // 4.2 s; each task is scheduled only if it is not already pending.
            game.sound.Oh_NO_You_went_over.play();
            if (!taskPlayTargetValue.isScheduled())
                Timer.schedule(taskPlayTargetValue, 2.4f);
            if (!taskPlayTryAgain.isScheduled())
                Timer.schedule(taskPlayTryAgain, 4.2f);
        }

        private void stopAllSounds() {
            // Stops every feedback sound this screen starts and cancels both delayed tasks, so an
            // old warning does not overlap new feedback.
            game.sound.coin_drop.stop();
            game.sound.out_of_box.stop();
            game.sound.Oh_NO_You_went_over.stop();
            taskPlayTargetValue.cancel();
            taskPlayTryAgain.cancel();
            game.sound.arrValueSound.get(targetValue).stop();
            game.sound.try_again2.stop();
        }

        /**
         * Delayed parts of the over-target warning; stopAllSounds and dispose both cancel them.
         */
        Timer.Task taskPlayTargetValue = new Timer.Task() {
            @Override
            public void run() {
                game.sound.arrValueSound.get(targetValue).play();
            }
        };
        Timer.Task taskPlayTryAgain = new Timer.Task() {
            @Override
            public void run() {
                game.sound.try_again2.play();
            }
        };

    }

    /**
     * Zoom, pinch and pan gestures are not used on this screen and return false, so the events are
     * not consumed.
     */
    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
        return false;
    }

    @Override
    public void pinchStop() {

    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // Returns false, so flings are not consumed.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            int direction = velocityX > 0 ? 1 : velocityX == 0 ? 0 : -1;
        }
        return false;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // After the parent handling this hides the hint and reschedules it like MyStage.touchDown,
        // and returns false so the event is not consumed.
        super.touchDown(x, y, pointer, button);
        if (hand == null)
            return false;
        hand.setVisible(false);
        helpTask.cancel();
        Timer.schedule(helpTask, 6.0f, 7f);
        return false;
    }

    /**
     * Long presses, taps and pans are ignored.
     */
    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    /**
     * Nothing to release here; the round's cleanup happens in dispose.
     */
    @Override
    public void cleanGarbage() {
    }
}

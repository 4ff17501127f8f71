/*
 * Shows a practice screen that picks an amount from 1 to 50 cents and displays it as "N cents = q
 * quarters + d dimes + n nickels + p pennies", with the counts taken from
 * CoinMath.makeLeastNumberOfCoins. show() clears the stage and calls start(), which builds the
 * Question row, plays the spoken question, adds the prompt label and a row of step and refresh
 * buttons, and then wires their listeners. Each button changes question.totalValue and calls
 * reset(), which rewrites the existing labels without creating new actors. hide() calls dispose(),
 * which stops sounds, cancels pending Coin tasks, frees the textures start() created and nulls the
 * fields, so the next show() rebuilds everything on the same stage.
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.CoinMath;
import com.belviren.coinjunior.object.GameAtlas;
import com.belviren.coinjunior.screen.main.GameParentScreen;

import java.util.Map;

public class StudyLeastNumberOfCoinScreen extends GameParentScreen {
    /**
     * Created lazily by getInstance() and never cleared here, so every show/hide cycle reuses this
     * one object and its stage.
     */
    public static StudyLeastNumberOfCoinScreen instance;
    private MyStage stage;
    private Label labelQuestion;
    /**
     * Replaced by each start() and set to null by dispose(), so it is null between hide() and the
     * next show().
     */
    Question question;

	/**
	 * The step buttons and the refresh button are created in drawFunctions(). Their textures are
	 * freed and the fields nulled in dispose().
	 */
	Image minus5;
	Image minus1;
	Image plus1;
	Image plus5;
    Image refresh;

	/**
	 * The stage size is read once here. start() and drawFunctions() centre their groups with these
	 * values.
	 */
	public StudyLeastNumberOfCoinScreen() {
        stage = new MyStage();
        stageWidth = stage.getWidth();
        stageHeight = stage.getHeight();
	}

	@Override
	protected void onBackKeyPress() {
		super.onBackKeyPress();
	}

	@Override
	public void initBitmapFont() {
		
	}

	@Override
	public void show() {
        super.show();

        // Removes the actors left from an earlier show(), whose textures dispose() has already
        // freed, before start() adds new ones.
        stage.clear();

		start();
	};
	
	@Override
	public void hide() {
	    super.hide();

		// Leaving the screen releases its resources at once. This works because show() rebuilds
		// every actor on the next visit.
		dispose();

	};

	@Override
	public void dispose() {
        btnGameSound = null;
		game.sound.how_do_you_make.stop();
        Coin.taskPlayValueSound.cancel();
        // The clip is looked up by Coin.indexOfValueSound, the amount that start() played. The
        // pending Coin tasks are cancelled next to the clips they belong to.
        game.sound.arrValueSound.get(Coin.indexOfValueSound).stop();

        // The second spoken prompt is cancelled and its clip stopped in the same way as the value
        // clip above.
        Coin.taskPlayUsingTheFewestCoins.cancel();
        game.sound.using_the_fewest_coins.stop();

        // Each Image here was built from its own new Texture, so disposing that texture frees only
        // this actor's image.
        disposeTexture(minus1);
        disposeTexture(minus5);
        disposeTexture(plus1);
        disposeTexture(plus5);
        disposeTexture(refresh);
        disposeTexture(question.cent);
        disposeTexture(question.equal);
        // The input boxes hold NinePatchDrawables rather than TextureRegionDrawables, so
        // disposeTexture() cannot be used for them. Their texture is reached through the patch
        // instead.
        for (Image input : question.arrInputNormal) {
            ((NinePatchDrawable) input.getDrawable()).getPatch().getTexture().dispose();
        }

        minus1 = null;
        minus5 = null;
        plus1 = null;
        plus5 = null;

        // question is cleared only after its cent, equal and input textures have been disposed
        // above, because that step still reads them through question.
        question = null;
        refresh = null;

	}

	/**
	 * Expects the Image to have been made with new Image(Texture), which wraps the texture in a
	 * TextureRegionDrawable. Any other drawable throws a ClassCastException here.
	 */
	private void disposeTexture(Image image) {
        ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().dispose();
	}

	@Override
	public void cleanGarbage() {

	}

	/**
	 * The order matters: the question must exist before its value is given to Coin and before the
	 * labels are drawn, and drawFunctions() must run before onClick() because the listeners attach
	 * to the images it creates.
	 */
	public void start() {

        setupGameSound();
        bear.isBearOn = true;

        createNewQuestion();

        // Set once per start(). Button presses change totalValue later but do not update this
        // index, which dispose() uses to stop the clip.
        Coin.indexOfValueSound = question.totalValue;
        Coin.playLeastNumberOfCoinsQuestion(game);

        drawLabels();

        question.drawQuestion();
        //move question to the center
        question.setPosition(stageWidth/2 - question.groupWidth/2, stageHeight/2);

        stage.addActor(question);

        drawFunctions();

        onClick();
		drawBar();
	}

    /**
     * Map keys 4 to 1 must all be present. A missing key makes get() return null and intValue()
     * throw.
     */
    private void createNewQuestion() {
        question = new Question();
        question.generateValue();
        // keys: 4 = quarters, 3 = dimes, 2 = nickels, 1 = pennies
        Map<Integer, Integer> moneyOfCoins = CoinMath.makeLeastNumberOfCoins(question.totalValue, true, true, true);
        question.quarter = moneyOfCoins.get(4).intValue();
        question.dime = moneyOfCoins.get(3).intValue();
        question.nickel = moneyOfCoins.get(2).intValue();
        question.penny = moneyOfCoins.get(1).intValue();
    }

    private void drawLabels() {
        labelQuestion = new Label("", GameAtlas.LabelStyleNumberMyBlue);
        labelQuestion.setPosition(0, 610);
        labelQuestion.setWidth(stage.getWidth());
        labelQuestion.setWrap(true);
        // An alignment of 1 is Align.center, so the wrapped prompt is centred across the full
        // stage width.
        labelQuestion.setAlignment(1);

        labelQuestion.setText("How do you make " + question.totalValue + " cents using the fewest coins?");

        stage.addActor(labelQuestion);
    }

    /**
     * Lays out the four 100x100 step buttons with 20-unit gaps, at x = 0, 120, 240 and 360. plus5
     * ends at 460, so refresh starts at 480.
     */
    private void drawFunctions() {
	    Group group = new Group();
        minus5 = new Image(new Texture(Gdx.files.internal("images/backup/minus5.png")));

        minus1 = new Image(new Texture(Gdx.files.internal("images/backup/minus1.png")));
        plus1 = new Image(new Texture(Gdx.files.internal("images/backup/plus1.png")));
        plus5 = new Image(new Texture(Gdx.files.internal("images/backup/plus5.png")));
        refresh = new Image(new Texture(Gdx.files.internal("images/backup/btn_refresh.png")));

        float widthFunc = 100;
        float heightFunc = 100;
        float delta = 20;
        minus5.setSize(widthFunc, heightFunc);
        minus1.setSize(widthFunc, heightFunc);
        plus1.setSize(widthFunc, heightFunc);
        plus5.setSize(widthFunc, heightFunc);
        minus5.setPosition(0,0);
        minus1.setPosition(minus5.getX() + minus5.getWidth() + delta,0);
        plus1.setPosition(minus1.getX() + minus1.getWidth() + delta,0);
        plus5.setPosition(plus1.getX() + plus1.getWidth() + delta,0);

        // Keeps the refresh image's aspect ratio at height 100. For example, a 200x100 texture
        // gives a width of 200*100/100 = 200.
        widthFunc = refresh.getWidth()*heightFunc/refresh.getHeight();
        refresh.setSize(widthFunc, heightFunc);
        refresh.setPosition(plus5.getX() + plus5.getWidth() + delta,0);

        group.addActor(minus5);
        group.addActor(minus1);
        group.addActor(plus1);
        group.addActor(plus5);
        group.addActor(refresh);
        // 480 plus the refresh width is the refresh button's right edge, so the group's bounds fit
        // the row exactly before it is centred at two sevenths of the stage height.
        group.setSize(480 + refresh.getWidth(), 100);
        group.setPosition(stageWidth/2 - group.getWidth()/2, stageHeight*2/7);
        stage.addActor(group);
	}

	/**
	 * Recomputes the counts for the current totalValue and writes them into the labels
	 * drawQuestion() made, so no new actors or textures are created. Index 0 to 3 follows the same
	 * quarter, dime, nickel, penny order as drawQuestion().
	 */
	private void reset() {
        labelQuestion.setText("How do you make " + question.totalValue + " cents using the fewest coins?");

        Map<Integer, Integer> moneyOfCoins = CoinMath.makeLeastNumberOfCoins(question.totalValue, true, true, true);
        question.quarter = moneyOfCoins.get(4).intValue();
        question.dime = moneyOfCoins.get(3).intValue();
        question.nickel = moneyOfCoins.get(2).intValue();
        question.penny = moneyOfCoins.get(1).intValue();

        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                question.arrInputLabel.get(i).setText(question.quarter + "");
            } else if (i == 1) {
                question.arrInputLabel.get(i).setText(question.dime + "");
            } else if (i == 2) {
                question.arrInputLabel.get(i).setText(question.nickel + "");
            } else if (i == 3) {
                question.arrInputLabel.get(i).setText(question.penny + "");
            }

        }

        question.label1.setText(question.totalValue + "");
    }

    /**
     * The step buttons clamp totalValue to 1..50. For example, 3 with minus5 gives max(1, -2) = 1,
     * and 48 with plus5 gives min(50, 53) = 50. Refresh picks a new random value instead, and
     * every handler ends with reset().
     */
    private void onClick() {
        minus5.addListener(new ClickListener(){
            public void clicked(InputEvent event,float x ,float y)
            {
                game.sound.button_click.play();
                question.totalValue = Math.max(1, question.totalValue - 5);
                reset();

            }

        });
        plus5.addListener(new ClickListener(){
            public void clicked(InputEvent event,float x ,float y)
            {
                game.sound.button_click.play();
                question.totalValue = Math.min(50, question.totalValue + 5);
                reset();
            }

        });
        minus1.addListener(new ClickListener(){
            public void clicked(InputEvent event,float x ,float y)
            {
                game.sound.button_click.play();
                question.totalValue = Math.max(1, question.totalValue - 1);
                reset();
            }

        });
        plus1.addListener(new ClickListener(){
            public void clicked(InputEvent event,float x ,float y)
            {
                game.sound.button_click.play();
                question.totalValue = Math.min(50, question.totalValue + 1);
                reset();
            }

        });
        refresh.addListener(new ClickListener(){
            public void clicked(InputEvent event,float x ,float y)
            {
                game.sound.button_click.play();
                question.generateValue();
                reset();
            }

        });


    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
	    // The parent's handling still runs, but returning false reports the gesture as unhandled,
	    // as every gesture callback here does.
	    super.touchDown(x, y, pointer, button);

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

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
                         Vector2 pointer1, Vector2 pointer2) {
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
     * Not synchronized. The first call constructs the screen, which needs the inherited game field
     * to be usable at that point, because MyStage reads game.viewport.
     */
    public static Screen getInstance() {
	    if (instance == null)
	        instance = new StudyLeastNumberOfCoinScreen();
	    return instance;
    }

    class MyStage extends Stage {
        private Vector2 tmp = new Vector2();
        private Vector2 prev = new Vector2();

        public MyStage() {
            super(StudyLeastNumberOfCoinScreen.this.game.viewport);
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            // remember the touch position in stage coordinates
            tmp.set(screenX, screenY);
            tmp.set(screenToStageCoordinates(tmp));
            prev.set(tmp);
            // super receives the raw screen coordinates, because Stage converts them itself when
            // it hit-tests actors.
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
     * A horizontal row of actors sized by the fields below. Every x position is derived from these
     * widths, so changing one shifts everything to its right.
     */
    class Question extends Group{
        Image cent,equal;
        Array<Image> arrInputNormal;
        Array<Label> arrInputLabel;
        Label label1, labelPlus;
        int totalValue;
        int quarter, dime, nickel, penny;
        float coinWidth = 90, coinHeight = 90;
        float deltaX = 0, deltaY = 0;
        float equalWidth = 25, equalHeight = 25, equalPad = 10;
        float centWidth = 45, centHeight = 45;
        float label1Width = 75, labelPlusWidth = 30;
        float inputWidth = 70, inputHeight = 70;
        float groupHeight = coinHeight;
        /**
         * With the values above this is 75+45+25+10+280+360+90 = 885, which is exactly where the
         * last coin ends: 795 + 90.
         */
        float groupWidth = label1Width + centWidth + equalWidth + equalPad + inputWidth*4 + coinWidth*4 + labelPlusWidth*3;
        public Question(){

        }

        private void generateValue() {
            // MathUtils.random(int, int) includes both ends, so the value can be 1 or 50.
            this.totalValue = MathUtils.random(1, 50);
        }

        /**
         * Must run after the coin counts are set, because the input labels read quarter, dime,
         * nickel and penny only here. Later changes go through reset().
         */
        private void drawQuestion() {
            label1 = new Label("", GameAtlas.LabelStyleNumberMyBlue);
            label1.setPosition(0, groupHeight/2);
            label1.setWidth(label1Width);
            label1.setWrap(true);
            label1.setAlignment(1);
            label1.setText(totalValue + "");
            this.addActor(label1);

            cent = new Image(new Texture(Gdx.files.internal("items_tinified/cent.png")));
            cent.setPosition(label1Width, groupHeight/2 - centHeight/2);
            cent.setSize(centWidth, centHeight);
            this.addActor(cent);

            equal = new Image(new Texture(Gdx.files.internal("images/equal.png")));
            equal.setPosition(label1Width + centWidth, groupHeight/2 - equalHeight/2);
            equal.setSize(equalWidth, equalHeight);
            this.addActor(equal);

            arrInputNormal = new Array<>();
            arrInputLabel = new Array<>();
            NinePatchDrawable ninePatchDrawable;
            for (int i = 0; i < 4; i++) {
                ninePatchDrawable = new NinePatchDrawable(new NinePatch(new Texture(Gdx.files.internal("images/input2_grey.png")), 10, 10, 10, 10));
                arrInputNormal.add(new Image(ninePatchDrawable));
                arrInputNormal.get(i).setSize(inputWidth, inputHeight);
                // The boxes start at 75+45+25+10 = 155 and each step adds 70+90+30 = 190, giving x
                // = 155, 345, 535 and 725.
                arrInputNormal.get(i).setPosition(label1Width + centWidth + equalWidth + equalPad + i*(inputWidth + coinWidth + labelPlusWidth), groupHeight/2 - inputHeight/2);
                this.addActor(arrInputNormal.get(i));
                arrInputNormal.get(i).setVisible(true);

                arrInputLabel.add(new Label("", GameAtlas.LabelStyleNumberMyBlue));
                arrInputLabel.get(i).setPosition(label1Width + centWidth + equalWidth + equalPad + (0 + i)*(inputWidth + coinWidth + labelPlusWidth), groupHeight/2);
                arrInputLabel.get(i).setWidth(inputWidth);
                arrInputLabel.get(i).setWrap(true);
                arrInputLabel.get(i).setAlignment(1);
                if (i == 0) {
                    arrInputLabel.get(i).setText(quarter + "");
                } else if (i == 1) {
                    arrInputLabel.get(i).setText(dime + "");
                } else if (i == 2) {
                    arrInputLabel.get(i).setText(nickel + "");
                } else if (i == 3) {
                    arrInputLabel.get(i).setText(penny + "");
                }
                this.addActor(arrInputLabel.get(i));
            }

            // Coin ids run from 4 down to 1 and x = 225 + (4-i)*190, so coin 4 sits at 225 right
            // after input 0, and coin 1 sits at 795 after input 3.
            for (int i = 4; i >= 1; i--) {
                final Coin coin = new Coin(i);
                coin.setWidth(coinWidth);
                coin.setHeight(coinHeight);
                coin.setDrawable(coin.getDrawableFrom(coin.getId(), 1));
                coin.setPosition(label1Width + centWidth + equalWidth + equalPad + inputWidth + (4-i)*(coinWidth + labelPlusWidth + inputWidth), 0);
                this.addActor(coin);

                coin.addListener(new ClickListener(){
                    public void clicked(InputEvent event,float x ,float y)
                    {
                        // The coin is final so this listener can capture it, and each click speaks
                        // that coin's own name.
                        coin.playCoinName();

                    }

                });
            }
            // Each "+" sits at 155+70+90 + i*190 = 315, 505 and 695, just after a coin and before
            // the next input box.
            for (int i = 0; i < 3; i++) {
                labelPlus = new Label("", GameAtlas.LabelStyleNumberMyBlue);
                labelPlus.setPosition(label1Width + centWidth + equalWidth + equalPad + inputWidth + coinWidth + i*(labelPlusWidth + inputWidth + coinWidth), groupHeight/2);
                labelPlus.setWidth(labelPlusWidth);
                labelPlus.setWrap(true);
                labelPlus.setAlignment(1);
                labelPlus.setText("+");
                this.addActor(labelPlus);
            }

        }
    }
}

/*
 * Runs the sticker reward wheel. On each show it reads the saved subject and gift index, builds
 * nine stickers on a wheel with the gift at slot 5, and waits for a tap on the spin button or a
 * diagonal fling. doSpin starts a scripted rotation whose fixed total stops slot 5 at the top.
 * Timers then restore the stickers and, after the spin time plus 1.5 s, switch to StickerPicture
 * with Sticker.showGift set. The screen is a lazily created singleton whose stage persists, while
 * hide disposes every tracked texture and show rebuilds all actors.
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.Debug;
import com.belviren.coinjunior.common.FirebaseHolding;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.common.SoundManager;
import com.belviren.coinjunior.object.Sticker;

public class StickerSpin implements Screen
{
    class MyStage extends Stage
    {
        public MyStage()
        {
            super(game.viewport);
        }
    }

    MyGame game;
    Stage stage;
    /**
     * Captured once in the constructor from the stage's viewport size; all layout in setBgr and
     * start centres on these.
     */
    float stageWidth, stageHeight;
    InputMultiplexer inputProcessor;
    CameraController cameraController;
    GestureDetector gestureDetector;

    Image spin_shadow, btnSpin;
    LuckyWheel luckyWheel;

    /**
     * Every sticker parsed from the subject's resource file, in file order; genData replaces the
     * whole array on each show.
     */
    Array<Sticker> arrSticker = new Array<Sticker>();
    /**
     * arrIndex1 holds the nine arrSticker indices shown on the wheel, in slot order with the gift
     * at slot 5; arrIndex2 is the pool of not-yet-chosen indices used while filling it.
     */
    Array<Integer> arrIndex1, arrIndex2;

    /**
     * True from doSpin until its last timer fires; both the button listener and fling check it, so
     * a second spin cannot start while one runs.
     */
    boolean spinning = false;

    Image direction1, direction2;
    Image bg;
    float bgWidth, bgHeight;
    /**
     * Every texture created through track, so dispose can free them all in one loop.
     */
    Array<Texture> textures = new Array<Texture>();

    public static StickerSpin instance;

    /**
     * Builds only the objects that outlive visits (input multiplexer, stage, gesture detector);
     * all actors are created in show.
     */
    public StickerSpin()
    {
        game = MyGame.getInstance();
        inputProcessor = new InputMultiplexer();
        // MyStage's constructor reads the outer game field, so game must be assigned before this
        // line.
        stage = new MyStage();
        stageWidth = stage.getWidth();
        stageHeight = stage.getHeight();

        cameraController = new CameraController();
        gestureDetector = new GestureDetector(cameraController);
    }

    @Override
    public void show()
    {
        // Clearing first keeps repeated visits from stacking the processors again; the stage is
        // added before the gesture detector, so it receives each event first.
        inputProcessor.clear();
        if (stage != null)
        {
            inputProcessor.addProcessor(stage);
        }
        Gdx.input.setInputProcessor(inputProcessor);
        Gdx.input.setCatchBackKey(true);
        inputProcessor.addProcessor(gestureDetector);

        game.firebase.recordScreen(FirebaseHolding.VAL_STICKER_SPIN);
        game.sound.loadFarmStickerSound();
        game.sound.loadForestStickerSound();

        // Swaps the background track: the current index is unloaded, the index advances, and the
        // new one is loaded; render fetches it through the getters.
        game.sound.unloadPlayingMusic(SoundManager.indexPlayingMusic);
        SoundManager.indexPlayingMusic = game.sound.getNextPlayingIndex();
        game.sound.loadPlayingMusic(SoundManager.indexPlayingMusic);

        // Removes actors from the previous visit, whose textures hide has already disposed.
        stage.clear();

        // getSubject must run before start because genSpinData places Sticker.iGift, which
        // getSubject sets; setBgr runs first so the background is added first and drawn beneath
        // the wheel.
        getSubject();
        setBgr();

        start();
    }

    @Override
    public void render(float delta)
    {
        Gdx.gl.glClearColor(0x04 / 255.0f, 0x73 / 255.0f, 0xF1 / 255.0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (stage != null)
        {
            stage.act(delta);
            stage.draw();

            // Polled every frame; on each frame where it returns true the sound getters run again.
            if (game.asset.update())
            {
                game.sound.getFarmStickerSound();
                game.sound.getForestStickerSound();
                game.sound.getPlayingMusic(SoundManager.indexPlayingMusic);
            }
        }
    }

    /**
     * Restores the saved subject and gift sticker from preferences. Any stored subject index other
     * than the farm and forest values falls back to FARM. The gift index is raised to
     * game.firebase.getNumberStickerStart() when lower, e.g. a stored 2 with a start of 4 gives
     * iGift 4.
     */
    private void getSubject()
    {
        Preferences preferences = Gdx.app.getPreferences(Settings.CoinJuniorSticker);
        Sticker.indexSubject = preferences.getInteger(Settings.PREF_STICKER_SUBJECT_INDEX, 0);
        switch (Sticker.indexSubject)
        {
            case Sticker.INDEX_FARM:
                Sticker.curSubject = Sticker.ENUM_STICKERS.FARM;
                break;
            case Sticker.INDEX_FOREST:
                Sticker.curSubject = Sticker.ENUM_STICKERS.FOREST;
                break;

            default:
                Sticker.curSubject = Sticker.ENUM_STICKERS.FARM;
                break;
        }
        preferences.getString(Settings.PREF_STICKER_SUBJECT, "FARM");
        Sticker.iGift = preferences.getInteger(Settings.PREF_STICKER_GIFT_INDEX, 0);
        if(Sticker.iGift < game.firebase.getNumberStickerStart())
        {
            Sticker.iGift = game.firebase.getNumberStickerStart();
        }
    }

    /**
     * Centres the background on the stage at its texture's pixel size, so an image larger than the
     * stage overflows evenly on every side.
     */
    private void setBgr()
    {
        bg = new Image(track(new Texture(Gdx.files.internal("sticker/sticker_board/bg_sticker.jpg"))));
        bgWidth = bg.getWidth();
        bgHeight = bg.getHeight();
        bg.setPosition(stageWidth / 2 - bgWidth / 2, stageHeight / 2 - bgHeight / 2);
        stage.addActor(bg);
    }

    /**
     * Registers a texture for dispose and returns it, so it can wrap a constructor inline; every
     * texture on this screen goes through here.
     */
    private Texture track(Texture texture)
    {
        textures.add(texture);
        return texture;
    }

    /**
     * hurray plays once while bg_spin loops until doSpin's second timer stops it.
     */
    private void playMusic()
    {
        game.sound.hurray.play();
        game.sound.bg_spin.play();
        game.sound.bg_spin.setLooping(true);
    }

    /**
     * Parses the subject's resource file into arrSticker, one sticker per non-blank line of the
     * form imageFile:imageFileOff:xOrigin:yOrigin. Lines split on LF or CRLF. A line with fewer
     * than four fields, or non-numeric origins, throws. No textures are loaded here; drawStickers
     * loads them for the nine chosen stickers only.
     */
    private void genData()
    {
        FileHandle handle = Gdx.files.internal(Sticker.RESOURCE_FILE());
        String sFile = handle.readString();
        String arrStr[] = sFile.split("\\r?\\n");
        arrSticker = new Array<Sticker>(arrStr.length);

        for (String str : arrStr)
        {
            if("".equals(str.trim()))
            {
                continue;
            }

            String link[] = str.split(":");
            Sticker sticker = new Sticker();
            sticker.imageFile = link[0];
            sticker.imageFileOff = link[1];
            sticker.name = "";
            sticker.xOrigin = Float.valueOf(link[2]);
            sticker.yOrigin = Float.valueOf(link[3]);
            sticker.soundFile = "";
            arrSticker.add(sticker);
        }

        genSpinData();
    }

    /**
     * Picks eight distinct random stickers other than the gift, then inserts the gift at position
     * 5, giving nine entries. Position 5 matters because the scripted spin ends with slot 5 at the
     * top. arrSticker needs at least eight indices besides the gift.
     */
    private void genSpinData()
    {
        arrIndex1 = new Array<Integer>(9); /* show in wheel */
        arrIndex2 = new Array<Integer>(arrSticker.size);
        for(int i = 0; i < arrSticker.size; i++)
        {
            arrIndex2.add(i);
        }
        arrIndex2.removeValue(Sticker.iGift, true); /* the selected one should not be added */
        for(int i = 1; i < 9; i++)
        {
            int ranIndex = arrIndex2.random();
            arrIndex1.add(ranIndex);
            arrIndex2.removeValue(ranIndex, true);
        }
        // Inserting shifts later picks up one place, e.g. picks a to h become a, b, c, d, e, gift,
        // f, g, h.
        arrIndex1.insert(5, Sticker.iGift);

        Debug.log("Sticker.iGift = " + Sticker.iGift);
    }

    /**
     * Builds the wheel scene in draw order: shadow, wheel, the two direction markers, then the
     * spin button on top.
     */
    private void start()
    {
        spinning = false;
        // Must precede new LuckyWheel, whose drawStickers reads arrIndex1 and arrSticker.
        genData();

        spin_shadow = new Image(track(new Texture(Gdx.files.internal("sticker/spin_get_sticker/spin_shadow.png"))));
        spin_shadow.setPosition(stageWidth / 2 - spin_shadow.getWidth() / 2, 20);
        stage.addActor(spin_shadow);

        luckyWheel = new LuckyWheel();
        // Centres the wheel on the stage; the origin at the wheel centre makes spin rotate about
        // it.
        luckyWheel.setPosition(stageWidth / 2 - luckyWheel.wheel.getWidth() / 2, stageHeight / 2 - luckyWheel.wheel.getHeight() / 2);
        luckyWheel.setOrigin(luckyWheel.wheel.getWidth() / 2, luckyWheel.wheel.getHeight() / 2);
        stage.addActor(luckyWheel);

        direction1 = new Image(track(new Texture(Gdx.files.internal("sticker/spin_get_sticker/direction.png"))));
        direction1.setPosition(luckyWheel.getX() + luckyWheel.wheel.getWidth() / 2 - direction1.getWidth(), luckyWheel.getY() + 5);
        stage.addActor(direction1);
        direction2 = new Image(track(new Texture(Gdx.files.internal("sticker/spin_get_sticker/direction.png"))));
        direction2.setPosition(luckyWheel.getX() + luckyWheel.wheel.getWidth() / 2, luckyWheel.getY() + luckyWheel.wheel.getHeight() - direction2.getHeight() - 5);
        direction2.setOrigin(direction2.getWidth() / 2, direction2.getHeight() / 2);
        direction2.addAction(Actions.rotateTo(180));
        stage.addActor(direction2);

        btnSpin = new Image(track(new Texture(Gdx.files.internal("sticker/spin_get_sticker/btn_spin.png"))));
        // Drawn 12 units above the stage centre, but the origin below is moved 12 under the
        // button's own centre, so it wobbles about the stage centre, the same point as the wheel
        // centre.
        btnSpin.setPosition(stageWidth / 2 - btnSpin.getWidth() / 2, stageHeight / 2 + 12 - btnSpin.getHeight() / 2);
        stage.addActor(btnSpin);

        btnSpin.setOrigin(btnSpin.getWidth() / 2, btnSpin.getHeight() / 2 - 12);
        // The steps +5, -10, +10, -10, +10, -10, +5 sum to zero over 5.5 s, so each loop returns
        // the button to its starting angle without drift.
        btnSpin.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(5, 0.5f), Actions.rotateBy(-10, 1f), Actions.rotateBy(10, 1f), Actions.rotateBy(-10, 1f), Actions.rotateBy(10, 1f), Actions.rotateBy(-10, 0.5f),
                Actions.rotateBy(5, 0.5f))));
        btnSpin.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                if(!spinning)
                {
                    doSpin();
                }
            }
        });

        /* music */
        playMusic();
    }

    /**
     * Starts one spin. The stickers' chase animation is replaced by all of them blinking together,
     * shown 0.2 s and hidden 1 s. The first timer, at spinTime + 0.1 s, stops the blinking and
     * leaves them opaque. The second, at spinTime + 1.5 s, stops the spin sounds, clears spinning,
     * sets Sticker.showGift and switches to StickerPicture.
     */
    void doSpin()
    {
        spinning = true;

        game.sound.spin.play();

        for(int i = 0; i < arrIndex1.size; i++)
        {
            Sticker sticker = arrSticker.get(arrIndex1.get(i));
            // This also ends the chase loop from drawStickers; the instant rotateTo has already
            // been applied by then, so each sticker keeps its angle.
            sticker.clearActions();
            sticker.addAction(Actions.alpha(1));
            sticker.addAction(Actions.addAction(Actions.forever(Actions.sequence(Actions.delay(0.2f), Actions.alpha(0), Actions.delay(1), Actions.alpha(1)))));
        }
        luckyWheel.spin();

        Timer.schedule(new Task()
        {
            @Override
            public void run()
            {
                for(int i = 0; i < arrIndex1.size; i++)
                {
                    Sticker sticker = arrSticker.get(arrIndex1.get(i));
                    sticker.clearActions();
                    sticker.addAction(Actions.alpha(1));
                }
            }
        }, luckyWheel.spinTime + 0.1f);

        // With spinTime 12 this fires at 13.5 s, leaving the stopped wheel visible for 1.5 s
        // before the screen changes.
        Timer.schedule(new Task()
        {
            @Override
            public void run()
            {
                if(game.sound.bg_spin.isPlaying())
                {
                    game.sound.bg_spin.stop();
                }

                if(game.sound.spin.isPlaying())
                {
                    game.sound.spin.stop();
                }

                spinning = false;

                Sticker.showGift = true;
                game.setScreen(StickerPicture.getInstance());

            }
        }, luckyWheel.spinTime + 0.5f + 1f);
    }

    @Override
    public void resize(int width, int height)
    {
        // Only the viewport updates; stageWidth and stageHeight keep their constructor values, so
        // layout is not recomputed.
        stage.getViewport().update(width, height);
    }

    @Override
    public void hide()
    {
        // Releases textures and drops references through dispose; show recreates them on the next visit.
        dispose();
    }

    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    /**
     * Frees every tracked texture and empties the list so a later call does not dispose them
     * again; actors still pointing at them are removed by stage.clear in the next show.
     */
    @Override
    public void dispose()
    {
        for (int i = 0; i < textures.size; i++)
        {
            textures.get(i).dispose();
        }
        textures.clear();
        btnSpin = null;
        spin_shadow = null;
        luckyWheel = null;
    }

    /**
     * Lazily creates the single shared screen; later calls return the same object, so its stage
     * and input objects persist between visits.
     */
    public static Screen getInstance()
    {
        if(instance == null)
        {
            instance = new StickerSpin();
        }
        return instance;
    }

    /**
     * Group holding the wheel image and the nine stickers; rotating the group carries the stickers
     * with the wheel.
     */
    class LuckyWheel extends Group
    {
        /* if you don't like the amount of stickers then modify codes (about the index of stickers and angles) */
        Image wheel;  /* the wheel */
        /**
         * Must equal the length of the spin sequence: 75 steps of 0.16 s give 12 s. doSpin's
         * timers are keyed to it, so changing the steps means updating this.
         */
        float spinTime = 12f;

        public LuckyWheel()
        {
            wheel = new Image(track(new Texture(Gdx.files.internal("sticker/spin_get_sticker/spin.png"))));
            wheel.setPosition(0, 0);
            addActor(wheel);
            wheel.setOrigin(wheel.getWidth()/2, wheel.getHeight()/2);
            drawStickers();
        }

        /**
         * Lays arrIndex1's stickers on a circle of radius 150 around the wheel centre, slot i at i
         * × 40 degrees clockwise from the top (sin for x, cos for y), so slot 0 is at the top and
         * slot 5 at 200 degrees. Each sticker's longer side is scaled to 90, e.g. a 180 × 120
         * texture becomes 90 × 60 and a 100 × 200 one 45 × 90.
         */
        void drawStickers()
        {
            float x0 = wheel.getWidth()/2;
            float y0 = wheel.getHeight()/2;

            for(int i = 0; i < arrIndex1.size; i++)
            {
                Sticker sticker = arrSticker.get(arrIndex1.get(i));
                Texture texture = track(new Texture(Sticker.FOLDER() + sticker.imageFile));
                sticker.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
                sticker.setSize(texture.getWidth(), texture.getHeight());

                float scale = sticker.getWidth()/sticker.getHeight();
                float scaleDefault = 90;
                if(sticker.getWidth() >= sticker.getHeight())
                {
                    sticker.setWidth(scaleDefault);
                    sticker.setHeight(scaleDefault / scale);
                }
                else
                {
                    sticker.setHeight(scaleDefault);
                    sticker.setWidth(scaleDefault * scale);
                }
                float radius = 150;
                // 360 / 9 is integer arithmetic and yields exactly 40 here.
                float angle = (i * MathUtils.degreesToRadians * (360 / 9));
                sticker.setPosition(x0 + radius * MathUtils.sin(angle) - sticker.getWidth()/2, y0 + radius * MathUtils.cos(angle) - sticker.getHeight()/2);
                addActor(sticker);
                sticker.setOrigin(sticker.getWidth()/2, sticker.getHeight()/2);

                // Turning sticker i by -i × 40 degrees points its top outward, matching its slot
                // angle.
                float rotateAngle = -i * (360 / 9);
                sticker.addAction(Actions.rotateTo(rotateAngle));

                // Chase effect: sticker i waits (i+1) × 0.2 s, then loops hidden for (size-1) ×
                // 0.2 s and shown for 0.2 s, a 1.8 s period for nine. The 0.2 s offsets leave one
                // sticker showing at a time, moving slot by slot.
                sticker.addAction(Actions.sequence(Actions.delay((i+1) * 0.2f), Actions.forever(Actions.sequence(Actions.alpha(0), Actions.delay((arrIndex1.size-1) * 0.2f), Actions.alpha(1), Actions.delay(0.2f)))));
            }
        }

        /**
         * Rotates the group clockwise in steps that speed up and then slow down, totalling -8800
         * degrees, which is 24 turns plus 160 degrees. Slot 5 starts at 200 degrees clockwise from
         * the top and ends at 360, the top, by direction2. This holds because each show builds a
         * new wheel at rotation 0; editing any step changes where the wheel stops.
         */
        void spin()
        {
            addAction(Actions.sequence(
                          Actions.rotateBy(-5, 0.16f),
                          Actions.rotateBy(-10, 0.16f),
                          Actions.rotateBy(-15, 0.16f),
                          Actions.rotateBy(-20, 0.16f),
                          Actions.rotateBy(-25, 0.16f),
                          Actions.rotateBy(-30, 0.16f),
                          Actions.rotateBy(-35, 0.16f),
                          Actions.rotateBy(-40, 0.16f),
                          Actions.rotateBy(-45, 0.16f),
                          Actions.rotateBy(-50, 0.16f),
                          Actions.rotateBy(-55, 0.16f),
                          Actions.rotateBy(-60, 0.16f),
                          Actions.rotateBy(-65, 0.16f),
                          Actions.rotateBy(-70, 0.16f),
                          Actions.rotateBy(-75, 0.16f),
                          Actions.rotateBy(-80, 0.16f),
                          Actions.rotateBy(-85, 0.16f),
                          Actions.rotateBy(-90, 0.16f),
                          Actions.rotateBy(-95, 0.16f),
                          Actions.rotateBy(-100, 0.16f),
                          Actions.rotateBy(-105, 0.16f),
                          Actions.rotateBy(-110, 0.16f),
                          Actions.rotateBy(-115, 0.16f),
                          Actions.rotateBy(-120, 0.16f),
                          Actions.rotateBy(-125, 0.16f),
                          Actions.rotateBy(-135, 0.16f),
                          Actions.rotateBy(-145, 0.16f),
                          Actions.rotateBy(-155, 0.16f),
                          Actions.rotateBy(-165, 0.16f),
                          Actions.rotateBy(-175, 0.16f),
                          Actions.rotateBy(-195, 0.16f),
                          Actions.rotateBy(-215, 0.16f),
                          Actions.rotateBy(-235, 0.16f),
                          Actions.rotateBy(-255, 0.16f),
                          Actions.rotateBy(-275, 0.16f),
                          Actions.rotateBy(-305, 0.16f),
                          Actions.rotateBy(-335, 0.16f),
                          Actions.rotateBy(-360 - 10, 0.16f),
                          Actions.rotateBy(-335, 0.16f),
                          Actions.rotateBy(-305, 0.16f),
                          Actions.rotateBy(-275, 0.16f),
                          Actions.rotateBy(-255, 0.16f),
                          Actions.rotateBy(-235, 0.16f),
                          Actions.rotateBy(-215, 0.16f),
                          Actions.rotateBy(-195, 0.16f),
                          Actions.rotateBy(-175, 0.16f),
                          Actions.rotateBy(-165, 0.16f),
                          Actions.rotateBy(-155, 0.16f),
                          Actions.rotateBy(-145, 0.16f),
                          Actions.rotateBy(-135, 0.16f),
                          Actions.rotateBy(-125, 0.16f),
                          Actions.rotateBy(-120, 0.16f),
                          Actions.rotateBy(-115, 0.16f),
                          Actions.rotateBy(-110, 0.16f),
                          Actions.rotateBy(-105, 0.16f),
                          Actions.rotateBy(-100, 0.16f),
                          Actions.rotateBy(-95, 0.16f),
                          Actions.rotateBy(-90, 0.16f),
                          Actions.rotateBy(-85, 0.16f),
                          Actions.rotateBy(-80, 0.16f),
                          Actions.rotateBy(-75, 0.16f),
                          Actions.rotateBy(-70, 0.16f),
                          Actions.rotateBy(-65, 0.16f),
                          Actions.rotateBy(-60, 0.16f),
                          Actions.rotateBy(-55, 0.16f),
                          Actions.rotateBy(-50, 0.16f),
                          Actions.rotateBy(-45, 0.16f),
                          Actions.rotateBy(-40, 0.16f),
                          Actions.rotateBy(-35, 0.16f),
                          Actions.rotateBy(-30, 0.16f),
                          Actions.rotateBy(-25, 0.16f),
                          Actions.rotateBy(-20, 0.16f),
                          Actions.rotateBy(-15, 0.16f),
                          Actions.rotateBy(-10, 0.16f),
                          Actions.rotateBy(-5, 0.16f)));
        }

    }

    /**
     * Gesture listener whose only active callback is fling; every callback returns false, so no
     * gesture is marked as handled.
     */
    class CameraController implements GestureListener
    {
        @Override
        public boolean touchDown(float x, float y, int pointer, int button)
        {
            return false;
        }

        @Override
        public boolean tap(float x, float y, int count, int button)
        {
            return false;
        }

        @Override
        public boolean longPress(float x, float y)
        {
            return false;
        }

        @Override
        public boolean fling(float velocityX, float velocityY, int button)
        {
            if(!spinning)
            {
                // Skipping a zero vertical speed avoids dividing by zero below.
                if(Math.abs(velocityY) > 0)
                {
                    /* spin only on a diagonal swipe */
                    float ratio = (float)(Math.abs(velocityX)/Math.abs(velocityY));
                    // Both bounds are exclusive and roughly reciprocal, so the two speeds must lie
                    // within a factor of about 2.75 of each other: 300 and 300 give ratio 1 and
                    // spin, while 1000 and 100 give 10 and are ignored.
                    if(2.74748f > ratio && 0.36397f < ratio)
                    {
                        doSpin();
                    }
                }
            }

            return false;
        }

        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY)
        {
            return false;
        }

        @Override
        public boolean panStop(float x, float y, int pointer, int button)
        {
            return false;
        }

        @Override
        public boolean zoom(float initialDistance, float distance)
        {
            return false;
        }

        @Override
        public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2)
        {
            return false;
        }

        @Override
        public void pinchStop()
        {

        }

    }
}

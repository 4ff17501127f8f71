/*
 * Lists every lesson from the game database as a scrollable column of rows, with a course header
 * row placed above the first lesson of each course. Rows and header are built in start(), which
 * show() runs on the first visit, after dispose() has cleared the drawables, or when showFromHome
 * was set. Each texture comes from tex(), which records it so that disposeTextures() can free the
 * whole set before a rebuild or on dispose. Pressing an open play button covers the screen, sets
 * up the chosen game and marks clickPlay. render() then polls the asset loader each frame and
 * switches to the game once loading reports done.
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.belviren.coinjunior.common.FirebaseHolding;
import com.belviren.coinjunior.common.GameManager;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.database.GameDB;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.screen.main.HomeScreen;
import com.belviren.coinjunior.screen.main.ParentScreen;

public class CourseInfo extends ParentScreen {

    /**
     * Class var
     */
    public static CourseInfo instance;
    /**
     * Setting this before the screen is shown forces a full rebuild. show() clears it again, so
     * one setting causes only one rebuild.
     */
    public static boolean showFromHome;

    /**
     * Class's variable
     */
    private boolean clickPlay = false;

    /**
     * Built in a field initialiser, and MyStage's constructor reads the outer game field, so the
     * parent constructor must already have set game.
     */
    private MyStage stage = new MyStage();
    /**
     * The stage size is read once, at construction, and all later layout uses these cached values.
     */
    private float stageWidth = stage.getWidth();
    private float stageHeight = stage.getHeight();

    /**
     * Widget class
     */
    private TextureRegionDrawable dBgCourse, dBgLesson, dLessonStudy, dLessonPractice, dLessonGame, dPlay;
    private Label.LabelStyle labelStyleLesson;
    private Image bgTitle, btnBack, bgLock;
    private Label labelLoading;
    private Group grp;
    /**
     * Holds every texture loaded by tex(), including the per-row icons loaded while rows are
     * built, so one disposeTextures() call frees them all.
     */
    private final Array<Texture> textures = new Array<Texture>();

    /*
     *                                      VARIABLE
     *****************************************************************************************************************/

    @Override
    public void show() {
        super.show();
        game.firebase.recordScreen(FirebaseHolding.VAL_COURSE_INFO);
        // A null drawable means nothing has been built yet, or dispose() cleared it, so the screen
        // is rebuilt from scratch.
        if (dBgCourse == null) {
            showFromHome = false;
            // Clearing first drops actors from the previous build before start() adds new ones.
            stage.clear();
            start();

        } else {
            if (showFromHome) {
                showFromHome = false;

                stage.clear();
                start();
            }
        }
    }

    @Override
    public void dispose() {
        // Textures are released and references cleared here. A null dBgCourse makes the next
        // show() rebuild everything.
        disposeTextures();
        dBgCourse = null;
        dBgLesson = null;
        dLessonStudy = null;
        dLessonPractice = null;
        dLessonGame = null;
        dPlay = null;

        labelStyleLesson = null;

        bgTitle = null;
        btnBack = null;

        bgLock = null;
        grp = null;
    }

    /*
     *                                       CORE
     *****************************************************************************************************************/

    private void start() {
        // image init
        disposeTextures();
        // Runs after disposeTextures() because init() loads a new set of textures into the list
        // that was just emptied.
        init();

        // This full-screen 70% black overlay is only added to the stage by clickPlay(), and
        // render() removes it again.
        bgLock = new Image(new NinePatch(tex("other_tinified/bg_black_70.png"), 8, 8, 8, 8));
        bgLock.setSize(stageWidth, stageHeight);
        bgLock.setPosition(0, 0);

        // others
        bgTitle.setPosition(0, stageHeight - bgTitle.getHeight());
        // Sits 20 px from the left edge, centred vertically in the title bar.
        btnBack.setPosition(20, bgTitle.getY() + bgTitle.getHeight() / 2 - btnBack.getHeight() / 2);

        stage.addActor(bgTitle);
        stage.addActor(btnBack);

        labelLoading = new Label("Loading ...", labelStyleLesson);
        // Takes the right-most 200 px of the title bar. Subtracting half the font line height
        // centres the text vertically.
        labelLoading.setPosition(stageWidth - 200, bgTitle.getY() + bgTitle.getHeight() / 2 - game.font.fontLesson.getLineHeight() / 2);
        labelLoading.setWidth(200);
        labelLoading.setAlignment(Align.center);
        stage.addActor(labelLoading);
        labelLoading.setVisible(false);

        // listener
        btnBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.sound.button_click.play();

                // The screen switch waits 0.2 s, but the interstitial call below runs at once,
                // when the button is clicked.
                btnBack.addAction(Actions.sequence(Actions.delay(0.2f), new Action() {
                    @Override
                    public boolean act(float delta) {
                        game.setScreen(HomeScreen.getInstance());
                        return true;
                    }
                }));

                game.firebase.showInterstitialHomeBack();
            }
        });

        // draw courses
        drawLessons();
    }

    private void init() {
        dBgCourse = new TextureRegionDrawable(new TextureRegion(tex("course_info_tinified/bg_course.jpg")));
        dBgLesson = new TextureRegionDrawable(new TextureRegion(tex("course_info_tinified/bg_lesson.png")));

        dLessonStudy = new TextureRegionDrawable(new TextureRegion(tex("course_info_tinified/icon_lesson_study.png")));
        dLessonPractice = new TextureRegionDrawable(new TextureRegion(tex("course_info_tinified/icon_lesson_practice.png")));
        dLessonGame = new TextureRegionDrawable(new TextureRegion(tex("course_info_tinified/icon_lesson_game.png")));
        dPlay = new TextureRegionDrawable(new TextureRegion(tex("course_info_tinified/btn_play.png")));

        // others
        bgTitle = new Image(tex("course_info_tinified/bg_title.png"));
        btnBack = new Image(tex("course_info_tinified/btn_back.png"));

        labelStyleLesson = new Label.LabelStyle(game.font.fontLesson, Color.WHITE);
    }

    private Texture tex(String path) {
        Texture texture = new Texture(Gdx.files.internal(path));
        textures.add(texture);
        return texture;
    }

    private void disposeTextures() {
        for (Texture texture : textures) texture.dispose();
        textures.clear();
    }

    private void drawLessons() {
        Lesson lesson1, lesson2;
        grp = new Group();
        // y is the running height of the column, counted up from the bottom of the group.
        float y = 0;

        // Iterating from the last entry to the first puts index 0 at the top of the column.
        for (int i = game.db.list.size - 1; i >= 0; i--) {

            GameDB.Game item = game.db.list.get(i);

            // these indices also get a course header row above the lesson
            if (i == 76 || i == 69 || i == 62 || i == 54 || i == 47 || i == 40 || i == 33 || i == 27 || i == 20 ||
                    i == 14 || i == 6 || i == 0) {
                // The header is added after its lesson, so it lands above it. For example, with i
                // = 0 the lesson sits at y and the header at y + 64.
                lesson2 = new Lesson(2, item);
                lesson1 = new Lesson(1, item);
            } else {
                lesson2 = new Lesson(2, item);
                lesson1 = null;
            }

            lesson2.setPosition(0, y);
            grp.addActor(lesson2);
            // Lesson rows advance y by 64 and header rows by 66, so the column's total height is
            // the sum of those steps.
            y += 64;

            if (lesson1 != null) {
                lesson1.setPosition(0, y);
                grp.addActor(lesson1);
                y += 66;
            }
        }
        // The group's height must equal the stacked height so that the ScrollPane knows how far it
        // can scroll.
        grp.setSize(stageWidth, y);
        grp.setPosition(0, 0);

        // ScrollPane
        ScrollPane.ScrollPaneStyle SCROLL_PANE_STYLE = new ScrollPane.ScrollPaneStyle();
        ScrollPane scrollPane = new ScrollPane(grp, SCROLL_PANE_STYLE);
        scrollPane.setPosition(0, 0);
        scrollPane.setSize(stageWidth, stageHeight - bgTitle.getHeight());
        scrollPane.setFadeScrollBars(false);
        // layout() computes the scroll limits first. Without it, setScrollPercentY(0) would have
        // nothing to clamp to. Percent 0 scrolls to the top, which shows index 0.
        scrollPane.layout();
        scrollPane.setScrollPercentY(0);
        stage.addActor(scrollPane);
    }

    /**
     * The parameter is a database entry and shadows the MyGame field, hence the explicit this.game
     * below.
     */
    private void clickPlay(GameDB.Game game) {
        // show black background
        stage.addActor(bgLock);
        labelLoading.setVisible(true);

        this.game.sound.button_click.play();
        this.game.manager.setupGameDemo(game.getCourse(), game.getGameId());
        this.game.sound.loadGameSound(this.game.manager.id);
        // The screen switch itself happens in render(), once the queued assets finish loading.
        clickPlay = true;
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // The loader is advanced every frame. The switch happens only when it reports done and a
        // play click is pending.
        if (game.asset.update()) {
            if (clickPlay) {
                // The flag is cleared first, so setScreen is reached only once per click.
                clickPlay = false;
                labelLoading.setVisible(false);
                bgLock.remove();

                game.sound.getGameSound(this.game.manager.id);
                game.setScreen(game.manager.getCurrentGame());
            }
        }
    }

    /*
     *                                       OTHERS
     *****************************************************************************************************************/

    @Override
    public Stage getStage() {
        return stage;
    }

    /**
     * Created on first request, then the same instance is returned on every later call.
     */
    public static Screen getInstance() {
        if (instance == null) instance = new CourseInfo();
        return instance;
    }

    /**
     * One list row, either a course header (type 1) or a lesson (type 2), built entirely in its
     * constructor through draw().
     */
    class Lesson extends Group {
        int type; // 1 - Course | 2 - Lesson
        Image bg;
        GameDB.Game infoLesson;

        Label labelName;
        Image icon;
        Image btnPlay;
        CoinGroup coinGrp;

        public Lesson(int type, GameDB.Game infoLesson) {
            this.type = type;
            this.infoLesson = infoLesson;
            draw();
        }

        void draw() {
            // normal status
            if (type == 1) bg = new Image(dBgCourse);
            else bg = new Image(dBgLesson);

            bg.setPosition(0, 0);
            addActor(bg);

            // list 2
            if (type == 2) {
                int gameId = infoLesson.getGameId();

                // The game id alone decides which lesson icon is shown: study, practice or game.
                if (gameId == 101 || gameId == 102 || gameId == 103 || gameId == 104 || gameId == 5 || gameId == 4 || gameId == 3)
                    icon = new Image(dLessonStudy);
                else if (gameId == 2 || gameId == 11 || gameId == 10 || gameId == 9 || gameId == 8 || gameId == 7 || gameId == 6)
                    icon = new Image(dLessonPractice);
                else if (gameId == 15 || gameId == 14 || gameId == 13 || gameId == 12)
                    icon = new Image(dLessonGame);

                icon.setPosition(64 + 10 - icon.getWidth() / 2, bg.getHeight() / 2 - icon.getHeight() / 2);

                if (Settings.isBuyDone) {
                    btnPlay = new Image(dPlay);

                } else {
                    // A lesson is locked only when nothing has been bought and its course number
                    // is above GameManager.numberCourseFree. Each locked row loads its own copy of
                    // the lock texture through tex().
                    if (infoLesson.getCourse() > GameManager.numberCourseFree)
                        btnPlay = new Image(tex("course_info_tinified/icon_learning_lock.png"));
                    else
                        btnPlay = new Image(dPlay);
                }

                // The play button's centre sits 100 px in from the row's right edge.
                btnPlay.setPosition(bg.getWidth() - btnPlay.getWidth() / 2 - 70 - 30, bg.getHeight() / 2 - btnPlay.getHeight() / 2);

                labelName = new Label(game.db.getLessonInfo(infoLesson), labelStyleLesson);
                labelName.setWrap(true);
                labelName.setAlignment(Align.center);
                // The label fills the middle of the row between x = 200 and width − 200, leaving
                // room for the icon and the button.
                labelName.setWidth(bg.getWidth() - 200 - 200);
                labelName.setPosition(200, bg.getHeight() / 2 - game.font.fontLesson.getLineHeight() / 2);
            }

            // list 1
            else if (type == 1) {
                if (Settings.isBuyDone)
                    setCourseIcon(game.db.getCourseStatus(infoLesson.getCourse()));
                else {
                    // Locked courses always get status 4, the lock icon, whatever progress the
                    // database holds.
                    if (infoLesson.getCourse() > GameManager.numberCourseFree) setCourseIcon(4);
                    else setCourseIcon(game.db.getCourseStatus(infoLesson.getCourse()));
                }

                icon.setPosition(47 - 30, bg.getHeight() / 2 - icon.getHeight() / 2);

                labelName = new Label(game.db.getCourseInfo(infoLesson.getCourse()).toUpperCase(), labelStyleLesson);
                labelName.setWrap(true);
                labelName.setAlignment(Align.center);
                labelName.setWidth(bg.getWidth() - 200 - 200);
                labelName.setPosition(200, bg.getHeight() / 2 - game.font.fontLesson.getLineHeight() / 2);

                drawCoinGrp(infoLesson.getCourse());
                // The coin group is right-aligned 70 px from the row's right edge and centred
                // vertically.
                coinGrp.setPosition(bg.getWidth() - coinGrp.getWidth() - 70, bg.getHeight() / 2 - coinGrp.getHeight() / 2);
            }

            addActor(labelName);
            addActor(icon);

            // list 2
            if (type == 2) {
                addActor(btnPlay);

                // The name stored here is what the click handler reads to decide whether the press
                // starts the lesson. Locked buttons are also drawn at half opacity.
                if (Settings.isBuyDone) {
                    btnPlay.addAction(Actions.alpha(1f));
                    btnPlay.setName("PLAY_OPEN");
                } else {
                    if (infoLesson.getCourse() > GameManager.numberCourseFree) {
                        btnPlay.addAction(Actions.alpha(0.5f));
                        btnPlay.setName("PLAY_LOCK");
                    } else {
                        btnPlay.addAction(Actions.alpha(1f));
                        btnPlay.setName("PLAY_OPEN");
                    }
                }

                btnPlay.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Only an open button starts loading. A press on a locked one does
                        // nothing.
                        if ("PLAY_OPEN".equals(btnPlay.getName())) {
                            clickPlay(infoLesson);
                        } else if ("PLAY_LOCK".equals(btnPlay.getName())) {

                        }
                    }
                });
            }

            // list 1
            else if (type == 1) {
                addActor(coinGrp);
            }

            // The row takes the background's size, which is what the list steps of 64 and 66
            // stack.
            setSize(bg.getWidth(), bg.getHeight());
        }

        /**
         * Statuses 1 to 4 each load their own icon texture. Any other value leaves icon
         * unassigned.
         */
        void setCourseIcon(int status) {
            switch (status) {
                case 1:
                    icon = new Image(tex("course_info_tinified/icon_learnning_nor.png"));
                    break;
                case 2:
                    icon = new Image(tex("course_info_tinified/icon_learning.png"));
                    break;
                case 3:
                    icon = new Image(tex("course_info_tinified/icon_learnning_done.png"));
                    break;
                case 4:
                    icon = new Image(tex("course_info_tinified/icon_learning_lock.png"));
                    break;
            }
        }

        /**
         * Maps a course number to the coins shown on its header: which of penny, nickel, dime and
         * quarter appear, and how many in all, which sets the group's width.
         */
        void drawCoinGrp(int course) {
            switch (course) {
                case 1:
                    coinGrp = new CoinGroup(1, 1, 0, 0, 0);
                    break;
                case 2:
                    coinGrp = new CoinGroup(1, 0, 1, 0, 0);
                    break;
                case 3:
                    coinGrp = new CoinGroup(1, 0, 0, 1, 0);
                    break;
                case 4:
                    coinGrp = new CoinGroup(1, 0, 0, 0, 1);
                    break;
                case 5:
                    coinGrp = new CoinGroup(2, 1, 1, 0, 0);
                    break;
                case 6:
                    coinGrp = new CoinGroup(3, 1, 1, 1, 0);
                    break;
                case 7:
                    coinGrp = new CoinGroup(2, 1, 0, 1, 0);
                    break;
                case 8:
                    coinGrp = new CoinGroup(2, 1, 0, 0, 1);
                    break;
                case 9:
                    coinGrp = new CoinGroup(2, 0, 1, 1, 0);
                    break;
                case 10:
                    coinGrp = new CoinGroup(2, 0, 1, 0, 1);
                    break;
                case 11:
                    coinGrp = new CoinGroup(2, 0, 0, 1, 1);
                    break;
                case 12:
                    // Course 12 shows no coins, and number 0 matches no size branch, so its group
                    // keeps a zero size.
                    coinGrp = new CoinGroup(0, 0, 0, 0, 0);
                    break;
            }
        }
    }

    class CoinGroup extends Group {
        float coinSize = 60;
        float blank = 5;

        int number;
        int penny;
        int nickel;
        int dime;
        int quarter;

        CoinGroup(int number, int penny, int nickel, int dime, int quarter) {
            this.number = number;
            this.penny = penny;
            this.nickel = nickel;
            this.dime = dime;
            this.quarter = quarter;

            draw();
        }

        /**
         * Each coin's x is the sum of the earlier flags times 65 (60 + 5). For course 7 (penny,
         * dime), the penny sits at 0 and the dime at 65.
         */
        void draw() {
            if (penny == 1) {
                Coin coin = new Coin(1);
                coin.setDrawable(coin.getDrawableFrom(1, 1));
                coin.setWidth(coinSize);
                coin.setHeight(coinSize);
                coin.setPosition(0, 0);
                addActor(coin);
            }
            if (nickel == 1) {
                Coin coin = new Coin(2);
                coin.setDrawable(coin.getDrawableFrom(2, 1));
                coin.setWidth(coinSize);
                coin.setHeight(coinSize);
                coin.setPosition(penny * (coinSize + blank), 0);
                addActor(coin);
            }
            if (dime == 1) {
                Coin coin = new Coin(3);
                coin.setDrawable(coin.getDrawableFrom(3, 1));
                coin.setWidth(coinSize);
                coin.setHeight(coinSize);
                coin.setPosition(penny * (coinSize + blank) + nickel * (coinSize + blank), 0);
                addActor(coin);
            }
            if (quarter == 1) {
                Coin coin = new Coin(4);
                coin.setDrawable(coin.getDrawableFrom(4, 1));
                coin.setWidth(coinSize);
                coin.setHeight(coinSize);
                coin.setPosition(penny * (coinSize + blank) + nickel * (coinSize + blank) + dime * (coinSize + blank), 0);
                addActor(coin);
            }

            // Width is n × 60 + (n − 1) × 5. For course 6 (three coins) that gives 190.
            if (number == 1) setSize(coinSize, coinSize);
            else if (number == 2) setSize(2 * coinSize + blank, coinSize);
            else if (number == 3) setSize(3 * coinSize + 2 * blank, coinSize);
            else if (number == 4) setSize(4 * coinSize + 3 * blank, coinSize);
        }
    }

    // my stage
    class MyStage extends Stage {
        public MyStage() {
            // Uses the game's shared viewport, so the stage size follows that viewport.
            super(game.viewport);
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            // Any touch after the first finger is reported as handled without reaching actors, so
            // only single-finger input drives the screen.
            if (pointer > 0) return true;
            else return super.touchDown(screenX, screenY, pointer, button);
        }

    }
}

/*
 * Drives the Course Info screen and the lesson demo with real taps on the desktop game, which is
 * started once for the class. Game state is set and read through run and call, on the render
 * thread. Images are found by the file path of their texture, and playButton scrolls a lesson row
 * into view before its button is tapped. Each test opens Course Info from Home and returns to Home
 * with the back button, so the tests can run in any order.
 */
package com.belviren.coinjunior.screen.game;

import static com.belviren.coinjunior.DesktopGame.call;
import static com.belviren.coinjunior.DesktopGame.find;
import static com.belviren.coinjunior.DesktopGame.run;
import static com.belviren.coinjunior.DesktopGame.tap;
import static com.belviren.coinjunior.DesktopGame.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.belviren.coinjunior.DesktopGame;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.database.GameDB;
import com.belviren.coinjunior.object.ActionBar;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.screen.main.HomeScreen;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** J6 course info and J7 the demo's exits, from the Home screen of the desktop start. Each test starts and ends at Home. */
public class CourseInfoTest {
    /**
     * Shared by both tests; each relies on Home being the current screen at the start.
     */
    static MyGame game;

    @BeforeClass
    public static void startGame() {
        game = DesktopGame.start();
    }

    @Test
    public void courseInfoListsTheLessonsAndOnlyOpenOnesPlay() {
        // Course 1 is marked finished and course 2 in progress, which selects the first two header
        // icons below.
        run(() -> {
            Settings.lastGameCourse01Id = GameDB.Id_FinalGame_Course01;
            Settings.lastGameCourse02Id = 5;
        });
        openCourseInfo();
        // Both the button click and the screen show must have been recorded.
        assertTrue(DesktopGame.events.contains("home_user_action button_clicked=home_course_info_button"));
        assertTrue(DesktopGame.events.contains("screen_show screen=CourseInfo"));
        run(() -> {
            Array<CourseInfo.Lesson> headers = new Array<>(), lessons = new Array<>();
            // The list is the ScrollPane's only widget. Each row is inserted at index 0, which
            // reverses the bottom-up order so that index i matches GameDB's list.
            for (Actor row : ((Group) find(stage().getRoot(), ScrollPane.class, a -> true).getActor()).getChildren()) {
                // rows are added from the bottom up
                (((CourseInfo.Lesson) row).type == 1 ? headers : lessons).insert(0, (CourseInfo.Lesson) row);
            }
            assertEquals(12, headers.size);
            assertEquals(84, lessons.size);
            // Courses 1 to 3 show done, in progress and not started, in that order; every later
            // course shows the lock.
            String[] icons = {"icon_learnning_done.png", "icon_learning.png", "icon_learnning_nor.png"};
            for (int course = 1; course <= 12; course++) {
                CourseInfo.Lesson header = headers.get(course - 1);
                assertEquals(game.db.getCourseInfo(course).toUpperCase(), header.labelName.getText().toString());
                assertTrue(file(header.icon).endsWith(course <= 3 ? icons[course - 1] : "icon_learning_lock.png"));
            }
            for (int i = 0; i < 84; i++) {
                CourseInfo.Lesson lesson = lessons.get(i);
                // The same lesson object as the table entry, and its label is the database's
                // lesson text.
                assertSame(game.db.list.get(i), lesson.infoLesson);
                assertEquals(game.db.getLessonInfo(lesson.infoLesson), lesson.labelName.getText().toString());
                // The button name tells open lessons from locked ones: only lessons of the three
                // free courses are open.
                assertEquals(lesson.infoLesson.getCourse() <= 3 ? "PLAY_OPEN" : "PLAY_LOCK", lesson.btnPlay.getName());
            }
        });

        // Index 20 belongs to course 4, so the tap must neither start a demo nor change the
        // screen.
        tap(playButton(20)); // course 4, locked
        DesktopGame.sleep(0.5f);
        assertTrue(call(() -> game.getScreen() == CourseInfo.instance && !game.manager.playGameDemo));

        tap(image(stage(), "course_info_tinified/btn_back.png"));
        waitUntil("Home", () -> game.getScreen() == HomeScreen.instance, 20);
    }

    @Test
    public void theDemoGoesBackToCourseInfoWhenFinishedOrClosedAndSavesNothing() {
        // Copied into a new map so the later comparison is against the values from before the
        // demo, not the live preferences.
        Map<String, ?> saved = call(() -> new HashMap<>(Gdx.app.getPreferences(Settings.CoinJuniorSetting).get()));
        openCourseInfo();
        // Index 1 is a course 1 lesson with game id 4; the demo runs with the action bar hidden.
        tap(playButton(1)); // course 1, StudyCoinValue
        waitUntil("the demo", () -> game.getScreen() == StudyCoinValueScreen.instance, 20);
        assertTrue(call(() -> game.manager.playGameDemo && game.manager.id == 4 && Settings.course == 1
                && !ActionBar.getInstance().isVisible()));

        Coin answer = call(() -> {
            Stage stage = StudyCoinValueScreen.instance.getStage();
            // The question coin is drawn 245 wide and the answer coins 160 wide; the answer is the
            // one with the same id.
            Coin question = find(stage.getRoot(), Coin.class, c -> c.getWidth() == 245);
            return find(stage.getRoot(), Coin.class, c -> c.getWidth() == 160 && c.getId() == question.getId());
        });
        // The tap waits until coins accept input and the answer coin has stopped moving.
        waitUntil("the question asked", () -> Coin.isEnable && !answer.hasActions(), 20);
        tap(answer);
        waitUntil("CourseInfo after the demo", () -> game.getScreen() == CourseInfo.instance, 30);
        // Finishing the demo must leave every stored preference as it was.
        assertEquals(saved, call(() -> Gdx.app.getPreferences(Settings.CoinJuniorSetting).get()));

        tap(playButton(1));
        waitUntil("the demo again", () -> game.getScreen() == StudyCoinValueScreen.instance, 20);
        // Closing the second demo with the X must also return to Course Info, clear the demo flag
        // and save nothing.
        tap(image(StudyCoinValueScreen.instance.getStage(), "sticker/btn_close.png"));
        waitUntil("CourseInfo after the X", () -> game.getScreen() == CourseInfo.instance, 20);
        assertFalse(call(() -> game.manager.playGameDemo));
        assertEquals(saved, call(() -> Gdx.app.getPreferences(Settings.CoinJuniorSetting).get()));

        tap(image(stage(), "course_info_tinified/btn_back.png"));
        waitUntil("Home", () -> game.getScreen() == HomeScreen.instance, 20);
    }

    private static void openCourseInfo() {
        tap(image(HomeScreen.instance.getStage(), "course_info_tinified/icon_course.png"));
        // Waits up to 20 seconds for the screen change.
        waitUntil("CourseInfo", () -> game.getScreen() == CourseInfo.instance, 20);
    }

    private static Stage stage() {
        return CourseInfo.instance.getStage();
    }

    /** Scrolls the list to the lesson of GameDB's list at index, as a finger would, and returns its Play button. */
    private static Image playButton(int index) {
        // Looks up the row with type 2 for that table entry, so a course header row is never
        // returned.
        Image button = call(() -> {
            ScrollPane pane = find(stage().getRoot(), ScrollPane.class, a -> true);
            CourseInfo.Lesson row = find(pane, CourseInfo.Lesson.class, l -> l.infoLesson == game.db.list.get(index) && l.type == 2);
            pane.scrollTo(row.getX(), row.getY(), row.getWidth(), row.getHeight());
            // Applies the scroll at once, so the button's stage position is already final when it
            // is tapped.
            pane.updateVisualScroll();
            return row.btnPlay;
        });
        // A short pause before the tap.
        DesktopGame.sleep(0.1f);
        return button;
    }

    private static Image image(Stage stage, String file) {
        // Only images drawn from a TextureRegionDrawable are matched, which the cast in file
        // needs.
        return call(() -> find(stage.getRoot(), Image.class, i -> i.getDrawable() instanceof TextureRegionDrawable && file(i).equals(file)));
    }

    private static String file(Image image) {
        // The path of the texture file the image's region comes from, as in
        // "sticker/btn_close.png".
        return ((FileTextureData) ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().getTextureData())
                .getFileHandle().path();
    }
}

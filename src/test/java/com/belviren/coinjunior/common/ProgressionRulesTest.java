/*
 * Checks the course table and the progression rules on a headless game. Before each test the
 * stored preferences are emptied and a new GameManager and GameDB are built. Each test then sets
 * Settings' static fields, calls setupNextGame, startGame or the Settings load and save methods,
 * and asserts on the resulting game id, course and stored values. Settings is static and shared by
 * every test, so a test that sets isBuyDone puts it back to false.
 */
package com.belviren.coinjunior.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.belviren.coinjunior.DesktopGame;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.database.GameDB;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The course table and the progression rules, on the game's own GameDB, GameManager and Settings. */
public class ProgressionRulesTest {
    /**
     * One game for the whole class, built once; each test replaces only its manager and db.
     */
    static MyGame game;

    @BeforeClass
    public static void startGame() {
        game = DesktopGame.headless();
    }

    @Before
    public void freshInstall() {
        // Emptied and flushed before the GameManager is built, because its constructor loads the
        // saved course (the last test shows this).
        Gdx.app.getPreferences(Settings.CoinJuniorSetting).clear();
        Gdx.app.getPreferences(Settings.CoinJuniorSetting).flush();
        // As MyGame.create joins them.
        game.manager = new GameManager(game.firebase.getNumberCourseFree());
        game.db = new GameDB();
    }

    @Test
    public void courseTableStartsAndEndsWithTheFirstAndFinalGameConstants() {
        // 84 lessons over 12 courses; the loops below find each course's first and last index in
        // the list.
        assertEquals(84, game.db.list.size);
        for (int course = 1; course <= 12; course++) {
            int first = -1, last = -1;
            for (int i = 0; i < game.db.list.size; i++) {
                if (game.db.list.get(i).getCourse() == course) {
                    // Only the first match sets first; every match moves last forward.
                    if (first < 0) first = i;
                    last = i;
                }
            }
            assertEquals(game.db.getFirstGameOfCourse(course), game.db.list.get(first).getGameId());
            assertEquals(game.db.getFinalGameOfCourse(course), game.db.list.get(last).getGameId());
        }
    }

    @Test
    public void nextGameIsTheNextEntryTheLastFreeCourseLoopsAndAFinalGameExpectsTheSpin() {
        // The rules below depend on exactly 3 free courses.
        assertEquals(3, GameManager.numberCourseFree);
        Settings.course = 1;
        Settings.lastGameId = 101;
        game.manager.setupNextGame();
        assertEquals(1, Settings.course);
        // After game 101 in course 1, the next table entry has game id 4 and the course stays at
        // 1.
        assertEquals(4, game.manager.id);

        Settings.course = 3;
        Settings.lastGameId = GameDB.Id_FinalGame_Course03;
        // Course 3 is the last free course: without a purchase its final game loops back to its
        // own first game.
        game.manager.setupNextGame();
        assertEquals(3, Settings.course);
        assertEquals(GameDB.Id_FirstGame_Course03, game.manager.id);

        Settings.isBuyDone = true;
        Settings.lastGameId = GameDB.Id_FinalGame_Course03;
        game.manager.setupNextGame();
        // Cleared before the asserts, so a failing assert cannot leave the purchase flag set for
        // later tests.
        Settings.isBuyDone = false;
        assertEquals(4, Settings.course);
        assertEquals(GameDB.Id_FirstGame_Course04, game.manager.id);

        // The sticker spin is expected at a course's final game, however it is reached.
        Settings.course = 1;
        // After game 6, the next game is course 1's final one, and the sticker spin is expected.
        Settings.lastGameId = 6;
        game.manager.setupNextGame();
        assertEquals(GameDB.Id_FinalGame_Course01, game.manager.id);
        assertTrue(game.manager.expectSticker);

        Settings.lastGameId = game.manager.id;
        game.manager.setupNextGame();
        assertEquals(GameDB.Id_FirstGame_Course02, game.manager.id);
        assertFalse(game.manager.expectSticker);

        // Resuming course 3 after game 10 reaches its final game, so the flag is set on this path
        // too.
        Settings.lastGameCourse03Id = 10;
        game.manager.startGame(3);
        assertEquals(GameDB.Id_FinalGame_Course03, game.manager.id);
        assertTrue(game.manager.expectSticker);
    }

    @Test
    public void aSavedCourseAboveTheFreeOnesRestartsAtCourseOneUnlessBought() {
        Preferences prefs = Gdx.app.getPreferences(Settings.CoinJuniorSetting);
        prefs.putInteger(Settings.PREF_COURSE, 5);
        prefs.putInteger(Settings.PREF_LAST_GAME_ID, 8);
        prefs.flush();
        // Purchase info is read first because the course check depends on isBuyDone: saved course
        // 5 is above the 3 free ones, so the saved progress is dropped to course 1 and game 0.
        Settings.getInAppPurchaseInfo();
        Settings.getCourseInfo();
        assertFalse(Settings.isBuyDone);
        assertEquals(1, Settings.course);
        assertEquals(0, Settings.lastGameId);

        prefs.putBoolean(Settings.PREF_BUY_DONE_ALL, true);
        prefs.flush();
        Settings.getInAppPurchaseInfo();
        Settings.getCourseInfo();
        assertTrue(Settings.isBuyDone);
        // Once bought, the saved course 5 and game 8 are kept.
        assertEquals(5, Settings.course);
        assertEquals(8, Settings.lastGameId);
        Settings.isBuyDone = false;
    }

    @Test
    public void aFinishedGameIsSavedAndTheNextStartResumesAfterIt() {
        Settings.course = 2;
        Settings.lastGameId = 5;
        Settings.saveCourseInfo();
        Preferences prefs = Gdx.app.getPreferences(Settings.CoinJuniorSetting);
        assertEquals(2, prefs.getInteger(Settings.PREF_COURSE));
        assertEquals(5, prefs.getInteger(Settings.PREF_LAST_GAME_ID));
        // The save also writes the per-course key for course 2.
        assertEquals(5, prefs.getInteger(Settings.PREF_LAST_GAME_ID_02));

        Settings.course = 1;
        // Reset so the asserts show the constructor reloading the saved values. It loads course 2,
        // and startGame resumes after game 5 with id 3.
        Settings.lastGameCourse02Id = 0;
        game.manager = new GameManager(game.firebase.getNumberCourseFree());
        assertEquals(2, Settings.course);
        game.manager.startGame(Settings.course);
        assertEquals(3, game.manager.id);
    }
}

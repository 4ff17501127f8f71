/*
 * Tests the action bar, function bar, music button and info label on the StudyCoinValue screen of
 * the running desktop game. It also checks the progress, analytics events and banner calls they
 * cause. Every IFirebaseManager call is recorded through a dynamic proxy that forwards to the
 * game's own manager. Preferences are cleared before each test so saved-value checks see only that
 * test's writes. The helpers open the action bar only after any earlier animation has ended, tap,
 * and poll. They find the question coin by its 245 px width and the answers by 160 px.
 */
package com.belviren.coinjunior.screen.main;

import static com.belviren.coinjunior.DesktopGame.call;
import static com.belviren.coinjunior.DesktopGame.find;
import static com.belviren.coinjunior.DesktopGame.openGameAfter;
import static com.belviren.coinjunior.DesktopGame.run;
import static com.belviren.coinjunior.DesktopGame.tap;
import static com.belviren.coinjunior.DesktopGame.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.belviren.coinjunior.DesktopGame;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.IFirebaseManager;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.FunctionBar;
import com.belviren.coinjunior.screen.game.StudyRecognizeCoinScreen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * J18 action bar, J19 function bar, J20 music button and J22 info label on a game screen of the
 * desktop start (StudyCoinValue, course 1 unless said), with the progress they save. Each test
 * starts and ends at Home.
 */
public class GameBarsTest {
    static MyGame game;
    /** The IFirebaseManager methods the game called, by name. */
    static final List<String> calls = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startGame() {
        game = DesktopGame.start();
        // The proxy is swapped in on the game thread, replacing game.firebase for the rest of the
        // run.
        run(() -> {
            IFirebaseManager desktop = game.firebase;
            game.firebase = (IFirebaseManager) Proxy.newProxyInstance(IFirebaseManager.class.getClassLoader(),
                    new Class<?>[]{IFirebaseManager.class}, (proxy, method, args) -> {
                        // Appended on the game thread while tests read on theirs; the
                        // CopyOnWriteArrayList allows both.
                        calls.add(method.getName());
                        // Forwards to the desktop manager with the same arguments, so the game
                        // sees the same behaviour.
                        return method.invoke(desktop, args);
                    });
        });
    }

    @Before
    public void noProgressSaved() {
        // Clears stored progress so the saved course and last-game values come only from the
        // current test.
        run(() -> prefs().clear());
    }

    @Test
    public void actionBarNextSavesTheGameAndWalksOnAndHomeGoesHomeWherePlayResumes() {
        GameParentScreen screen = openGameAfter(1, 101);
        openBar(screen);
        tap(screen.bar.btnNext);
        assertTrue(DesktopGame.events.contains(
                "playing_user_action screen=4_StudyCoinValue course=course_1 button_clicked=playing_menu_next_button"));
        // Next records the current game 4 as the last one before moving on.
        assertSaved(1, 4);
        // In course 1 the game after 4 is 3.
        waitUntil("the next game", () -> game.getScreen() == StudyRecognizeCoinScreen.instance && game.manager.id == 3, 20);

        goHome((GameParentScreen) game.getScreen());
        // Play continues after the saved game, so it opens game 3 again.
        tap(HomeScreen.instance.btnPlay);
        waitUntil("the game after the saved one", () -> game.getScreen() == StudyRecognizeCoinScreen.instance, 20);
        goHome(StudyRecognizeCoinScreen.instance);
    }

    @Test
    public void refreshReplaysTheScriptedRoundOncePerGameUnlessBoughtAndARandomOneInAPaidCourse() {
        GameParentScreen screen = openGameAfter(1, 101);
        assertInfoLabel(screen, "Course 1: Penny");
        // In unpaid course 1 the first refresh rebuilds the same scripted round: same label and a
        // penny as the question.
        refresh(screen);
        assertInfoLabel(screen, "Course 1: Penny");
        assertEquals(1, (int) call(() -> question(screen).getId()));
        // One refresh per game: afterwards the button no longer takes touches.
        assertSame(Touchable.disabled, screen.bar.btnRefresh.getTouchable());
        Coin round = call(() -> question(screen));
        openBar(screen);
        tap(screen.bar.btnRefresh);
        DesktopGame.sleep(1);
        // The tap on the disabled Refresh must leave the old question coin on the stage.
        assertNotNull(call(() -> round.getStage()));
        goHome(screen);

        // Marks the course as bought; the finally block resets it even if an assertion fails.
        run(() -> Settings.isBuyDone = true);
        try {
            // The same screen instance is reused for course 4, whose game after 3 is game 4 again.
            assertSame(screen, openGameAfter(4, 3));
            assertInfoLabel(screen, "Course 4: Quarter");
            refresh(screen);
            // In a bought course a refresh draws a random round, which shows a different label.
            assertInfoLabel(screen, "Learning coin values");
            refresh(screen);
            goHome(screen);
        } finally {
            run(() -> Settings.isBuyDone = false);
        }
    }

    @Test
    public void functionBarAfterAFinishedGameReplaysItOrWalksOnWithTheBanner() {
        GameParentScreen screen = openGameAfter(1, 101);
        FunctionBar fbar = FunctionBar.getInstance();
        answerRight(screen);
        waitUntil("the function bar", () -> fbar.btnNext.getX() < 1 && !fbar.btnRefresh.hasActions(), 30);
        assertSaved(1, 4);
        // Finishing the game shows the banner and hides the action bar.
        assertTrue(calls.contains("showBannerAd"));
        assertFalse(call(() -> screen.bar.isVisible()));

        // Cleared so that hideBannerAd below can only come from the refresh.
        calls.clear();
        Coin round = call(() -> question(screen));
        tap(fbar.btnRefresh);
        // While the bar hides, a tap on the other button does nothing: the bar hides once and
        // comes back whole.
        tap(fbar.btnNext);
        waitUntil("the game again", () -> round.getStage() == null && question(screen) != null, 20);
        assertTrue(DesktopGame.events.contains(
                "playing_user_action screen=4_StudyCoinValue course=course_1 button_clicked=playing_func_refresh_button"));
        assertTrue(calls.contains("hideBannerAd"));

        answerRight(screen);
        waitUntil("the function bar again", () -> fbar.btnNext.getX() < 1 && !fbar.btnRefresh.hasActions(), 30);
        tap(fbar.btnNext);
        waitUntil("the next game", () -> game.getScreen() == StudyRecognizeCoinScreen.instance, 20);
        assertTrue(DesktopGame.events.contains(
                "playing_user_action screen=4_StudyCoinValue course=course_1 button_clicked=playing_func_next_button"));
        goHome(StudyRecognizeCoinScreen.instance);
    }

    @Test
    public void refreshTappedWhileNextHidesTheFunctionBarDoesNothing() {
        GameParentScreen screen = openGameAfter(1, 101);
        FunctionBar fbar = FunctionBar.getInstance();
        answerRight(screen);
        waitUntil("the function bar", () -> fbar.btnNext.getX() < 1 && !fbar.btnRefresh.hasActions(), 30);
        tap(fbar.btnNext);
        tap(fbar.btnRefresh);
        waitUntil("the next game", () -> game.getScreen() == StudyRecognizeCoinScreen.instance, 20);
        // Hidden once, each button waits one slide distance to the right, ready to come back.
        waitUntil("the bar hidden", () -> !fbar.btnNext.hasActions() && !fbar.btnRefresh.hasActions(), 5);
        // After one hide, each button rests at widthButton + 15, within 0.01.
        assertEquals(fbar.widthButton + 15, call(() -> fbar.btnNext.getX()), 0.01f);
        assertEquals(fbar.widthButton + 15, call(() -> fbar.btnRefresh.getX()), 0.01f);
        goHome(StudyRecognizeCoinScreen.instance);
    }

    @Test
    public void musicButtonPausesAndPlaysTheCourseMusicAndSavesItAndBackIsCaught() {
        GameParentScreen screen = openGameAfter(1, 101);
        waitUntil("the course music", () -> game.sound.bg_playing.isPlaying(), 20);
        tap(screen.btnGameSound);
        assertFalse(call(() -> Settings.isMusicGameOn || game.sound.bg_playing.isPlaying()));
        assertFalse(call(() -> prefs().getBoolean(Settings.PREF_PLAYING_GAME_MUSIC, true)));
        tap(screen.btnGameSound);
        assertTrue(call(() -> Settings.isMusicGameOn && game.sound.bg_playing.isPlaying()));
        assertTrue(call(() -> prefs().getBoolean(Settings.PREF_PLAYING_GAME_MUSIC, false)));
        assertTrue(DesktopGame.events.contains(
                "playing_user_action screen=4_StudyCoinValue course=course_1 button_clicked=playing_turn_off_music"));
        assertTrue(DesktopGame.events.contains(
                "playing_user_action screen=4_StudyCoinValue course=course_1 button_clicked=playing_turn_on_music"));

        // The Escape key press must not leave the screen.
        DesktopGame.key(Keys.ESCAPE);
        DesktopGame.sleep(0.5f);
        assertSame(screen, call(() -> game.getScreen()));
        goHome(screen);
    }

    private static Coin question(GameParentScreen screen) {
        return find(screen.getStage().getRoot(), Coin.class, c -> c.getWidth() == 245);
    }

    private static void answerRight(GameParentScreen screen) {
        Coin answer = call(() -> {
            int right = question(screen).getId();
            return find(screen.getStage().getRoot(), Coin.class, c -> c.getWidth() == 160 && c.getId() == right);
        });
        // Taps the answer only once coins are enabled and it has stopped moving.
        waitUntil("the question asked", () -> Coin.isEnable && !answer.hasActions(), 20);
        tap(answer);
    }

    private static void openBar(GameParentScreen screen) {
        // until an earlier fold of the bar has ended
        waitUntil("the action bar", () -> screen.bar.btnShow.isVisible() && !screen.bar.btnShow.hasActions()
                && !screen.bar.btnHide.hasActions() && !screen.bar.hasActions(), 20);
        // Taps show, then waits until Refresh is visible and still.
        tap(screen.bar.btnShow);
        waitUntil("the open action bar", () -> screen.bar.btnRefresh.isVisible() && !screen.bar.btnRefresh.hasActions(), 20);
    }

    /** Taps the action bar's Refresh and waits until the round is built again. */
    private static void refresh(GameParentScreen screen) {
        // Remembers the question coin; the round counts as rebuilt once that coin has left the
        // stage and a new question coin is present.
        Coin round = call(() -> question(screen));
        openBar(screen);
        tap(screen.bar.btnRefresh);
        waitUntil("the game again", () -> round.getStage() == null && question(screen) != null, 20);
        // A refresh rebuilds the round without changing the game id.
        assertEquals(4, game.manager.id);
    }

    private static void goHome(GameParentScreen screen) {
        openBar(screen);
        tap(screen.bar.btnHome);
        waitUntil("Home", () -> game.getScreen() == HomeScreen.instance, 20);
    }

    /** J22: the label that flies in on a round shows this text. */
    private static void assertInfoLabel(GameParentScreen screen, String text) {
        // The expected text doubles as the failure message.
        assertNotNull(text, call(() -> find(screen.getStage().getRoot(), Label.class, l -> l.getText().toString().equals(text))));
    }

    /**
     * Checks the course, the plain last-game key and the course-01 key, whatever course is passed.
     */
    private static void assertSaved(int course, int lastGameId) {
        run(() -> {
            assertEquals(course, prefs().getInteger(Settings.PREF_COURSE));
            assertEquals(lastGameId, prefs().getInteger(Settings.PREF_LAST_GAME_ID));
            assertEquals(lastGameId, prefs().getInteger(Settings.PREF_LAST_GAME_ID_01));
        });
    }

    private static Preferences prefs() {
        // The store that the game writes its settings to.
        return Gdx.app.getPreferences(Settings.CoinJuniorSetting);
    }
}

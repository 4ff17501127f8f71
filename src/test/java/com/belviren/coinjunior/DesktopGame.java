package com.belviren.coinjunior;

import static org.junit.Assert.fail;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputEventQueue;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.common.SoundManager;
import com.belviren.coinjunior.desktop.DesktopLauncher;
import com.belviren.coinjunior.object.ActionBar;
import com.belviren.coinjunior.object.FunctionBar;
import com.belviren.coinjunior.screen.main.GameParentScreen;
import com.belviren.coinjunior.screen.main.HomeScreen;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Test helper: runs the game through the desktop start, in its own window on its own thread, with
 * preferences in a fresh folder. Work on the game runs on its render thread through call/run;
 * input goes to the input processor the current screen installed, at screen coordinates.
 * One game per JVM (surefire forks one per test class).
 */
public final class DesktopGame {
    /** What DesktopLauncher logged under its tag, as "event key=value ...". */
    public static final List<String> events = new CopyOnWriteArrayList<String>();
    /** The plays of the game's sounds since the last recordSounds(), by SoundManager field name (map entries: name + key). */
    public static final List<String> played = new CopyOnWriteArrayList<String>();
    public static MyGame game;
    /** What ended the game's render thread, if it died. */
    private static volatile Throwable crash;

    private DesktopGame() {
    }

    /** Starts the game and waits until the Home screen is up. */
    public static MyGame start() {
        if (game != null) {
            return game;
        }
        final Lwjgl3ApplicationConfiguration config = DesktopLauncher.configuration();
        try {
            config.setPreferencesConfig(java.nio.file.Files.createTempDirectory("prefs").toString(), Files.FileType.Absolute);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        game = DesktopLauncher.createGame(new DesktopLauncher());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new Lwjgl3Application(game, config) {
                        @Override
                        public void setApplicationLogger(final ApplicationLogger logger) {
                            super.setApplicationLogger(new RecordingLogger(logger));
                        }
                    };
                } catch (Throwable t) {
                    crash = t;
                }
            }
        }, "game");
        thread.setDaemon(true);
        thread.start();
        waitUntil("the Home screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return game.getScreen() instanceof HomeScreen;
            }
        }, 60);
        return game;
    }

    /**
     * For rules tests: a headless app (no window) with preferences in a fresh folder, and a game
     * made by the desktop start but not created.
     */
    public static MyGame headless() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        try {
            config.preferencesDirectory = java.nio.file.Files.createTempDirectory("prefs").toString() + "/";
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        return DesktopLauncher.createGame(new DesktopLauncher());
    }

    /**
     * Opens the game after (course, lastGameId) as the walk to the next game does: a function bar
     * left up by a won round slides away first, as Next does; then setupNextGame, the game's sounds
     * loaded as CourseInfo loads them and recorded from then on (see recordSounds), and setScreen.
     */
    @SuppressWarnings("unchecked")
    public static <T extends GameParentScreen> T openGameAfter(final int course, final int lastGameId) {
        if (!call(() -> ActionBar.getInstance().isVisible())) {
            run(() -> FunctionBar.getInstance().hide());
            waitUntil("the function bar away", () -> ActionBar.getInstance().isVisible(), 5);
        }
        return call(() -> {
            Settings.course = course;
            Settings.lastGameId = lastGameId;
            game.manager.setupNextGame();
            game.sound.loadGameSound(game.manager.id);
            game.asset.finishLoading();
            game.sound.getGameSound(game.manager.id);
            recordSounds();
            game.setScreen(game.manager.getCurrentGame());
            return (T) game.getScreen();
        });
    }

    /**
     * On the render thread: empties played and wraps every Sound the SoundManager holds now (in its
     * fields, its maps and their SoundItems) so that each play() is noted in played; the real sounds
     * still play.
     */
    @SuppressWarnings("unchecked")
    public static void recordSounds() {
        played.clear();
        try {
            for (Field field : SoundManager.class.getFields()) {
                Object value = field.get(game.sound);
                if (value instanceof Sound) {
                    field.set(game.sound, recorded(field.getName(), (Sound) value));
                } else if (value instanceof Map) {
                    for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) {
                        String name = field.getName() + entry.getKey();
                        if (entry.getValue() instanceof Sound) {
                            entry.setValue(recorded(name, (Sound) entry.getValue()));
                        } else if (entry.getValue() instanceof SoundManager.SoundItem) {
                            SoundManager.SoundItem item = (SoundManager.SoundItem) entry.getValue();
                            item.sound = recorded(name, item.sound);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Sound recorded(final String name, final Sound sound) {
        if (sound == null || Proxy.isProxyClass(sound.getClass())) {
            return sound;
        }
        return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class}, (proxy, method, args) -> {
            if (method.getName().equals("play")) {
                played.add(name);
            }
            return method.invoke(sound, args);
        });
    }

    /**
     * Leaves the game for Home as its Home button does, lets the game run on for the given seconds
     * (a crash meanwhile fails here) and checks that Home is up.
     */
    public static void leaveToHome(float seconds) {
        run(() -> game.manager.backToHomeFromGame());
        sleep(seconds);
        if (!call(() -> game.getScreen() instanceof HomeScreen)) {
            fail("Home is not shown");
        }
    }

    /** On the render thread: whether the screen's stage takes touches (its opening is over). */
    public static boolean takesTouches(GameParentScreen screen) {
        return screen.inputProcessor.getProcessors().contains(screen.getStage(), true);
    }

    /** Runs the work on the render thread and returns its result. */
    public static <T> T call(Callable<T> work) {
        FutureTask<T> task = new FutureTask<T>(work);
        while (Gdx.app == null && crash == null) {
            sleep(10);
        }
        Gdx.app.postRunnable(task);
        for (int i = 0; i < 300; i++) {
            if (crash != null) {
                throw new IllegalStateException("the game crashed", crash);
            }
            try {
                return task.get(100, TimeUnit.MILLISECONDS);
            } catch (java.util.concurrent.TimeoutException e) {
                // the render thread is busy: wait on
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("the render thread did not answer");
    }

    public static void run(final Runnable work) {
        call(new Callable<Object>() {
            @Override
            public Object call() {
                work.run();
                return null;
            }
        });
    }

    /** Checks the condition on the render thread until it holds; fails after the given seconds. */
    public static void waitUntil(String what, Callable<Boolean> condition, float seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            if (Gdx.app != null && game.getScreen() != null && call(condition)) {
                return;
            }
            sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the game run for the given seconds. */
    public static void sleep(float seconds) {
        sleep((long) (seconds * 1000));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Touches the actor's centre and lets go, as a finger would. */
    public static void tap(final Actor actor) {
        run(new Runnable() {
            @Override
            public void run() {
                Vector2 at = toScreen(actor, actor.getWidth() / 2, actor.getHeight() / 2);
                Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
                Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
            }
        });
    }

    /** Drags the actor by its centre to a point on its stage, in small steps. */
    public static void drag(final Actor actor, final float stageX, final float stageY) {
        final Vector2[] ends = call(new Callable<Vector2[]>() {
            @Override
            public Vector2[] call() {
                return new Vector2[]{toScreen(actor, actor.getWidth() / 2, actor.getHeight() / 2),
                        actor.getStage().stageToScreenCoordinates(new Vector2(stageX, stageY))};
            }
        });
        run(new Runnable() {
            @Override
            public void run() {
                Gdx.input.getInputProcessor().touchDown((int) ends[0].x, (int) ends[0].y, 0, 0);
            }
        });
        for (int i = 1; i <= 10; i++) {
            final float t = i / 10f;
            run(new Runnable() {
                @Override
                public void run() {
                    Gdx.input.getInputProcessor().touchDragged((int) (ends[0].x + (ends[1].x - ends[0].x) * t),
                            (int) (ends[0].y + (ends[1].y - ends[0].y) * t), 0);
                }
            });
        }
        run(new Runnable() {
            @Override
            public void run() {
                Gdx.input.getInputProcessor().touchUp((int) ends[1].x, (int) ends[1].y, 0, 0);
            }
        });
    }

    /**
     * Swipes a finger from the window's centre by (dx, dy) screen pixels in about 60 ms. The
     * events go through the backend's own input queue with their real times, as a finger's would,
     * so gesture detectors see the swipe's speed.
     */
    public static void swipe(int dx, int dy) {
        InputEventQueue queue = call(new Callable<InputEventQueue>() {
            @Override
            public InputEventQueue call() throws Exception {
                java.lang.reflect.Field field = Gdx.input.getClass().getDeclaredField("eventQueue");
                field.setAccessible(true);
                return (InputEventQueue) field.get(Gdx.input);
            }
        });
        int x = Gdx.graphics.getWidth() / 2, y = Gdx.graphics.getHeight() / 2;
        queue.touchDown(x, y, 0, 0, System.nanoTime());
        for (int i = 1; i <= 6; i++) {
            sleep(10L);
            queue.touchDragged(x + dx * i / 6, y + dy * i / 6, 0, System.nanoTime());
        }
        queue.touchUp(x + dx, y + dy, 0, 0, System.nanoTime());
    }

    /** Presses and releases a key, such as Keys.ESCAPE. */
    public static void key(final int keycode) {
        run(new Runnable() {
            @Override
            public void run() {
                Gdx.input.getInputProcessor().keyDown(keycode);
                Gdx.input.getInputProcessor().keyUp(keycode);
            }
        });
    }

    /** On the render thread: the first actor of the type under root, at any depth, that passes the test; or null. */
    public static <T extends Actor> T find(Group root, Class<T> type, Predicate<T> test) {
        for (Actor actor : root.getChildren()) {
            if (type.isInstance(actor) && test.test(type.cast(actor))) {
                return type.cast(actor);
            }
            T found = actor instanceof Group ? find((Group) actor, type, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** On the render thread: every actor of the type under root, at any depth, parents before children. */
    public static <T extends Actor> List<T> findAll(Group root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Actor actor : root.getChildren()) {
            if (type.isInstance(actor)) {
                found.add(type.cast(actor));
            }
            if (actor instanceof Group) {
                found.addAll(findAll((Group) actor, type));
            }
        }
        return found;
    }

    /** On the render thread: the first text button under root that shows the text; or null. */
    public static ImageTextButton button(Group root, final String text) {
        return find(root, ImageTextButton.class, b -> text.equals(b.getText().toString()));
    }

    private static Vector2 toScreen(Actor actor, float x, float y) {
        return actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
    }

    private static class RecordingLogger implements ApplicationLogger {
        private final ApplicationLogger logger;

        RecordingLogger(ApplicationLogger logger) {
            this.logger = logger;
        }

        @Override
        public void log(String tag, String message) {
            if ("Firebase".equals(tag)) {
                events.add(message);
            }
            logger.log(tag, message);
        }

        @Override
        public void log(String tag, String message, Throwable exception) {
            logger.log(tag, message, exception);
        }

        @Override
        public void error(String tag, String message) {
            logger.error(tag, message);
        }

        @Override
        public void error(String tag, String message, Throwable exception) {
            logger.error(tag, message, exception);
        }

        @Override
        public void debug(String tag, String message) {
            logger.debug(tag, message);
        }

        @Override
        public void debug(String tag, String message, Throwable exception) {
            logger.debug(tag, message, exception);
        }
    }
}

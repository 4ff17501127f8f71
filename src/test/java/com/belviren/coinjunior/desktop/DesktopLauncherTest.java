/*
 * Starts the full desktop game and checks that it reaches Home with its atlases, fonts and sounds
 * loaded and the home music playing. Assertions on screens and assets go through DesktopGame.run
 * or call, which run them on the render thread. The test also checks the instance wiring and the
 * first recorded analytics event.
 */
package com.belviren.coinjunior.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belviren.coinjunior.DesktopGame;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.FontManager;
import com.belviren.coinjunior.object.GameAtlas;
import com.belviren.coinjunior.screen.main.HomeScreen;
import com.belviren.coinjunior.screen.main.LoadingScreen;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The desktop start: the game runs from Splash through Loading to Home with its assets loaded. */
public class DesktopLauncherTest {

    @Test
    public void theGameStartsThroughLoadingToHomeWithItsAssets() {
        final MyGame game = DesktopGame.start();
        // The started game is the singleton instance, and it is also its own action handler.
        assertSame(game, MyGame.getInstance());
        assertSame(game, game.action);
        assertTrue(game.purchaseManager.installed());
        assertNotNull(LoadingScreen.instance);
        DesktopGame.run(new Runnable() {
            @Override
            public void run() {
                // Home must be the current screen by the time this runnable runs.
                assertSame(HomeScreen.instance, game.getScreen());
                assertNotNull(GameAtlas.AtlasBear);
                assertNotNull(GameAtlas.AtlasScrHome);
                assertNotNull(FontManager.fontTitle);
                assertNotNull(game.font.fontLesson);
                assertNotNull(game.sound.bg_home);
                assertNotNull(game.sound.button_click);
                assertNotNull(game.sound.penny);
            }
        });
        assertTrue(DesktopGame.call(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Read through call so the playing state is checked on the render thread and its
                // result returned here.
                return game.sound.bg_home.isPlaying();
            }
        }));
        // The first recorded event is Home being shown, so no other screen logged a show before
        // it.
        assertEquals("screen_show screen=HomeScreen", DesktopGame.events.get(0));
    }
}

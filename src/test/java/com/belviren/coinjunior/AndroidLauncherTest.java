/*
 * Robolectric tests that build AndroidLauncher through its activity lifecycle and check what it
 * sets up: the game's links to the launcher, the banner in the layout, sharing, rating, the
 * interstitial fallback and the analytics lines. Most checks read the messages ShadowLog captured
 * under one tag, so a test clears the log just before the step it counts. The AndroidGraphics
 * shadow stands in for the GL parts the host lacks. After each test, clearGame resets the game
 * singleton, the purchase flag and the shared static instances, so the next test builds them anew.
 */
package com.belviren.coinjunior;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.badlogic.gdx.utils.StreamUtils;
import com.belviren.coinjunior.common.FirebaseHolding;
import com.belviren.coinjunior.common.Settings;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Android start: AndroidLauncher's lifecycle as Robolectric, the Android host here, runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    /** The host's GL: there is no EGL here, so the GL check passes and no GL frame is awaited. */
    @Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }

        /**
         * An empty body, so the activity's destroy step in the lifecycle test runs without the
         * real graphics teardown.
         */
        @Implementation
        protected void destroy() {
        }
    }

    @After
    public void clearGame() throws Exception {
        // The null check lets clearGame run even when no game instance exists at that point.
        if (MyGame.getInstance() != null) {
            MyGame.getInstance().clearInstance();
        }
        // The banner test sets this flag to true; resetting it here undoes that even if an
        // assertion fails before the test resets it.
        Settings.isBuyDone = false;
        // The shared ad and config instances would otherwise carry one test's state into the next.
        clearStatic(AppBannerAd.class, "sharedInstance");
        clearStatic(AppInterstitialUtil.class, "sharedInstance");
        clearStatic(FirebaseRemoteConfig.class, "instance");
    }

    static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Gives the messages logged under the tag since the last ShadowLog.clear(), in the order
     * ShadowLog holds them.
     */
    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void onCreateSetsUpTheGameAndTheLifecycleReachesTheBanner() {
        // setup() takes the activity through its start-up lifecycle, so onCreate and the
        // resume-time banner code have both run.
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        AndroidLauncher launcher = controller.get();

        assertEquals("com.belviren.coinjunior", MarketingUtil.PACKAGE_NAME);
        MyGame game = MyGame.getInstance();
        assertSame(launcher, game.firebase);
        assertSame(launcher, game.action);
        assertTrue(((PurchaseManagerGoogleBilling) game.purchaseManager).installed());
        assertEquals(3, launcher.getNumberCourseFree());
        assertEquals(3, launcher.getNumberStickerStart());

        ViewGroup content = launcher.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        // Two children, with the AdView at index 1.
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(1) instanceof AdView);
        // The interstitial's first load failed and was retried once.
        assertEquals(2, logged("InterstitialAd").size());

        // Clearing here leaves only the lifecycle's AdView calls; stop adds none, so exactly three
        // lines are expected.
        ShadowLog.clear();
        controller.pause().resume().stop().destroy();
        assertEquals(Arrays.asList("pause", "resume", "destroy"), logged("AdView"));
    }

    @Test
    public void shareAppCopiesThePromotionPictureAndStartsAChooser() throws IOException {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        launcher.shareApp();

        Intent chooser = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with CRLF, then the store link joined to the package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\r\n" + MarketingUtil.STORE_LINK + "com.belviren.coinjunior"));
        Uri copy = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The asset and the file behind the stream URI are compared byte by byte, so the copy must
        // be exact.
        assertArrayEquals(StreamUtils.copyStreamToByteArray(launcher.getAssets().open("promotion/promotion1.jpg")),
                StreamUtils.copyStreamToByteArray(new FileInputStream(copy.getPath())));
    }

    @Test
    public void showRateOpensTheStoreAppOrElseTheWebPage() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // With this set, the host fails a started activity that no registered handler resolves, so
        // each showRate call depends on what handles() registered.
        Shadows.shadowOf(launcher.getApplication()).checkActivities(true);
        Uri market = Uri.parse("market://details?id=com.belviren.coinjunior");
        Uri web = Uri.parse(MarketingUtil.STORE_LINK + "com.belviren.coinjunior");

        handles(launcher, web);
        launcher.showRate();
        assertEquals(web, Shadows.shadowOf(launcher).getNextStartedActivity().getData());

        // Now both URIs resolve, and showRate is expected to pick the market URI over the web
        // page.
        handles(launcher, market);
        launcher.showRate();
        assertEquals(market, Shadows.shadowOf(launcher).getNextStartedActivity().getData());
    }

    /**
     * Registers a made-up viewer activity for ACTION_VIEW on the URI, so the package manager
     * reports it as handled.
     */
    static void handles(AndroidLauncher launcher, Uri uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "Viewer";
        Shadows.shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), info);
    }

    @Test
    public void theBannerShowsAndLoadsOnlyForANonBuyerAndHideHidesIt() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        ViewGroup content = launcher.findViewById(android.R.id.content);
        AdView banner = (AdView) ((RelativeLayout) content.getChildAt(0)).getChildAt(1);
        // Hiding first gives a known GONE state, so the next step shows that a buyer's
        // showBannerAd leaves it GONE.
        launcher.hideBannerAd();
        assertEquals(View.GONE, banner.getVisibility());

        ShadowLog.clear();
        Settings.isBuyDone = true;
        launcher.showBannerAd();
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(logged("AdView").isEmpty());

        // The game is left as it is; here it has no screen.
        Settings.isBuyDone = false;
        launcher.showBannerAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Exactly one AdView line for the one show after the flag was cleared.
        assertEquals(1, logged("AdView").size());
    }

    @Test
    public void withNoAdLoadedTheInterstitialCloseListenerRunsAtOnce() {
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        ShadowLog.clear();
        final List<String> closed = new ArrayList<String>();
        // As AndroidLauncher's showInterstitial* calls it; the CourseInfo its CourseInfoBack listener
        // goes to is built on the GL game only.
        AppInterstitialUtil.getSharedInstance().showInterstitialAd(new AppInterstitialUtil.AdCloseListener() {
            @Override
            public void onAdClosed() {
                closed.add("closed");
            }
        });
        // The list already holds one entry right after the call returns, so the listener ran at
        // once and not later.
        assertEquals(1, closed.size());
        // A new load is asked for; it fails, and the one retry was used at start.
        assertEquals(1, logged("InterstitialAd").size());
    }

    @Test
    public void eachRecordCallLogsItsEventWithItsKeys() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        ShadowLog.clear();
        // These give the "4_StudyCoinValue" and "course_1" that appear in the expected lines
        // below.
        String screen = FirebaseHolding.getScreenName(4);
        String course = FirebaseHolding.getCourseName(1);
        launcher.recordScreen(FirebaseHolding.VAL_HOME_SCREEN);
        launcher.recordScreen(screen, course);
        launcher.recordScreenSubject(FirebaseHolding.VAL_STICKER_PICTURE, "FOREST");
        launcher.recordHomeUserAction(FirebaseHolding.VAL_HOME_SHARE);
        launcher.recordPlayingUserAction(screen, course, FirebaseHolding.VAL_PLAYING_FUNC_NEXT_BUTTON);
        launcher.recordPopupBuy(FirebaseHolding.VAL_POPUP_BUYNOW_VIEW);

        // In the expected lines the keys of an event follow alphabetical order, not argument
        // order: recordPlayingUserAction(screen, course, action) yields button_clicked, course,
        // screen. Each recordScreen call is followed by a "current_screen" line, but
        // recordScreenSubject is not.
        assertEquals(Arrays.asList(
                "screen_show screen=HomeScreen", "current_screen HomeScreen",
                "screen_show course=course_1 screen=4_StudyCoinValue", "current_screen 4_StudyCoinValue",
                "screen_show screen=StickerPicture subject=FOREST",
                "home_user_action button_clicked=home_share",
                "playing_user_action button_clicked=playing_func_next_button course=course_1 screen=4_StudyCoinValue",
                "my_in_app_purchase popup_buynow=popup_buynow_view"), logged("FirebaseAnalytics"));
    }
}

package com.belviren.coinjunior.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.FirebaseHolding;
import com.belviren.coinjunior.common.IFirebaseManager;
import com.belviren.coinjunior.screen.game.CourseInfo;

/**
 * Desktop start: runs the game in a landscape LWJGL3 window, where AndroidLauncher runs it in an
 * Android GL view. Like AndroidLauncher it is the game's IFirebaseManager, with the same remote
 * config defaults as res/xml/firebase_remote_config_defaults.xml; it logs each record call and
 * shows no ads. MyGame is its own IAction: there is nothing to share or rate here.
 */
public class DesktopLauncher implements IFirebaseManager {
    private static final String TAG = "Firebase";

    public static void main(String[] args) {
        new Lwjgl3Application(createGame(new DesktopLauncher()), configuration());
    }

    public static MyGame createGame(IFirebaseManager firebase) {
        MyGame game = MyGame.getInstance(firebase);
        game.setAction(game);
        game.purchaseManager = new PurchaseManagerGoogleBilling(null);
        game.setupInAppBilling();
        return game;
    }

    public static Lwjgl3ApplicationConfiguration configuration() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Coin Junior");
        config.setWindowedMode(1280, 720);
        return config;
    }

    @Override
    public int getNumberCourseFree() {
        return 3;
    }

    @Override
    public int getNumberStickerStart() {
        return 3;
    }

    @Override
    public void recordScreen(String screen) {
        Gdx.app.log(TAG, FirebaseHolding.EVENT_SCREEN_SHOW + " " + FirebaseHolding.KEY_SCREEN + "=" + screen);
    }

    @Override
    public void recordScreen(String screen, String subject) {
        Gdx.app.log(TAG, FirebaseHolding.EVENT_SCREEN_SHOW + " " + FirebaseHolding.KEY_SCREEN + "=" + screen
                + " " + FirebaseHolding.KEY_COURSE + "=" + subject);
    }

    @Override
    public void recordScreenSubject(String screen, String subject) {
        Gdx.app.log(TAG, FirebaseHolding.EVENT_SCREEN_SHOW + " " + FirebaseHolding.KEY_SCREEN + "=" + screen
                + " " + FirebaseHolding.KEY_SUBJECT + "=" + subject);
    }

    @Override
    public void recordHomeUserAction(String action) {
        Gdx.app.log(TAG, FirebaseHolding.EVENT_HOME_USER_ACTION + " " + FirebaseHolding.KEY_BUTTON_CLICKED + "=" + action);
    }

    @Override
    public void recordPlayingUserAction(String screen, String subject, String action) {
        Gdx.app.log(TAG, FirebaseHolding.EVENT_PLAYING_USER_ACTION + " " + FirebaseHolding.KEY_SCREEN + "=" + screen
                + " " + FirebaseHolding.KEY_COURSE + "=" + subject + " " + FirebaseHolding.KEY_BUTTON_CLICKED + "=" + action);
    }

    @Override
    public void recordPopupBuy(String buttonClicked) {
        Gdx.app.log(TAG, FirebaseHolding.EVENT_IN_APP_PURCHASE + " " + FirebaseHolding.KEY_POPUP_BUYNOW + "=" + buttonClicked);
    }

    @Override
    public void showInterstitialFuncRefreshClicked() {
    }

    @Override
    public void showInterstitialFuncNextClicked() {
    }

    @Override
    public void showInterstitialActRefreshClicked() {
    }

    @Override
    public void showInterstitialActNextClicked() {
    }

    @Override
    public void showInterstitialHomeBack() {
    }

    /**
     * No ad is shown, so the player goes straight back to CourseInfo, as on Android when no ad
     * is loaded; like the ad's close callback there, the switch comes after the current frame.
     */
    @Override
    public void showInterstitialCourseInfoBack() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                MyGame.getInstance().setScreen(CourseInfo.getInstance());
            }
        });
    }

    @Override
    public void showBannerAd() {
    }

    @Override
    public void hideBannerAd() {
    }
}

/*
 * Hosts the libGDX game inside an Android activity and routes the game's platform requests for
 * ads, rating, sharing, remote config values and analytics to Android and Firebase services.
 * onCreate first sets up analytics and remote config defaults, then makes the window full screen.
 * It builds a RelativeLayout holding the game view, starts the remote config fetch, attaches the
 * banner to that same layout, prepares the shared interstitial and installs Google billing. View
 * work for ads is posted with runOnUiThread, and the lifecycle callbacks pass through to the
 * banner singleton. Only the course-info-back interstitial does anything after its ad closes.
 */
package com.belviren.coinjunior;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.belviren.coinjunior.common.FirebaseHolding;
import com.belviren.coinjunior.common.IAction;
import com.belviren.coinjunior.common.IFirebaseManager;
import com.belviren.coinjunior.screen.game.CourseInfo;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Handed to the game through setAction, so game code reaches Android only through the interface
 * methods below.
 */
public class AndroidLauncher extends AndroidApplication implements IAction, IFirebaseManager {
    private MyGame game;
    private RelativeLayout layout;
    private AdView adBanner;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * This instance holds the defaults and runs the fetch, while the static getters read the
     * shared FirebaseRemoteConfig directly.
     */
    private AppFirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseRemoteConfig = new AppFirebaseRemoteConfig(this);
        // Defaults are set before anything else so that early reads, such as the banner check, get
        // default values instead of empty ones.
        mFirebaseRemoteConfig.config();

        // Android requires requestWindowFeature to run before setContentView, which is called
        // further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        MarketingUtil.init();

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        game = MyGame.getInstance(this);
        game.setAction(this);
        // Width over height from the static DeviceUtils fields, which only the DeviceUtils
        // constructor fills; a 1080x1920 portrait screen gives 0.5625.
        MyGame.DEVICE_PIXEL_RATE = (float) DeviceUtils.WIDTH_PIXELS/(float) DeviceUtils.HEIGHT_PIXELS;
        layout = new RelativeLayout(this);
        View gameView = initializeForView(game, config);
        // The game view is added first, so the banner added to the same RelativeLayout later draws
        // on top of it.
        layout.addView(gameView);
        setContentView(layout);
        // Fetched values become visible only after the asynchronous activate succeeds, so reads
        // before then see defaults or earlier activated values.
        mFirebaseRemoteConfig.fetch();

        AppInterstitialUtil.getSharedInstance().init(this.getApplicationContext());
        // The banner init needs the layout, so it must come after the layout is built.
        AppBannerAd.getSharedInstance().init(this.getApplicationContext(), layout);

        // Assigned before setupInAppBilling so the manager is in place when that call runs.
        game.purchaseManager = new PurchaseManagerGoogleBilling(this);
        game.setupInAppBilling();
    }

    @Override
    public void showRate() {
        new MarketingUtil(this).showRate();
    }

    @Override
    public void shareApp() {
        new MarketingUtil(this).shareApp();
    }

    @Override
    public void showBannerAd() {
        // Checked on the calling thread; the view work is then posted to the UI thread.
        if (AppBannerAd.getSharedInstance().canShowBannerAd()) {
            runOnUiThread(new Runnable() {
              public void run() {
                  AppBannerAd.getSharedInstance().showBannerAd();
              }
            });
        }
    }

    @Override
    public void hideBannerAd() {
        // Unlike showBannerAd, hiding is not gated; it always posts the hide to the UI thread.
        runOnUiThread(new Runnable() {
          public void run() {
              AppBannerAd.getSharedInstance().hideBannerAd();
          }
        });
    }

    @Override
    public int getNumberCourseFree() {
        // The remote value is a long and the cast keeps only its low 32 bits, so values beyond the
        // int range wrap.
        return (int)AppFirebaseRemoteConfig.getNumberCourseFree();
    }

    @Override
    public int getNumberStickerStart() {
        return (int)AppFirebaseRemoteConfig.getNumberStickerStart();
    }

    @Override
    protected void onPause() {
        // The banner pauses before the activity and resumes after it, mirroring the lifecycle
        // order.
        AppBannerAd.getSharedInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppBannerAd.getSharedInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        // The banner AdView is released before the activity is torn down.
        AppBannerAd.getSharedInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void recordPopupBuy(String screen) {
        // Each analytics event carries its parameters as strings in a Bundle, keyed by
        // FirebaseHolding constants.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseHolding.KEY_POPUP_BUYNOW, screen);
        mFirebaseAnalytics.logEvent(FirebaseHolding.EVENT_IN_APP_PURCHASE, bundle);
    }

    @Override
    public void recordHomeUserAction(String button) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseHolding.KEY_BUTTON_CLICKED, button);
        mFirebaseAnalytics.logEvent(FirebaseHolding.EVENT_HOME_USER_ACTION, bundle);
    }

    @Override
    public void recordPlayingUserAction(String screen, String subject, String button) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseHolding.KEY_SCREEN, screen);
        bundle.putString(FirebaseHolding.KEY_COURSE, subject);
        bundle.putString(FirebaseHolding.KEY_BUTTON_CLICKED, button);
        mFirebaseAnalytics.logEvent(FirebaseHolding.EVENT_PLAYING_USER_ACTION, bundle);
    }

    @Override
    public void recordScreen(String screen, String subject) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseHolding.KEY_SCREEN, screen);
        bundle.putString(FirebaseHolding.KEY_COURSE, subject);
        mFirebaseAnalytics.logEvent(FirebaseHolding.EVENT_SCREEN_SHOW, bundle);
        // Also sets Firebase's current screen name; the null argument keeps the default class
        // name.
        mFirebaseAnalytics.setCurrentScreen(this, screen, null);
    }

    @Override
    public void recordScreen(String screen) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseHolding.KEY_SCREEN, screen);
        mFirebaseAnalytics.logEvent(FirebaseHolding.EVENT_SCREEN_SHOW, bundle);
        mFirebaseAnalytics.setCurrentScreen(this, screen, null);
    }

    @Override
    public void recordScreenSubject(String screen, String subject) {
        // Unlike recordScreen, this variant files the subject under KEY_SUBJECT and does not set
        // the current screen.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseHolding.KEY_SCREEN, screen);
        bundle.putString(FirebaseHolding.KEY_SUBJECT, subject);
        mFirebaseAnalytics.logEvent(FirebaseHolding.EVENT_SCREEN_SHOW, bundle);
    }

    @Override
    public void showInterstitialFuncRefreshClicked() {
        runOnUiThread(new Runnable() {
            public void run() {
                // The empty close listener means nothing follows the ad. showInterstitialAd also
                // calls it at once when no ad can be shown.
                AppInterstitialUtil.getSharedInstance().showInterstitialAd(new AppInterstitialUtil.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                    }
                });
            }
        });
    }

    @Override
    public void showInterstitialActRefreshClicked() {
        runOnUiThread(new Runnable() {
            public void run() {
                AppInterstitialUtil.getSharedInstance().showInterstitialAd(new AppInterstitialUtil.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                    }
                });
            }
        });
    }

    @Override
    public void showInterstitialFuncNextClicked() {
        runOnUiThread(new Runnable() {
            public void run() {
                AppInterstitialUtil.getSharedInstance().showInterstitialAd(new AppInterstitialUtil.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                    }
                });
            }
        });
    }

    @Override
    public void showInterstitialActNextClicked() {
        runOnUiThread(new Runnable() {
            public void run() {
                AppInterstitialUtil.getSharedInstance().showInterstitialAd(new AppInterstitialUtil.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                    }
                });
            }
        });
    }

    @Override
    public void showInterstitialHomeBack() {
        runOnUiThread(new Runnable() {
            public void run() {
                AppInterstitialUtil.getSharedInstance().showInterstitialAd(new AppInterstitialUtil.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                    }
                });
            }
        });
    }

    @Override
    public void showInterstitialCourseInfoBack() {
        runOnUiThread(new Runnable() {
            public void run() {
                AppInterstitialUtil.getSharedInstance().showInterstitialAd(new AppInterstitialUtil.AdCloseListener() {
                    // This runs whether or not an ad appeared, because showInterstitialAd calls
                    // onAdClosed right away when it skips. The game screen is switched from the
                    // Android UI thread.
                    @Override
                    public void onAdClosed() {
                        game.setScreen(CourseInfo.getInstance());
                    }
                });
            }
        });
    }
}

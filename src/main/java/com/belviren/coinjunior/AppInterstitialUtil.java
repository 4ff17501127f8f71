/*
 * Manages one AdMob interstitial through a singleton. init initialises Mobile Ads, creates the ad
 * and starts the first load. Its listener reloads after each close and retries once after a failed
 * load. showInterstitialAd shows the ad only when the purchase flag, the loaded state, the minimum
 * interval and the remote switch all allow it. Otherwise it requests a load and calls the listener
 * at once, so the caller's follow-up code runs whether or not an ad appeared.
 */
package com.belviren.coinjunior;

import android.content.Context;

import com.belviren.coinjunior.common.Settings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AppInterstitialUtil {
    private static AppInterstitialUtil sharedInstance = null;

    private final String APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private final String INTERSTITIAL_AD_UNIT = "ca-app-pub-0000000000000000/0000000000";

    private InterstitialAd interstitialAd;
    private AdCloseListener adCloseListener;

    /**
     * Records whether the single retry after a failed load has been used; it is reset each time an
     * ad is shown.
     */
    private boolean isReloaded = false;
    /**
     * Set at init as well as at each show, so the first ad must also wait one full interval after
     * init.
     */
    private long lastTimeShowInterstitial;

    public AppInterstitialUtil() {
    }

    public static AppInterstitialUtil getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AppInterstitialUtil();
        }
        return sharedInstance;
    }

    private void loadInterstitialAd() {
        if (interstitialAd != null) {
            // Skipped while a load is in flight or an ad is ready, which avoids duplicate requests
            // from the several callers.
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    public void init(Context context) {
        lastTimeShowInterstitial = System.currentTimeMillis();

        MobileAds.initialize(context, APP_ID);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // This is the listener from the most recent show, replaced on every successful
                // show.
                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                }
                // Preloads the next ad as soon as the current one closes.
                loadInterstitialAd();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Retry loading only once until the next ad is shown
                if (!isReloaded) {
                    isReloaded = true;
                    loadInterstitialAd();
                }
            }
        });
        loadInterstitialAd();
    }

    public void showInterstitialAd(AdCloseListener listener) {
        if (canShowInterstitialAd()) {
            lastTimeShowInterstitial = System.currentTimeMillis();
            isReloaded = false;
            adCloseListener = listener;
            interstitialAd.show();
        }
        else {
            // A skipped show still starts a load, so a later call has a chance to find a ready ad.
            loadInterstitialAd();
            // Called synchronously on the calling thread, before any load completes.
            listener.onAdClosed();
        }
    }

    private boolean canShowInterstitialAd() {
        long now = System.currentTimeMillis();
        // For example, with a frequency of 60, an ad shown 45000 ms ago is refused because 45000 <
        // 60000.
        return !Settings.isBuyDone && interstitialAd != null && interstitialAd.isLoaded()
                && (now - lastTimeShowInterstitial >= getLimitTime()) && AppFirebaseRemoteConfig.allowAndroidShowInterstitialAd();
    }

    private long getLimitTime() {
        long millisecond = 1000;
        // Seconds to milliseconds; a remote value of 0 makes the interval check always pass.
        return AppFirebaseRemoteConfig.getInterstitialAdFrequency() * millisecond;
    }

    /**
     * Receives exactly one onAdClosed per showInterstitialAd call: after the ad closes, or
     * immediately when the show is skipped.
     */
    public interface AdCloseListener {

        public void onAdClosed();
    }
}

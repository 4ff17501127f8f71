/*
 * Manages one AdMob banner through a lazily created singleton. init creates the AdView, pins it to
 * the top centre of the given layout and builds one request that every show reuses. showBannerAd
 * makes the banner visible and loads an ad, and hideBannerAd hides it and takes it out of layout.
 * init must run before show or hide, because those two use adBanner without a null check, whereas
 * the lifecycle methods skip a null banner. canShowBannerAd combines the purchase flag with the
 * remote config switch.
 */
package com.belviren.coinjunior;

import android.content.Context;
import android.widget.RelativeLayout;

import com.belviren.coinjunior.common.Settings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AppBannerAd {
    private static AppBannerAd sharedInstance = null;

    private AdRequest adRequest;
    private AdListener adListener;
    /**
     * Stays null until init runs.
     */
    private AdView adBanner;

    public AppBannerAd() {
    }

    public void init(Context context, RelativeLayout layout) {

        // Load banner
        adBanner = new AdView(context);               // Banner AdView instance
        adBanner.setAdSize(AdSize.BANNER);            // Set the ad size to AdSize.BANNER
        adBanner.setAdUnitId("ca-app-pub-0000000000000000/0000000000");       // Set the adUnitId (obtained from AdMob)
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(adBanner, adParams);

        // Built once and reused, so each showBannerAd issues a fresh load with the same request.
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("7BE312E887A2408CBF11FAA03FF85A66")
                .build();

        // Set Banner Ad listener
        adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        };
        adBanner.setAdListener(adListener);
    }

    public void showBannerAd() {
        adBanner.setVisibility(android.view.View.VISIBLE);
        adBanner.setEnabled(true);
        // Each call starts a new ad load, even if one is already displayed.
        adBanner.loadAd(adRequest);
    }

    public boolean canShowBannerAd() {
        // False once a purchase is recorded or when the remote flag is off; AndroidLauncher checks
        // it before posting showBannerAd.
        return !Settings.isBuyDone && AppFirebaseRemoteConfig.allowAndroidShowBannerAd();
    }

    public void hideBannerAd() {
        adBanner.setEnabled(false);
        // GONE rather than INVISIBLE, so the banner no longer takes space in the layout.
        adBanner.setVisibility(android.view.View.GONE);
    }

    public void onPause() {
        if (adBanner != null) adBanner.pause();
    }

    public void onResume() {
        if (adBanner != null) adBanner.resume();
    }

    public void onDestroy() {
        if (adBanner != null) adBanner.destroy();
    }

    /**
     * Created on first call and reused afterwards, so AndroidLauncher's init and later show/hide
     * calls act on the same banner.
     */
    public static AppBannerAd getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AppBannerAd();
        }
        return sharedInstance;
    }
}

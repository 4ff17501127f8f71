/*
 * Wraps Firebase Remote Config for the app's ad and content settings. config loads in-app defaults
 * from an XML resource and logs the current values. fetch then asks the service for new values and
 * activates them only when the fetch succeeds. config must run before fetch, because fetch uses
 * the field that config assigns. The static getters read straight from the shared
 * FirebaseRemoteConfig instance, so callers need no reference to this object.
 */
package com.belviren.coinjunior;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.belviren.coinjunior.common.Settings;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class AppFirebaseRemoteConfig {
    private Activity activity;
    private FirebaseRemoteConfig firebaseRemoteConfig;

    /** Remote config keys */
    private static final String NUMBER_COURSE_FREE_KEY = "number_course_free";
    private static final String NUMBER_STICKER_START_KEY = "number_sticker_start";
    private static final String ANDROID_SHOW_BANNER_AD = "android_show_banner_ad";
    private static final String ANDROID_SHOW_INTERSTITIAL_AD = "android_show_interstitial_ad";
    private static final String INTERSTITIAL_AD_FREQUENCY = "android_interstitial_ad_frequency";

    public AppFirebaseRemoteConfig(Activity activity) {
        this.activity = activity;
    }

    public void config() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Defaults from the XML resource are what the getters return until a fetched set is
        // activated.
        firebaseRemoteConfig.setDefaults(R.xml.firebase_remote_config_defaults);

        showValues();
    }

    public void fetch() {
        // That is 3900 seconds; Firebase reuses cached values newer than this instead of
        // contacting the server.
        long cacheExpiration = 60 * 65; // 65 minutes
        // With the activity passed in, the completion listener is removed when that activity
        // stops.
        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Debug.log("", "Fetch Remote Config Parameters Succeeded");
                    // Activation makes the fetched values visible to the static getters; on
                    // failure, the earlier values stay in effect.
                    firebaseRemoteConfig.activate();
                } else {
                    Debug.log("", "Fetch Remote Config Parameters Failed");
                }
            }
        });
    }

    /**
     * Produces output only when Debug.DEBUG is true.
     */
    private void showValues() {
        Debug.log("isBuyDone", Settings.isBuyDone);
        Debug.log("NUMBER_COURSE_FREE_KEY", firebaseRemoteConfig.getLong(NUMBER_COURSE_FREE_KEY));
        Debug.log("NUMBER_STICKER_START_KEY", firebaseRemoteConfig.getLong(NUMBER_STICKER_START_KEY));
        Debug.log("ANDROID_SHOW_BANNER_AD", firebaseRemoteConfig.getBoolean(ANDROID_SHOW_BANNER_AD));
        Debug.log("ANDROID_SHOW_INTERSTITIAL_AD", firebaseRemoteConfig.getBoolean(ANDROID_SHOW_INTERSTITIAL_AD));
        Debug.log("INTERSTITIAL_AD_FREQUENCY", firebaseRemoteConfig.getLong(INTERSTITIAL_AD_FREQUENCY));
    }

    /**
     * Returned as long; AndroidLauncher casts it to int.
     */
    public static long getNumberCourseFree() {
        return FirebaseRemoteConfig.getInstance().getLong(NUMBER_COURSE_FREE_KEY);
    }

    public static boolean allowAndroidShowBannerAd() {
        return FirebaseRemoteConfig.getInstance().getBoolean(ANDROID_SHOW_BANNER_AD);
    }

    public static boolean allowAndroidShowInterstitialAd() {
        return FirebaseRemoteConfig.getInstance().getBoolean(ANDROID_SHOW_INTERSTITIAL_AD);
    }

    /**
     * The value is in seconds; AppInterstitialUtil.getLimitTime multiplies it by 1000 to get
     * milliseconds.
     */
    public static long getInterstitialAdFrequency() {
        return FirebaseRemoteConfig.getInstance().getLong(INTERSTITIAL_AD_FREQUENCY);
    }

    public static long getNumberStickerStart() {
        return FirebaseRemoteConfig.getInstance().getLong(NUMBER_STICKER_START_KEY);
    }
}

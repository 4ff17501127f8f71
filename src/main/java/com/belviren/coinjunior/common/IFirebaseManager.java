/*
 * Interface with two int getters, six record methods that take string labels, and eight show or
 * hide methods with no arguments.
 */
package com.belviren.coinjunior.common;

public interface IFirebaseManager {

    int getNumberCourseFree();

    int getNumberStickerStart();

    void recordScreen(String screen);

    void recordScreen(String screen, String subject);

    void recordScreenSubject(String screen, String subject);

    void recordHomeUserAction(String action);

    void recordPlayingUserAction(String course, String subject,
                                 String action);

    /**
     * PopupBuy passes FirebaseHolding VAL_ constants here for the popup view and for the
     * price-button click.
     */
    void recordPopupBuy(String buttonClicked);

    void showInterstitialFuncRefreshClicked();

    void showInterstitialFuncNextClicked();

    void showInterstitialActRefreshClicked();

    void showInterstitialActNextClicked();

    void showInterstitialHomeBack();

    void showInterstitialCourseInfoBack();

    void showBannerAd();

    void hideBannerAd();
}

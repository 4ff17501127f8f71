/*
 * Holds the event names, parameter keys and parameter values used for analytics recording, plus
 * three lookups that turn game state into such values. getStickerSubject reads the current sticker
 * subject, getCourseName maps a course number and getScreenName maps a screen number to a fixed
 * label. Each lookup falls back to a default string for any input it does not list.
 */
package com.belviren.coinjunior.common;

import com.belviren.coinjunior.object.Sticker;

public class FirebaseHolding {
    /**
     * Constants are grouped by their EVENT_, KEY_ and VAL_ prefixes; PopupBuy passes
     * VAL_POPUP_BUYNOW_VIEW and VAL_PRICE_BUTTON_CLICKED to recordPopupBuy.
     */
    public static String EVENT_SCREEN_SHOW = "screen_show";
    public static String EVENT_IN_APP_PURCHASE = "my_in_app_purchase";
    public static String EVENT_HOME_USER_ACTION = "home_user_action";
    public static String EVENT_PLAYING_USER_ACTION = "playing_user_action";

    public static String KEY_BUTTON_CLICKED = "button_clicked";
    public static String KEY_COURSE = "course";
    public static String KEY_SUBJECT = "subject";
    public static String KEY_SCREEN = "screen";

    public static String VAL_PRICE_BUTTON_CLICKED = "price_button_clicked";

    public static String VAL_HOME_COURSE_INFO_BUTTON = "home_course_info_button";
    public static String VAL_HOME_COURSE_MENU = "home_course_menu";
    public static String VAL_HOME_FEEDBACK = "home_feedback";
    public static String VAL_HOME_PLAY_BUTTON = "home_play_button";
    public static String VAL_HOME_RATE_APP = "home_rate_app";
    /**
     * Some values, such as HomeScreen and CourseInfo, are camel-case screen names rather than
     * snake-case action names.
     */
    public static String VAL_HOME_SCREEN = "HomeScreen";
    public static String VAL_HOME_SHARE = "home_share";
    public static String VAL_HOME_STICKER_BUTTON = "home_sticker_button";
    public static String VAL_HOME_TURN_OFF_MUSIC = "home_turn_off_music";
    public static String VAL_HOME_TURN_ON_MUSIC = "home_turn_on_music";
    public static String VAL_HOME_BUYNOW_BUTTON = "home_buynow_button";
    public static String VAL_HOME_BUYNOW_IN_MENU = "home_buynow_in_menu";
    public static String VAL_COURSE_INFO = "CourseInfo";

    public static String VAL_PLAYING_FUNC_NEXT_BUTTON = "playing_func_next_button";
    public static String VAL_PLAYING_FUNC_REFRESH_BUTTON = "playing_func_refresh_button";
    public static String VAL_PLAYING_MENU_HOME_BUTTON = "playing_menu_home_button";
    public static String VAL_PLAYING_MENU_NEXT_BUTTON = "playing_menu_next_button";
    public static String VAL_PLAYING_MENU_REFRESH_BUTTON = "playing_menu_refresh_button";
    public static String VAL_PLAYING_TURN_OFF_MUSIC = "playing_turn_off_music";
    public static String VAL_PLAYING_TURN_ON_MUSIC = "playing_turn_on_music";

    public static String VAL_STICKER_BOARD = "StickerBoard";
    public static String VAL_STICKER_PICTURE = "StickerPicture";
    public static String VAL_STICKER_SPIN = "StickerSpin";
    public static String VAL_STICKER_BOARD_BUYNOW_BUTTON = "sticker_board_buynow_button";

    /**
     * PopupBuy.draw() records VAL_POPUP_BUYNOW_VIEW each time it builds the popup.
     */
    public static String KEY_POPUP_BUYNOW = "popup_buynow";
    public static String VAL_POPUP_BUYNOW_VIEW = "popup_buynow_view";

    /**
     * FOREST and FARM map to their own names, and any other constant of that enum also yields FARM
     * through the fallback return.
     */
    public static String getStickerSubject() {
        switch (Sticker.curSubject) {
            case FOREST:
                return "FOREST";
            case FARM:
                return "FARM";
        }
        return "FARM";
    }

    /**
     * Valid courses are 1 to 12, each giving course_ plus the number, e.g. 7 gives course_7; 0,
     * negative numbers and 13 or above give 0_course_unknown.
     */
    public static String getCourseName(int course) {
        switch (course) {
            case 1:
                return "course_1";
            case 2:
                return "course_2";
            case 3:
                return "course_3";
            case 4:
                return "course_4";
            case 5:
                return "course_5";
            case 6:
                return "course_6";
            case 7:
                return "course_7";
            case 8:
                return "course_8";
            case 9:
                return "course_9";
            case 10:
                return "course_10";
            case 11:
                return "course_11";
            case 12:
                return "course_12";
        }
        return "0_course_unknown";
    }

    /**
     * Screen numbers 2 to 15 and 101 to 104 map to a label prefixed with the number itself, e.g.
     * 10 gives 10_PracticeCountMoney; any other number, including 1 and 16 to 100, gives
     * 0_screen_unknown.
     */
    public static String getScreenName(int screen) {
        switch (screen) {
            case 2:
                return "2_StudyTouchCoinMakeValue";
            case 3:
                return "3_StudyRecognizeCoin";
            case 4:
                return "4_StudyCoinValue";
            case 5:
                return "5_StudyCoinName";
            case 6:
                return "6_PracticePurchaseItem";
            case 7:
                return "7_PracticeExchangingGroup";
            case 8:
                return "8_PracticeExchangingCoin";
            case 9:
                return "9_PracticeEquivalentGroup";
            case 10:
                return "10_PracticeCountMoney";
            case 11:
                return "11_PracticeCompareTwoGroup";
            case 12:
                return "12_GameMatchGroupToAnswer";
            case 13:
                return "13_GameGoMarket";
            case 14:
                return "14_GameDragToTreasureChest";
            case 15:
                return "15_GameDragToBoxMakeValue";
            case 101:
                return "101_StudyIntroduceCoin1";
            case 102:
                return "102_StudyIntroduceCoin2";
            case 103:
                return "103_StudyIntroduceCoin3";
            case 104:
                return "104_StudyIntroduceCoin4";
        }
        return "0_screen_unknown";
    }
}

/*
 * Keeps the app's settings in static fields and copies them to and from two libGDX Preferences
 * stores: the CoinJuniorSetting store holds purchase, music and course progress, and the
 * CoinJuniorSticker store holds sticker progress. Loader methods overwrite the statics from stored
 * values, using defaults for missing keys. Saver methods write the statics or their arguments and
 * then flush. getCourseInfo reads isBuyDone, so getInAppPurchaseInfo has to run first, or a buyer
 * is treated as a free user and sent back to course 1. All callers share the same static copies.
 */
package com.belviren.coinjunior.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.belviren.coinjunior.object.Sticker;

public class Settings {
	
	// GLOBAL VARIABLE
	public static boolean isBuyDone = false;
	/**
	 * Names of the Preferences stores; changing either value points the app at a different store,
	 * so earlier saved values would no longer be found.
	 */
	public static String CoinJuniorSetting = "USCoinJuniorSetting";
	public static String CoinJuniorSticker = "USCoinJuniorSticker";
	public static String APP_NAME = "Coin Junior";
	public static String IAP_COINJUNIOR_NONCONSUMEABLE_UNLIMITED = "coinjunior.us.unlimited";
	public static String BASE64_ENCODED_RSA_PUBLIC_KEY = "YOUR_BASE64_ENCODED_RSA_PUBLIC_KEY";

	// Sound and Music
	public static boolean isMusicHomeOn = true;
	public static boolean isMusicGameOn = true;	
	public static boolean isMusicExpOn = true;	
	public static String PREF_PLAYING_HOME_MUSIC = "playing_home_music";
	public static String PREF_PLAYING_GAME_MUSIC = "playing_game_music";
	public static String PREF_PLAYING_EXP_MUSIC = "playing_explanation_music";
	
	// GAME SETTING
	public static int countPlaying = 0;
	/**
	 * Current course, loaded with default 1; saveCourseInfo keeps a separate slot only for values
	 * 1 to 12.
	 */
	public static int course;
	public static int lastGameId = 0;

	/**
	 * Last game id per course, all filled by getCourseInfo, while saveCourseInfo updates only the
	 * slot of the current course.
	 */
	public static int lastGameCourse01Id = 0;
	public static int lastGameCourse02Id = 0;
	public static int lastGameCourse03Id = 0;
	public static int lastGameCourse04Id = 0;
	public static int lastGameCourse05Id = 0;
	public static int lastGameCourse06Id = 0;
	public static int lastGameCourse07Id = 0;
	public static int lastGameCourse08Id = 0;
	public static int lastGameCourse09Id = 0;
	public static int lastGameCourse10Id = 0;
	public static int lastGameCourse11Id = 0;
	public static int lastGameCourse12Id = 0;
		
	/**
	 * Keys inside the CoinJuniorSetting store; each PREF_LAST_GAME_ID_nn pairs with the
	 * lastGameCoursennId field of the same number.
	 */
	public static String PREF_COUNT_PLAYING = "count_playing";
	public static String PREF_COURSE = "course";
	public static String PREF_LAST_GAME_ID = "last_game_id";	
	public static String PREF_LAST_GAME_ID_01 = "last_game_id_01";
	public static String PREF_LAST_GAME_ID_02 = "last_game_id_02";
	public static String PREF_LAST_GAME_ID_03 = "last_game_id_03";
	public static String PREF_LAST_GAME_ID_04 = "last_game_id_04";
	public static String PREF_LAST_GAME_ID_05 = "last_game_id_05";
	public static String PREF_LAST_GAME_ID_06 = "last_game_id_06";
	public static String PREF_LAST_GAME_ID_07 = "last_game_id_07";
	public static String PREF_LAST_GAME_ID_08 = "last_game_id_08";
	public static String PREF_LAST_GAME_ID_09 = "last_game_id_09";
	public static String PREF_LAST_GAME_ID_10 = "last_game_id_10";
	public static String PREF_LAST_GAME_ID_11 = "last_game_id_11";
	public static String PREF_LAST_GAME_ID_12 = "last_game_id_12";
	
	// IN-APP PURCHASE
	public static String PREF_BUY_DONE_ALL = "BUY_DONE_ALL";
	
	// INDEX STICKER SUBJECT
	public static String PREF_STICKER_SUBJECT_INDEX = "index_subject";
	/**
	 * Keys in the CoinJuniorSticker store; only the farm and forest subjects have their own gift
	 * index keys.
	 */
	public static String PREF_STICKER_SUBJECT = "subject";
	public static String PREF_STICKER_GIFT_INDEX = "index_gift";
	public static String PREF_FARM_STICKER_GIFT_INDEX = "index_gift_farm";
	public static String PREF_FOREST_STICKER_GIFT_INDEX = "index_gift_forest";

	public static void saveInAppPurchaseInfo(){
		Preferences prefs = Gdx.app.getPreferences(CoinJuniorSetting);
		prefs.putBoolean(PREF_BUY_DONE_ALL, isBuyDone);
		// Preferences puts stay in memory until flush writes them to storage.
		prefs.flush();
	}
	
	public static void getInAppPurchaseInfo(){
		Preferences prefs = Gdx.app.getPreferences(CoinJuniorSetting);
		// Defaults to false, so a fresh install counts as not purchased.
		isBuyDone = prefs.getBoolean(PREF_BUY_DONE_ALL, false);
	}
	
	public static void saveMusicGameInfo() {
		Preferences prefs = Gdx.app.getPreferences(CoinJuniorSetting);
		prefs.putBoolean(PREF_PLAYING_GAME_MUSIC, isMusicGameOn);
		prefs.flush();
	}
	public static void saveMusicHomeInfo() {
		Preferences prefs = Gdx.app.getPreferences(CoinJuniorSetting);
		prefs.putBoolean(PREF_PLAYING_HOME_MUSIC, isMusicHomeOn);
		prefs.flush();
	}
	public static void saveMusicExpInfo() {
		Preferences prefs = Gdx.app.getPreferences(CoinJuniorSetting);	
		prefs.putBoolean(PREF_PLAYING_EXP_MUSIC, isMusicExpOn);
		prefs.flush();
	}
	
	/**
	 * Writes all three flags with a single flush, unlike the one-flag savers above.
	 */
	public static void saveMusicInfo() {
		Preferences prefs = Gdx.app.getPreferences(CoinJuniorSetting);
		prefs.putBoolean(PREF_PLAYING_HOME_MUSIC, isMusicHomeOn);
		prefs.putBoolean(PREF_PLAYING_GAME_MUSIC, isMusicGameOn);
		prefs.putBoolean(PREF_PLAYING_EXP_MUSIC, isMusicExpOn);
		prefs.flush();
	}

	public static void getMusicInfo() {
		Preferences prefs = Gdx.app.getPreferences(CoinJuniorSetting);
		
		// Each flag defaults to true, so music plays unless it was turned off and saved.
		isMusicHomeOn = prefs.getBoolean(PREF_PLAYING_HOME_MUSIC, true);
		isMusicGameOn = prefs.getBoolean(PREF_PLAYING_GAME_MUSIC, true);
		isMusicExpOn = prefs.getBoolean(PREF_PLAYING_EXP_MUSIC, true);
	}	
	
	// Increment and save count playing
	public static void getCountPlaying(){
		Preferences prefs = Gdx.app.getPreferences(CoinJuniorSetting);
		// Despite its name, this method also increments and saves the count: a stored 4 becomes 5
		// both in countPlaying and in the store.
		countPlaying = prefs.getInteger(PREF_COUNT_PLAYING, 0);
		countPlaying++;
		
		prefs.putInteger(PREF_COUNT_PLAYING, countPlaying);		
		prefs.flush();
	}
	
	// Load course information
	public static void getCourseInfo(){
		Preferences prefs 	= Gdx.app.getPreferences(CoinJuniorSetting);
		course 				= prefs.getInteger(PREF_COURSE, 1);
		lastGameId 			= prefs.getInteger(PREF_LAST_GAME_ID, 0);
		
		// Reset Play Free
		if (isBuyDone == false && course > GameManager.numberCourseFree){
			// The reset happens in memory only; the stored course stays until saveCourseInfo runs.
			// For example, with a free limit of 3 and a saved course of 5, an unpaid user restarts
			// at course 1, game 0.
			course = 1;
			lastGameId = 0;
		}
		
		// The per-course slots are read even after a reset, so each course's last game survives
		// it.
		lastGameCourse01Id 	= prefs.getInteger(PREF_LAST_GAME_ID_01, 0);
		lastGameCourse02Id 	= prefs.getInteger(PREF_LAST_GAME_ID_02, 0);
		lastGameCourse03Id 	= prefs.getInteger(PREF_LAST_GAME_ID_03, 0);
		lastGameCourse04Id 	= prefs.getInteger(PREF_LAST_GAME_ID_04, 0);
		lastGameCourse05Id 	= prefs.getInteger(PREF_LAST_GAME_ID_05, 0);
		lastGameCourse06Id 	= prefs.getInteger(PREF_LAST_GAME_ID_06, 0);
		lastGameCourse07Id 	= prefs.getInteger(PREF_LAST_GAME_ID_07, 0);
		lastGameCourse08Id 	= prefs.getInteger(PREF_LAST_GAME_ID_08, 0);
		lastGameCourse09Id 	= prefs.getInteger(PREF_LAST_GAME_ID_09, 0);
		lastGameCourse10Id 	= prefs.getInteger(PREF_LAST_GAME_ID_10, 0);
		lastGameCourse11Id 	= prefs.getInteger(PREF_LAST_GAME_ID_11, 0);
		lastGameCourse12Id 	= prefs.getInteger(PREF_LAST_GAME_ID_12, 0);
	}

	// Save course information
	public static void saveCourseInfo(){
		Preferences prefs = Gdx.app.getPreferences(CoinJuniorSetting);
		prefs.putInteger(PREF_COURSE, course);
		prefs.putInteger(PREF_LAST_GAME_ID, lastGameId);
		
		// Only the current course's slot is copied from lastGameId; for example, course 4 with
		// lastGameId 7 writes last_game_id_04 = 7 and leaves the other slots unchanged.
		switch (course) {
		case 1:
			lastGameCourse01Id = lastGameId;
			prefs.putInteger(PREF_LAST_GAME_ID_01, lastGameCourse01Id);
			break;
		case 2:
			lastGameCourse02Id = lastGameId;
			prefs.putInteger(PREF_LAST_GAME_ID_02, lastGameCourse02Id);
			break;
		case 3:
			lastGameCourse03Id = lastGameId;
			prefs.putInteger(PREF_LAST_GAME_ID_03, lastGameCourse03Id);
			break;
		case 4:
			lastGameCourse04Id = lastGameId;
			prefs.putInteger(PREF_LAST_GAME_ID_04, lastGameCourse04Id);
			break;
		case 5:
			lastGameCourse05Id = lastGameId;
			prefs.putInteger(PREF_LAST_GAME_ID_05, lastGameCourse05Id);
			break;
		case 6:
			lastGameCourse06Id = lastGameId;
			prefs.putInteger(PREF_LAST_GAME_ID_06, lastGameCourse06Id);
			break;
		case 7:
			lastGameCourse07Id = lastGameId;
			prefs.putInteger(PREF_LAST_GAME_ID_07, lastGameCourse07Id);
			break;
		case 8:
			lastGameCourse08Id = lastGameId;
			prefs.putInteger(PREF_LAST_GAME_ID_08, lastGameCourse08Id);
			break;
		case 9:
			lastGameCourse09Id = lastGameId;
			prefs.putInteger(PREF_LAST_GAME_ID_09, lastGameCourse09Id);
			break;
		case 10:
			lastGameCourse10Id = lastGameId;
			prefs.putInteger(PREF_LAST_GAME_ID_10, lastGameCourse10Id);
			break;
		case 11:
			lastGameCourse11Id = lastGameId;
			prefs.putInteger(PREF_LAST_GAME_ID_11, lastGameCourse11Id);
			break;
		case 12:
			lastGameCourse12Id = lastGameId;
			prefs.putInteger(PREF_LAST_GAME_ID_12, lastGameCourse12Id);
			break;
		default:
			// Any course outside 1 to 12, such as 0, falls back to the course 1 slot and
			// overwrites it.
			lastGameCourse01Id = lastGameId;
			prefs.putInteger(PREF_LAST_GAME_ID_01, lastGameCourse01Id);
			break;
		}		
				
		prefs.flush();
	}
	
	public static void saveStickerSubjectInfo(int indexSubject, String Subject, int indexGift){
		Preferences prefs = Gdx.app.getPreferences(CoinJuniorSticker);
		prefs.putInteger(PREF_STICKER_SUBJECT_INDEX, indexSubject);
		prefs.putString(PREF_STICKER_SUBJECT, Subject);
		prefs.putInteger(PREF_STICKER_GIFT_INDEX, indexGift);
		
		// Subjects other than farm and forest store only the shared gift index.
		switch (indexSubject) {
		case Sticker.INDEX_FARM:
			prefs.putInteger(PREF_FARM_STICKER_GIFT_INDEX, indexGift);
			break;
		case Sticker.INDEX_FOREST:
			prefs.putInteger(PREF_FOREST_STICKER_GIFT_INDEX, indexGift);
			break;
		default:
			break;
		}
		
		prefs.flush();
	}
	
	/**
	 * Stores the given subject and sets the shared, farm and forest gift indexes to 0, all in one
	 * flush.
	 */
	public static void resetStickerSubjects(int indexSubject, String Subject){
		Preferences prefs = Gdx.app.getPreferences(CoinJuniorSticker);
		prefs.putInteger(PREF_STICKER_SUBJECT_INDEX, indexSubject);
		prefs.putString(PREF_STICKER_SUBJECT, Subject);
		prefs.putInteger(PREF_STICKER_GIFT_INDEX, 0);
		
		prefs.putInteger(PREF_FARM_STICKER_GIFT_INDEX, 0);
		prefs.putInteger(PREF_FOREST_STICKER_GIFT_INDEX, 0);
		prefs.flush();
	}
	
}

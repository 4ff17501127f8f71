/*
 * Logging helpers that forward to the libGDX application logger only when the DEBUG constant is
 * true; the overloads turn values into strings with +"". With DEBUG false, as here, every call
 * does nothing.
 */
package com.belviren.coinjunior;

import com.badlogic.gdx.Gdx;

/** Simple class for logging. **/
public class Debug {
	public static final String TAG = "zebra";
	public static final boolean DEBUG = false;

	public static void log(String tag, String message) {
		if (DEBUG) Gdx.app.log(tag, message);
	}

	public static void log(String tag, boolean value) {
		if (DEBUG) Gdx.app.log(tag, value+"");
	}

	public static void log(String tag, int value) {
		if (DEBUG) Gdx.app.log(tag, value+"");
	}

	public static void log(String tag, float value) {
		if (DEBUG) Gdx.app.log(tag, value+"");
	}
}

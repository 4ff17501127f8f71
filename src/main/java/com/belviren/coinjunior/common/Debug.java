/*
 * Static debugging helpers: a stopwatch whose startWatch and stopWatch share one timestamp field,
 * and a log method they report through.
 */
package com.belviren.coinjunior.common;

public class Debug {
    public static final boolean DEBUG = false;
    public static final String TAG = "zebra";
    public static int DEPTH = 2;

    static long time;

    public static void startWatch() {
        time = System.currentTimeMillis();
    }

    public static void stopWatch(String title) {
        log(title + ": " + (System.currentTimeMillis() - time));
    }

    public static void log(Object message) {
    }
}

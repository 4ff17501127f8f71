/*
 * Application subclass that resets the static launch counter at process start and keeps the
 * application context in a static field for getContext.
 */
package com.belviren.coinjunior;

import android.app.Application;
import android.content.Context;

public class App extends Application {
    private static Context context;

    public static int APP_LAUNCH = 0;
    @Override
    public void onCreate() {
        super.onCreate();
        Debug.log("App", "onCreate");
        APP_LAUNCH = 0;
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

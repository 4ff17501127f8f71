/*
 * Reads device facts through an Android context that must be an Activity. The constructor captures
 * the default display's metrics and copies them into public static size fields that other code
 * reads. Identifier getters return an empty string in place of null, and getUUID picks the Android
 * ID first, then the device ID, then "unknown". isAcceptDevice checks that result against a fixed
 * exclusion list. Other helpers report screen layout size, locale country and bar heights, and
 * setFullScreen applies full-screen flags chosen by API level.
 */
package com.belviren.coinjunior;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DeviceUtils {
    private Context context;
    private DisplayMetrics metrics;

    /**
     * Matched exactly and case-sensitively against getUUID in isAcceptDevice.
     */
    public static String[] UUID_EXCEPTION = { "db0505ef9acd38b1", "6a3e7b1fc8010b50", "8eb495b560daf0ef", "d8fd5c30d52b3875",
            "7a918a1ce46cbf4b", "61b9ff065f255b65" };

    // Size constants
    public static int WIDTH_PIXELS;
    public static int HEIGHT_PIXELS;
    public static float WIDTH_DPS;
    public static float HEIGHT_DPS;
    public static float DENSITY;

    //Screen size constants
    public static int SCREENLAYOUT_UNDEFINED;
    public static int SCREENLAYOUT_SIZE_SMALL;
    public static int SCREENLAYOUT_SIZE_NORMAL;
    public static int SCREENLAYOUT_SIZE_LARGE;
    public static int SCREENLAYOUT_SIZE_XLARGE;

    static {
        SCREENLAYOUT_SIZE_SMALL = Configuration.SCREENLAYOUT_SIZE_SMALL;
        SCREENLAYOUT_SIZE_NORMAL = Configuration.SCREENLAYOUT_SIZE_NORMAL;
        SCREENLAYOUT_SIZE_LARGE = Configuration.SCREENLAYOUT_SIZE_LARGE;
        SCREENLAYOUT_SIZE_XLARGE = Configuration.SCREENLAYOUT_SIZE_XLARGE;
        SCREENLAYOUT_UNDEFINED = Configuration.SCREENLAYOUT_SIZE_UNDEFINED;
    }

    public DeviceUtils(Context context) {
    	this.context = context;
    	metrics = new DisplayMetrics();
    	((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WIDTH_PIXELS = getWidthPixels();
        HEIGHT_PIXELS = getHeightPixels();
        WIDTH_DPS = getWidthDip();
        HEIGHT_DPS = getHeightDip();
        DENSITY = getDensity();
    }

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The startsWith check is case-sensitive. For example, manufacturer "acme" with model "Z1"
        // gives "Acme Z1", while model "acme Z1" gives "Acme Z1" without repeating the maker.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /** capitalize first letter */
    private String capitalize(String s) {
        // Null or empty input yields "", never null.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public String getIMEI() {
    	TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(
    			Context.TELEPHONY_SERVICE);
        String imei = mTelephonyManager.getDeviceId();
        // Null becomes "" so that getUUID can test with "".equals.
        if (imei == null) imei = "";
        return imei;
    }

    public String getIMSI() {
  		TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(
  				Context.TELEPHONY_SERVICE);
  		String imsi = mTelephonyManager.getSubscriberId();
        if (imsi == null) imsi = "";
        return imsi;
  	}

    public String getAndroidID() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    	if (androidId == null) {
    		androidId = "";
    	}
    	return androidId;
    }

    public String getSerialNumber() {
        String serial = "";
        try {
            // Calls the hidden SystemProperties.get through reflection with "" as the default; any
            // exception is swallowed and leaves "".
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            serial = (String) get.invoke(clazz, "ro.serialno", "");
        } catch (Exception e) {
        }
        return serial;
    }

    public String getUUID() {
        // Android ID is tried first, and the device ID only when it is empty; "unknown" covers the
        // case where both are empty.
        String deviceID = getAndroidID();
        if (!"".equals(deviceID)) {
            return deviceID;
        }
        deviceID = getIMEI();
        if (!"".equals(deviceID)) {
            return deviceID;
        }
        return "unknown";
    }

    public boolean isAcceptDevice() {
		boolean isAcceptDevice = true;
    	String deviceID = getUUID();
    	// Linear scan that stops at the first match; any device not in the list is accepted.
    	for (int i = 0; i < UUID_EXCEPTION.length; i++) {
    		if (deviceID.equals(UUID_EXCEPTION[i])) {
    			isAcceptDevice = false;
    			break;
    		}
    	}
    	return isAcceptDevice;
    }

    public int getScreenLayoutSize() {
        // The mask keeps only the size bits of screenLayout before the switch.
        int screenLayoutSize = context.getResources().getConfiguration().screenLayout &Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenLayoutSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return SCREENLAYOUT_SIZE_SMALL;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return SCREENLAYOUT_SIZE_NORMAL;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return SCREENLAYOUT_SIZE_LARGE;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return SCREENLAYOUT_SIZE_XLARGE;
            default:
                return SCREENLAYOUT_UNDEFINED;
        }
    }

    public String getUserCountry() {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public boolean isVNUserCountry() {
        boolean isVNUserCountry = false;
        String userCountry = getUserCountry();
		// Case-insensitive comparison of the locale's country code with the literal "xx"; any
		// other value, including "", gives false.
		if("xx".equalsIgnoreCase(userCountry)) {
            isVNUserCountry = true;
        }
        else {
            isVNUserCountry = false;
        }
        return isVNUserCountry;
    }

    public int getWidthPixels() {
        return metrics.widthPixels;
    }

    public int getHeightPixels() {
        return metrics.heightPixels;
    }

    public float getDensity() {
        return metrics.density;
    }

    public float getWidthDip() {
        // Dips equal pixels divided by density; for example, 1080 px at density 3.0 gives 360 dp.
        return metrics.widthPixels/metrics.density;
    }

    public float getHeightDip() {
        return metrics.heightPixels/metrics.density;
    }

    public int getActionBarHeightPixels() {
        TypedValue tv = new TypedValue();
        // Returns 0 when the theme does not define the action bar size.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public int getStatusBarHeightPixels() {
        int result = 0;
        // Looks up the framework dimension by name; an id of 0 means not found, so the result
        // stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public int getNavigationBarHeightPixels() {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /** Set Full Screen depending on API Level */
    public static void setFullScreen(Activity activity, boolean isFullScreen) {
        if (isFullScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            // Leaving full screen keeps LAYOUT_FULLSCREEN, so content still lays out under the
            // status bar while the bar is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }
}

/*
 * Logs the width and height in pixels, density and densityDpi of an activity's default display, at
 * info level under the class's simple name.
 */
package me.obbero.android.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

public class ScreenUtil {

    private static final String TAG = ScreenUtil.class.getSimpleName();

    /**
     * Reads the screen's metrics and logs them.
     */
    public static void GetInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the object passed in rather than returning a new one.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Log.i(TAG, "width=" + metrics.widthPixels + ", height=" + metrics.heightPixels
                + ", density=" + metrics.density + ", densityDpi=" + metrics.densityDpi);
    }
}

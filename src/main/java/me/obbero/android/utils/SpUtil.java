/*
 * Saves and reads the app version name in preferences through PrefUtil under one fixed key. The
 * read passes null as the fallback value.
 */
package me.obbero.android.utils;

import android.content.Context;


public class SpUtil {

    private static final String APP_VERSION_KEY = "app_version_key";

    public static void setAppVersion(Context context, String versionName) {
        PrefUtil.putString(context, APP_VERSION_KEY, versionName);
    }

    public static String getAppVersion(Context context) {
        return PrefUtil.getString(context, APP_VERSION_KEY, null);
    }
}

/*
 * Stores and reads strings in one private SharedPreferences file named by AppCst.AGNETTY. Writes
 * use apply, so reads see them at once while the disk write finishes in the background.
 */
package me.obbero.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import me.obbero.android.constant.AppCst;

public class PrefUtil {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(AppCst.AGNETTY, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }
}

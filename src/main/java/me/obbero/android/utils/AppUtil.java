/*
 * Static helpers that read the app's own version name from the package manager and test whether
 * the context's configured locale language ends in "zh".
 */
package me.obbero.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;


public class AppUtil {
    public static final String getVersionName(Context context) {
        String versionName = "";
        // Any exception is swallowed, and the empty string initial value is returned.
        try {
            PackageManager mPackageManager = context.getPackageManager();
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = mPackageInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public static boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage().endsWith("zh");
    }
}

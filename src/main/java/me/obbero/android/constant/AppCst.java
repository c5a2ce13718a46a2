/*
 * Holds a single public string constant for use across the app.
 */
package me.obbero.android.constant;

public class AppCst {
    public static final String AGNETTY = "obbero";
}

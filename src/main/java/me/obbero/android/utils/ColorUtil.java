/*
 * Wraps Color.parseColor, turning a color string like "#FF0000" into an int color.
 */
package me.obbero.android.utils;

import android.graphics.Color;

public class ColorUtil {

    public ColorUtil() {

    }

    public static int HextoColor(String hexString) {
        return Color.parseColor(hexString);
    }
}

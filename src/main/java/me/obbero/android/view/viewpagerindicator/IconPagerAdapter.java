/*
 * Adapter contract giving an icon resource id per page index, plus a page count.
 */
package me.obbero.android.view.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}

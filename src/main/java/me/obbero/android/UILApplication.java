/*
 * Sets up the shared ImageLoader once when the process starts, and keeps one set of display
 * options that cache in memory and on disk for callers to reuse.
 */
package me.obbero.android;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets up the universal image loader that the title bar's icons use.
 */
public class UILApplication extends Application {

    /**
     * Built once when the class loads, so every caller of getDisplayImageOptions gets this same
     * instance.
     */
    private static final DisplayImageOptions DISPLAY_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so the loader is ready before a screen asks it for
        // an image.
        initImageLoader(this);
    }

    /**
     * A second call keeps the loader's first configuration.
     */
    public static void initImageLoader(Context context) {
        // The application context is used even when an activity calls this, so the configuration
        // comes from a context that lasts as long as the process.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
    }

    public static DisplayImageOptions getDisplayImageOptions() {
        return DISPLAY_IMAGE_OPTIONS;
    }
}

/*
 * Walks the app's screens in order. Each loop builds the activity from the intent the previous
 * screen started, runs its queued work and draws its window into a PNG. It then lets two seconds
 * pass before asking which activity was started next. The loop stops at the first screen that
 * starts nothing, so it follows only screens that move on without input.
 */
package me.obbero.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: the app's start in Robolectric, the phone here. It starts the launcher activity that
 * the manifest names, follows each screen that the app opens, prints it and saves it as a PNG
 * under target/. Run it with the command in README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity that matches the launcher intent; if none matches, get(0)
        // throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // setClassName pins the intent to that one activity, so the loop can read its component.
        Intent next = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        for (int screen = 1; next != null; screen++) {
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper();
            String name = activity.getClass().getSimpleName();
            View window = activity.getWindow().getDecorView();
            // Sized to the decor view after layout; GraphicsMode NATIVE lets draw render real
            // pixels into it.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // Each name holds the visit number and the activity's simple name, so the files sort
            // in visit order.
            String file = "target/screen" + screen + "-" + name + ".png";
            // try-with-resources closes the file even if compress throws.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Reached " + name + ", saved " + file);
            // The splash moves on by itself after 2 s; other screens wait for the user.
            ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
            // This is null when the screen started nothing in that time, which ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }
}

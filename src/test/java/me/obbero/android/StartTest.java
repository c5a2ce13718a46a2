/*
 * Robolectric tests of the launch flow, where the splash screen waits and then starts either the
 * guide or the home screen depending on whether an app version has been stored. startAfterSplash
 * advances the main looper clock and hands back the intent the splash started. The first test
 * calls it twice, with a guide skip in between that stores the version, so the order of its steps
 * matters. The second test checks that leaving the splash early cancels the delayed start.
 */
package me.obbero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import me.obbero.android.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent startAfterSplash() {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Idling 1900 ms and finding nothing started, then 100 ms more, pins the splash delay to
        // exactly 2000 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(launch).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(launch.isFinishing());
        return shadowOf(launch).getNextStartedActivity();
    }

    @Test
    public void splashOpensGuideOnFirstRunThenHomeOnceVersionStored() {
        // On a fresh run no version is stored yet, so the splash must route to the guide.
        assertEquals(GuideActivity.class.getName(), startAfterSplash().getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.guide_id_skip).performClick();
        // Skipping the guide is what stores version "1.0", which changes the next routing.
        assertEquals("1.0", SpUtil.getAppVersion(guide));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.slide_in_right, shadowOf(guide).getPendingTransitionEnterAnimationResourceId());
        assertTrue(guide.isFinishing());

        // The same splash pass now sees the stored version and opens home.
        assertEquals(HomeActivity.class.getName(), startAfterSplash().getComponent().getClassName());
    }

    @Test
    public void backOnSplashOpensNothingLater() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        controller.get().onBackPressed();
        // Destroying the splash before its full 2000 ms elapses must leave no pending start
        // behind.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}

/*
 * Robolectric test of WebViewActivity, started with a url and an onClose extra, using the WebView
 * shadow to fire client callbacks and count reloads and back steps. It checks three things in
 * order: the page title reaches the title bar, pull-to-refresh reloads, and back navigation uses
 * history before finishing. The swipe and idle steps reuse helpers from HomeActivityTest.
 */
package me.obbero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsPageTitleReturnsThroughHistoryAndPullReloads() {
        Intent intent = new Intent().putExtra("url", "http://app.example/next").putExtra("onClose", "refresh()");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        HomeActivityTest.idle();
        WebView web = (WebView) screen.findViewById(R.id.webviewId);
        ShadowWebView shadowWeb = shadowOf(web);

        shadowWeb.getWebChromeClient().onReceivedTitle(web, "Next page");
        assertEquals("Next page", ((TextView) screen.findViewById(R.id.titleTv)).getText().toString());

        View swipe = screen.findViewById(R.id.swipeRefreshLayoutWebView);
        // The pull goes 40 pixels past the header height so the release crosses the refresh
        // threshold.
        HomeActivityTest.pull(swipe, screen.findViewById(R.id.head_container).getHeight() + 40);
        HomeActivityTest.release(swipe);
        assertEquals(1, shadowWeb.getReloadInvocations());
        // Progress 100 ends the refresh, and the layout must settle back to top 0.
        shadowWeb.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(0, web.getTop());

        // Two history entries let the return button go back one page instead of closing.
        shadowWeb.pushEntryToHistory("http://app.example/next");
        shadowWeb.pushEntryToHistory("http://app.example/next/2");
        screen.findViewById(R.id.returnTv).performClick();
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(screen.isFinishing());
        // With no click-driven history step left, back finishes the screen and passes onClose back
        // in the result intent.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals("refresh()", shadowOf(screen).getResultIntent().getStringExtra("onClose"));
    }
}

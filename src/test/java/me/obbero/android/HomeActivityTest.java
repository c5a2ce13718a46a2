/*
 * Drives HomeActivity in Robolectric and checks what the page's calls do on the native side. It
 * covers the title bar, the dialer, the second web screen, pull to refresh, dialogs, file choosers
 * and bridge messages in both directions. Page scripts are played by calling PageInterface
 * directly, and each posted call runs when the main looper is idled. Results are read back through
 * the shadow web view's last loaded URL and its invocation counters.
 */
package me.obbero.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.obbero.android.view.jsbridge.BridgeWebView;
import me.obbero.android.view.jsbridge.CallBackFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;
    private BridgeWebView web;
    private ShadowWebView shadowWeb;
    private WebChromeClient chrome;

    @Before
    public void startHome() {
        // setup runs create, start and resume. Idling afterwards runs whatever those steps posted
        // before the web view is looked up.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        web = (BridgeWebView) home.findViewById(R.id.webview_id_main);
        shadowWeb = shadowOf(web);
        // The activity's own chrome client, so tests can call its callbacks as the web view would.
        chrome = shadowWeb.getWebChromeClient();
    }

    static void idle() {
        // Runs everything queued on the main looper, including each dispatch that PageInterface
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the page's script: NativeBridge.callHandler(name, data, callbackId). */
    private void page(String handlerName, String data, String callbackId) {
        ((BridgeWebView.PageInterface) shadowWeb.getJavascriptInterface("NativeBridge"))
                .callHandler(handlerName, data, callbackId);
        // callHandler only posts the call, so without idling nothing would be dispatched yet.
        idle();
    }

    /** A finger that goes down on the layout, moves down by distance and lifts. */
    static void pull(View layout, int distance) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // The midway move lets the layout take over the gesture. The last move is then handled as
        // the drag and sets the offset to the full distance.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 10 + distance / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
    }

    static void release(View layout) {
        long now = SystemClock.uptimeMillis();
        // Only the action matters here; release acts on what the last move decided, not on this
        // position.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 10, 0));
    }

    @Test
    public void loadsHomePageAndBackGoesBackThenLeaves() {
        assertEquals("https://app.example/m", shadowWeb.getLastLoadedUrl());
        // Two history entries give goBack one step, so the first back stays; the second back has
        // nothing left and leaves.
        shadowWeb.pushEntryToHistory("https://app.example/m");
        shadowWeb.pushEntryToHistory("https://app.example/m/list");
        home.onBackPressed();
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void setNativeTitleStylesTheBarAndHidesEmptySides() throws Exception {
        page("setNativeTitle", "{\"bgColor\":\"#FF0000\",\"titleText\":\"Shop\",\"titleTextColor\":\"#00FF00\","
                + "\"leftText\":\"Back\",\"leftTextColor\":\"#0000FF\",\"rightIcon\":\"drawable://"
                + R.drawable.indicator_arrow + "\"}", null);
        assertEquals(0xFFFF0000, ((ColorDrawable) home.findViewById(R.id.bgColor).getBackground()).getColor());
        TextView title = (TextView) home.findViewById(R.id.titleTextView);
        assertEquals("Shop", title.getText().toString());
        assertEquals(0xFF00FF00, title.getCurrentTextColor());
        TextView left = (TextView) home.findViewById(R.id.leftTextView);
        assertEquals("Back", left.getText().toString());
        assertEquals(0xFF0000FF, left.getCurrentTextColor());
        // A side given text but no icon hides its image view; the right side, given only an icon,
        // hides its text view.
        assertEquals(View.GONE, home.findViewById(R.id.leftImageView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rightTextVIew).getVisibility());
        ImageView rightIcon = (ImageView) home.findViewById(R.id.rightImageView);
        assertEquals(View.VISIBLE, rightIcon.getVisibility());
        // The icon loads off the main thread, so the test polls up to 500 times at 10 ms, about 5
        // s, idling each time so the display step can run.
        for (int i = 0; i < 500 && rightIcon.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(rightIcon.getDrawable());
    }

    @Test
    public void titleBarClicksRunTheirSidesCallbacks() {
        page("setNativeTitle", "{\"leftText\":\"Back\",\"rightText\":\"Share\","
                + "\"leftCallback\":\"goLeft()\",\"rightCallback\":\"goRight()\"}", null);
        // Each side's click loads its callback string as a javascript: URL. The right click here
        // is on rightImageView even though the bar was given right text.
        home.findViewById(R.id.leftTextView).performClick();
        assertEquals("javascript:goLeft()", shadowWeb.getLastLoadedUrl());
        home.findViewById(R.id.rightImageView).performClick();
        assertEquals("javascript:goRight()", shadowWeb.getLastLoadedUrl());
    }

    @Test
    public void telephoneOpensDialer() {
        // The tel field becomes a tel: URI on an ACTION_DIAL intent, which opens the dialer
        // without placing a call.
        page("telephone", "{\"tel\":\"10086\"}", null);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
    }

    @Test
    public void blankOpensWebScreenAndItsCloseRunsOnClose() {
        // blank starts WebViewActivity for a result, carrying the url and onClose from the data.
        page("blank", "{\"url\":\"http://app.example/next\",\"onClose\":\"refresh()\"}", null);
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());

        // The second screen is built from the same intent home sent, so it reads the same extras.
        WebViewActivity second = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertEquals("http://app.example/next", shadowOf((android.webkit.WebView) second.findViewById(R.id.webviewId)).getLastLoadedUrl());
        second.findViewById(R.id.closeTv).performClick();
        assertTrue(second.isFinishing());
        // The second screen's result is fed back by hand; home then runs onClose as a javascript:
        // URL.
        shadowOf(home).receiveResult(open, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        assertEquals("javascript:refresh()", shadowWeb.getLastLoadedUrl());
    }

    @Test
    public void pullPastHeaderRefreshesAndShortPullDoesNot() {
        View swipe = home.findViewById(R.id.swipeRefreshLayout);
        ImageView arrow = (ImageView) home.findViewById(R.id.image_view);
        // The header's height after layout; both pulls are sized against it.
        int header = home.findViewById(R.id.head_container).getHeight();
        assertTrue(header > 0);

        // Half the header: the web view follows the finger, the arrow stays unturned, and release
        // springs back without reloading.
        pull(swipe, header / 2);
        assertEquals(header / 2, web.getTop());
        assertEquals(0f, arrow.getRotation(), 0f);
        release(swipe);
        assertEquals(0, web.getTop());
        assertEquals(0, shadowWeb.getReloadInvocations());

        // 40 px past the header crosses the threshold, so the arrow turns 180 degrees. Release
        // then reloads once and holds the header open at its height.
        pull(swipe, header + 40);
        assertEquals(180f, arrow.getRotation(), 0f);
        release(swipe);
        assertEquals("Loading...", ((TextView) home.findViewById(R.id.text_view)).getText().toString());
        assertEquals(1, shadowWeb.getReloadInvocations());
        assertEquals(header, web.getTop());

        // Full progress ends the refresh and hides the header again.
        chrome.onProgressChanged(web, 100);
        assertEquals(0, web.getTop());
    }

    @Test
    public void alertShowsNativeDialog() {
        final boolean[] confirmed = {false};
        chrome.onJsAlert(web, "https://app.example/m", "Saved", new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                confirmed[0] = true;
            }
        }));
        // The result is already confirmed while the dialog still shows, so the alert completes it
        // when the alert opens, not when the alert is dismissed.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals("Saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(confirmed[0]);
    }

    @Test
    public void locationPromptAnswersAllowAndDeny() {
        final List<Boolean> answers = new ArrayList<Boolean>();
        GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                answers.add(allow);
            }
        };
        chrome.onGeolocationPermissionsShowPrompt("https://app.example", callback);
        // Positive grants and negative refuses, and each press answers the callback once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chrome.onGeolocationPermissionsShowPrompt("https://app.example", callback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs anything the button presses posted before the answers are read.
        idle();
        assertEquals(true, answers.get(0));
        assertEquals(false, answers.get(1));
    }

    @Test
    public void fileChooserHandsPickedFileOrNothingToPage() throws Exception {
        final List<Object> received = new ArrayList<Object>();
        Uri picked = Uri.parse("content://media/1");

        chrome.onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                received.add(value);
            }
        }, null);
        // onShowFileChooser starts an ACTION_CHOOSER intent; a result carrying data is passed on
        // as a one-element Uri array.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, (Uri[]) received.get(0));

        // Before 5.0 the web view found openFileChooser by name.
        Method old = chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class, String.class);
        old.setAccessible(true);
        old.invoke(chrome, new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                received.add(value);
            }
        }, "image/*", "");
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        // This path wraps an ACTION_GET_CONTENT intent as the chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A cancelled pick hands null to the callback, so the page is not left waiting.
        shadowOf(home).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(null, received.get(1));
    }

    @Test
    public void unknownHandlerReachesDefaultHandlerWhoseReplyReachesPage() {
        page("notRegistered", "{\"a\":1}", "cb_1");
        // The default handler echoes the data, and both the id and the data are quoted as JSON
        // strings.
        assertEquals("javascript:onNativeCallback(\"cb_1\", \"{\\\"a\\\":1}\")", shadowWeb.getLastLoadedUrl());
    }

    @Test
    public void sendDeliversDataAndPageAnswerReachesCallback() {
        web.send("hello");
        assertEquals("javascript:onNativeMessage(\"hello\", null)", shadowWeb.getLastLoadedUrl());
        final List<String> answers = new ArrayList<String>();
        web.send("ping", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answers.add(data);
            }
        });
        // The first callback in this view's life gets the id native_1.
        assertEquals("javascript:onNativeMessage(\"ping\", \"native_1\")", shadowWeb.getLastLoadedUrl());
        ((BridgeWebView.PageInterface) shadowWeb.getJavascriptInterface("NativeBridge")).respond("native_1", "pong");
        idle();
        // respond is posted as well, so idling delivers pong exactly once.
        assertEquals("[pong]", answers.toString());
    }
}

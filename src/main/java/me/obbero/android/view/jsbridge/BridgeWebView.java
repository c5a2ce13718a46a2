/*
 * Keeps two registries: named handlers for calls from the page, and pending callbacks for messages
 * sent to the page, keyed by ids this view creates. Page calls arrive through PageInterface and
 * are posted to the main looper. There dispatch picks a handler, or the default one, and writes
 * the reply back as a javascript: URL. Outgoing messages and replies both go through loadUrl, with
 * each value quoted as a JSON string.
 */
package me.obbero.android.view.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A web view whose page and app talk through the JavaScript interface {@link #INTERFACE_NAME}.
 * The page calls {@code NativeBridge.callHandler(handlerName, data, callbackId)}, and a handler's
 * reply comes back as {@code onNativeCallback(callbackId, data)}; {@link #send} calls the page's
 * {@code onNativeMessage(data, callbackId)}, whose answer comes back through
 * {@code NativeBridge.respond(callbackId, data)}. README gives the page's side in full.
 */
public class BridgeWebView extends WebView implements JSBridge {

    public static final String INTERFACE_NAME = "NativeBridge";

    public interface OnCallbackListener {
        void onLoadStartCallback();

        void onLoadfinishedCallback();
    }

    /**
     * Registering the same name again replaces the earlier handler.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    /**
     * Entries leave on their first answer, so a second respond for the same id finds nothing;
     * callbacks that are never answered stay here.
     */
    private final Map<String, CallBackFunction> callbacks = new HashMap<String, CallBackFunction>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;
    private OnCallbackListener onCallbackListener;
    /**
     * Counts up for the life of this view: the first callback gets native_1, the next native_2.
     */
    private int lastCallbackId;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scripts must run both for the page to reach NativeBridge and for the javascript: URLs
        // this class loads.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageInterface(), INTERFACE_NAME);
        // Page start and finish reach the listener only when one is set. A later setWebViewClient
        // call would replace this client and stop those calls.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (onCallbackListener != null) {
                    onCallbackListener.onLoadStartCallback();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onCallbackListener != null) {
                    onCallbackListener.onLoadfinishedCallback();
                }
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void setOnCallbackListener(OnCallbackListener listener) {
        onCallbackListener = listener;
    }

    @Override
    public void send(String data) {
        // With no callback the page receives null as its id, so it has nothing to answer.
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction callBackFunction) {
        String callbackId = null;
        if (callBackFunction != null) {
            callbackId = "native_" + (++lastCallbackId);
            callbacks.put(callbackId, callBackFunction);
        }
        // Quoting turns the data into a JSON string literal, so quotes or newlines in it cannot
        // break the script. Example: the first send("ping", cb) loads
        // javascript:onNativeMessage("ping", "native_1").
        loadUrl("javascript:onNativeMessage(" + JSONObject.quote(data) + ", "
                + (callbackId == null ? "null" : JSONObject.quote(callbackId)) + ")");
    }

    private void dispatch(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            // Names with no registered handler fall back to the default handler.
            handler = defaultHandler;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                // A null or empty id means the page wants no reply, so the answer is dropped. With
                // id cb_1 and answer {"a":1}, the page gets onNativeCallback("cb_1", "{\"a\":1}").
                if (callbackId != null && !callbackId.isEmpty()) {
                    loadUrl("javascript:onNativeCallback(" + JSONObject.quote(callbackId) + ", "
                            + JSONObject.quote(responseData) + ")");
                }
            }
        });
    }

    /**
     * What the page sees as {@code NativeBridge}. The web view calls it off the UI thread, so each
     * call is handed on to the UI thread.
     */
    public class PageInterface {

        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackId) {
            // Posting makes dispatch, its handler and the reply's loadUrl run on the main thread,
            // where a WebView must be used.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Removing rather than reading lets each id be answered once; an unknown id is
                    // ignored.
                    CallBackFunction function = callbacks.remove(callbackId);
                    if (function != null) {
                        function.onCallBack(data);
                    }
                }
            });
        }
    }
}

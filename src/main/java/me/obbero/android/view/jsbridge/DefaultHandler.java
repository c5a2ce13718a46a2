/*
 * Echoes unregistered bridge messages: it logs the data as a warning under appLog and returns that
 * same data as the reply.
 */
package me.obbero.android.view.jsbridge;

import android.util.Log;

/**
 * Takes the messages whose handler name is not registered: logs them and hands the data back to
 * the page's callback.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.w("appLog", data);
        function.onCallBack(data);
    }
}

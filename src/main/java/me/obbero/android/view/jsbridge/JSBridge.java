/*
 * Sends a data string, optionally with a CallBackFunction for the response.
 */
package me.obbero.android.view.jsbridge;

public interface JSBridge {

    void send(String data);

    void send(String data, CallBackFunction callBackFunction);
}

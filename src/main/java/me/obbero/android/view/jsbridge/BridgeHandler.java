/*
 * Contract for handling a data string and replying through a CallBackFunction.
 */
package me.obbero.android.view.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);

}

/*
 * Single-method callback that receives a result string as its reply.
 */
package me.obbero.android.view.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);

}

/*
 * Receives the notify and action calls JsBridge forwards from page scripts.
 */
package app.webview;

public interface JsCallbackListener {
    void onNotify(String type, String value);
    void onAction(int type, String value);
}

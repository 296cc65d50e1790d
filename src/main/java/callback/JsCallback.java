package callback;

/** Answers a page's bridge call: callbackFunction('callbackId', 'code', 'data'). */
public interface JsCallback {
    void onJsCallback(String callbackId, String code, String callbackFunction, String data);
}

/*
 * Only onJsCallback must be written; the defaults do nothing, and onExtraBridge returns null for
 * calls left unhandled, so an implementer overrides just the bridge features it supports.
 */
package callback;

import com.alibaba.fastjson.JSONObject;

/** Answers a page's bridge call: callbackFunction('callbackId', 'code', 'data'). */
public interface JsCallback {
    /**
     * callbackId ties the reply to the page's call and callbackFunction names the function to
     * invoke.
     */
    void onJsCallback(String callbackId, String code, String callbackFunction, String data);

    /** A bridge call no registered bridge handles; the return value is the prompt's answer. */
    default String onExtraBridge(String handlerName, String action, boolean isSync, String callbackId,
                                 String callbackFunction, JSONObject params) {
        return null;
    }

    /** Opens an in-app route or an outside page for Common.exeRouter. */
    default void exeRoute(String path, String callbackId, String callbackFunction) {
    }

    /** A named native action asked for by the page. */
    default void exeAction(String actionName, JSONObject properties) {
    }
}

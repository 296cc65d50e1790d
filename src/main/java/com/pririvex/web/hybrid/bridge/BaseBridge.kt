/*
 * Keeps a mutable map from JS action names to native handler functions. Callers check hasAction,
 * then call invokeAction, which finds the handler and passes all five call arguments straight to
 * it.
 */
package com.pririvex.web.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import callback.JsCallback

abstract class BaseBridge {
    // JS action name -> native handler
    val handlers = HashMap<String, (Boolean, String?, String?, JSONObject?, JsCallback?) -> String?>()

    fun hasAction(action: String): Boolean {
        return handlers.containsKey(action)
    }

    @Throws(Exception::class)
    fun invokeAction(
        action: String,
        syncJs: Boolean,
        callbackId: String?, callbackName: String?,
        arg: JSONObject?,
        callback: JsCallback?
    ): String? {
        // An action with no registered handler returns null instead of throwing. Otherwise the
        // handler's own result is returned, and that result may itself be null.
        return handlers[action]?.let {
            it.invoke(syncJs, callbackId, callbackName, arg, callback)
        }
    }
}

/*
 * Starts playback of the URL the page sends through MediaBridge.startPlayback and reports the
 * result to the page.
 */
package com.pririvex.web.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import callback.JsCallback

/**
 * 播放audio
 */
object PlayAudioHandler : (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        isSync: Boolean?,
        callbackId: String?,
        functionName: String?,
        data: JSONObject?,
        jsCallback: JsCallback?
    ): String {
        try {
            val fullUrl = data?.getString("fullUrl") ?: ""
            // The "0" callback is handed to startPlayback, so when it fires is up to that method.
            // A missing fullUrl is passed as an empty string.
            MediaBridge.startPlayback(fullUrl) {
                jsCallback?.onJsCallback(callbackId, "0", functionName, "")
            }
            return ""
        } catch (e: Exception) {
        }
        // This line is reached only if reading data or starting playback throws; the page then
        // gets "1".
        jsCallback?.onJsCallback(callbackId, "1", functionName, "")
        return ""
    }
}

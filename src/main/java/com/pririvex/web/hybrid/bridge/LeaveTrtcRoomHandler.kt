/*
 * Leaves the current TRTC room through the shared MediaBridge.trtcCloud and reports the outcome to
 * the page. The page gets "0" on success, and also when no client exists, since the call is then
 * skipped. It gets "1" if exitRoom throws.
 */
package com.pririvex.web.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import callback.JsCallback

/**
 * 离开腾讯serviceTrtc房间
 */
object LeaveTrtcRoomHandler : (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        isSync: Boolean?,
        callbackId: String?,
        functionName: String?,
        data: JSONObject?,
        jsCallback: JsCallback?
    ): String {
        var state = "0"
        try {
            MediaBridge.trtcCloud?.exitRoom()
        } catch (e: Exception) {
            e.printStackTrace()
            state = "1"
        }
        // This callback is sent exactly once, after the try block, with an empty payload.
        jsCallback?.onJsCallback(callbackId, state, functionName, "")
        return ""
    }

}

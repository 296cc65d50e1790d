/*
 * Mutes or unmutes the local microphone on the shared TRTC client. An isMute of "1" mutes; any
 * other value, or a missing one, unmutes. The page gets "0", or "1" if the TRTC call throws. With
 * no client, the call is skipped and "0" is still sent.
 */
package com.pririvex.web.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import callback.JsCallback

/**
 * 静音麦克风音频
 */
object MuteTrtcMicHandler : (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        isSync: Boolean?,
        callbackId: String?,
        functionName: String?,
        data: JSONObject?,
        jsCallback: JsCallback?
    ): String {
        var state = "0"
        val isMute = data?.getString("isMute") ?: "0"
        println("~~~~~麦克风静音参数~~${isMute}")
        try {
            if (isMute == "1") {
                MediaBridge.trtcCloud?.muteLocalAudio(true)
            } else {
                MediaBridge.trtcCloud?.muteLocalAudio(false)
            }
        } catch (e: Exception) {
            state = "1"
            e.printStackTrace()
        }

        // The callback is sent exactly once, whatever the outcome, with an empty payload.
        jsCallback?.onJsCallback(callbackId, state, functionName, "")
        return ""
    }
}

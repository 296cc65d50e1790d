/*
 * Mutes or unmutes the audio of all remote users on the shared TRTC client. An isMute of "1"
 * mutes; anything else, including a missing value, unmutes. The page gets "0", or "1" if the call
 * throws. A null client skips the call and still reports "0".
 */
package com.pririvex.web.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import callback.JsCallback

/**
 * 静音远端音频
 */
object MuteTrtcRemoteAudioHandler : (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        isSync: Boolean?,
        callbackId: String?,
        functionName: String?,
        data: JSONObject?,
        jsCallback: JsCallback?
    ): String {
        var state = "0"
        val isMute = data?.getString("isMute") ?: "0"
        println("~~~~~远端音频静音参数~~${isMute}")
        try {
            if (isMute == "1") {
                MediaBridge.trtcCloud?.muteAllRemoteAudio(true)
            } else {
                MediaBridge.trtcCloud?.muteAllRemoteAudio(false)
            }
        } catch (e: Exception) {
            state = "1"
            e.printStackTrace()
        }
        // The callback is sent exactly once, after the try block, with an empty payload.
        jsCallback?.onJsCallback(callbackId, state, functionName, "")
        return ""
    }
}

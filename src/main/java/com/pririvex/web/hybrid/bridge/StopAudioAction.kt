/*
 * Stops playback by releasing MediaBridge.player and clearing it, then replies to the page. The
 * code starts as "1" and becomes "0" only when the release step finishes without throwing. With no
 * player it is also "0", and the callback is sent either way.
 */
package com.pririvex.web.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import callback.JsCallback

/**
 * 关闭播放
 */
internal object StopAudioAction : (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        isSync: Boolean?,
        reqId: String?,
        callbackName: String?,
        reqData: JSONObject?,
        jsCallback: JsCallback?
    ): String {
        var executeCode = "1" //请求状态码
        try {
            val player = MediaBridge.player
            if (player != null) {
                player.release()
                MediaBridge.player = null
            }
            executeCode = "0" //请求状态码
        } catch (e: Exception) {
            // 释放失败时保持状态码 "1"
        }
        jsCallback?.onJsCallback(reqId,executeCode,callbackName, "")
        return ""
    }
}

/*
 * Stops live speech recognition through MediaBridge and replies "0" with empty data right after,
 * without checking any result.
 */
package com.pririvex.web.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import callback.JsCallback

/**
 * 停止实时语音录音
 */
internal object StopRealTimeAudioRecordAction : (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        isSync: Boolean?,
        reqId: String?,
        callbackName: String?,
        reqData: JSONObject?,
        jsCallback: JsCallback?
    ): String {
        MediaBridge.stopSpeechRecognition()
        jsCallback?.onJsCallback(reqId,"0",callbackName, "")

        return ""
    }
}

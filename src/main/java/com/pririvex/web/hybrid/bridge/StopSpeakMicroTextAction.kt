/*
 * Stops speech by releasing the synthesizer that StartSpeakMicroTextAction sets up, then replies
 * "0" with empty data. MediaBridge.lastTimestamp is left untouched, so the 300 ms gate still
 * applies to the next start.
 */
package com.pririvex.web.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import app.speech.AzureSpeechHelper
import callback.JsCallback

/**
 * 停止语音文字合成(说话)-利用Azure微软云服务
 */
internal object StopSpeakMicroTextAction : (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        isSync: Boolean?,
        reqId: String?,
        callbackName: String?,
        reqData: JSONObject?,
        jsCallback: JsCallback?
    ): String {

        AzureSpeechHelper.releaseSynthesizer()
        jsCallback?.onJsCallback(reqId,"0",callbackName, "")

        return ""
    }
}

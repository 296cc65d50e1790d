/*
 * Stops text-to-speech by releasing the QCloudTtsHelper engine and ignores any JS argument. It
 * then replies to JS with code "0" and an empty payload, and always returns an empty string.
 */
package com.pririvex.web.hybrid.bridge

import app.speech.QCloudTtsHelper
import com.alibaba.fastjson.JSONObject
import callback.JsCallback

object StopSpeakTextHandler : (Boolean, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        syncJs: Boolean,
        callbackId: String?,
        callbackName: String?,
        arg: JSONObject?,
        callback: JsCallback?
    ): String {
        QCloudTtsHelper.releaseTts()
        println("~~~中断当前进行的文字合成语音过程或者播放过程~~~")
        callback?.onJsCallback(callbackId, "0", callbackName, "")
        return ""
    }
}

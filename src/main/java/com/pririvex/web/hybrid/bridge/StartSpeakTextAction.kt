/*
 * Speaks text with QCloudTtsHelper. The previous engine is released, a new one is set up with the
 * request's credentials, and synthesize gets reqId and callbackName so it can answer the page.
 * Missing keys are passed on as null.
 */
package com.pririvex.web.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import app.speech.QCloudTtsHelper
import callback.JsCallback

/**
 * 开始语音文字合成(说话)
 */
internal object StartSpeakTextAction : (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        isSync: Boolean?,
        reqId: String?,
        callbackName: String?,
        reqData: JSONObject?,
        jsCallback: JsCallback?
    ): String {
        val content = reqData?.getString("content")
        val secretId = reqData?.getString("secretID")
        val secretKey = reqData?.getString("secretKey")
        val token = reqData?.getString("token")

        println("~~~文字合成语音内容~~~$content")

        QCloudTtsHelper.releaseTts()
        QCloudTtsHelper.initTts(secretId, secretKey, token)
        QCloudTtsHelper.synthesize(content, reqId, callbackName, jsCallback)

        return ""
    }
}

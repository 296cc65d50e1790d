/*
 * Stops the file recording started by StartAudioRecordAction and answers the page in one of three
 * ways chosen by the request. It clears MediaBridge.recording first, then stops the recorder. The
 * reported path and duration come from MediaBridge.recordFilePath, so they describe the file of
 * the last start. In the transcribe mode the reply is sent from the callback passed to
 * startOneSentence rather than directly by invoke.
 */
package com.pririvex.web.hybrid.bridge

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.pririvex.web.hybrid.HybridWebActivity
import util.Logger
import callback.JsCallback

/**
 * 停止录音
 */
internal object StopAudioRecordAction : (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        isSync: Boolean?,
        reqId: String?,
        callbackName: String?,
        reqData: JSONObject?,
        jsCallback: JsCallback?
    ): String {
        MediaBridge.recording = false
        var executeCode = "0" //请求状态码
        // The request's "executeCode" picks the mode. "0" returns the file path and duration, and
        // "1" also transcribes the file. Any other value, including a missing key, calls
        // stopRecorder(true) and replies with empty data.
        val requestType = reqData?.getString("executeCode")
        if (requestType == "0"){
            MediaBridge.stopRecorder()
            val resData = JSONObject()
            resData["fullUrl"] = MediaBridge.recordFilePath
            resData["audioLength"] = MediaBridge.getAudioDuration(MediaBridge.recordFilePath)

            jsCallback?.onJsCallback(reqId,executeCode,callbackName, resData.toJSONString())
        }else if (requestType == "1"){
            MediaBridge.stopRecorder()

            // Missing credential keys fall back to "1", and a missing hotword_id falls back to an
            // empty string.
            val appID = reqData?.getString("appId") ?: "1"
            val secretId = reqData?.getString("secretId") ?: "1"
            val secretKey = reqData?.getString("secretKey") ?: "1"
            val token = reqData?.getString("token") ?: "1"
            val hotWordId = reqData?.getString("hotword_id") ?: ""
            Logger.debug("callback data ======== "+reqData?.keys)

            // The callback is registered before recognizeFile runs. An empty or null text still
            // reports fullUrl and audioLength but changes the code to "1".
            MediaBridge.speechHelper.startOneSentence(jsCallback as HybridWebActivity, appID, secretId, secretKey, token) {content ->
                val dataRet = JSONObject().apply {
                    this["fullUrl"] = MediaBridge.recordFilePath
                    this["audioLength"] = MediaBridge.getAudioDuration(MediaBridge.recordFilePath)
                }
                if (!TextUtils.isEmpty(content)) {
                    dataRet["text"] = content
                } else {
                    executeCode = "1" //请求状态码
                }
                Logger.debug("callback data ======== " + dataRet.toJSONString()+",  ~~~ "+executeCode)
                jsCallback.onJsCallback(reqId,executeCode,callbackName, dataRet.toJSONString())
            }

            MediaBridge.speechHelper.recognizeFile(MediaBridge.recordFilePath, hotWordId)
        }else{
            MediaBridge.stopRecorder(true)
            jsCallback?.onJsCallback(reqId,executeCode,callbackName, "")
        }

        return ""
    }
}

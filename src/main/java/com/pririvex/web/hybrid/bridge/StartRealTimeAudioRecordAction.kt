/*
 * Starts live speech recognition for the page. It reads credentials and options from the request
 * and starts the recognizer with a RecordingCallback that pushes results to the page. It then asks
 * MediaBridge to request recording permission, passing the remaining options for the
 * SPEECH_TO_TEXT purpose. Missing credential keys fall back to "1", and a missing relativePath
 * falls back to a fixed cache folder name.
 */
package com.pririvex.web.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import com.pririvex.web.hybrid.HybridWebActivity
import callback.JsCallback

/**
 * 开始实时语音录音
 */
internal object StartRealTimeAudioRecordAction : (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        isSync: Boolean?,
        reqId: String?,
        callbackName: String?,
        reqData: JSONObject?,
        jsCallback: JsCallback?
    ): String {
        val relativePath = reqData?.getString("relativePath") ?: "default_tencent_audio_sdk_cache"
        val stopWhenMute = reqData?.getString("stopWhenMute") ?: "1"
        // The key read here is secretID, unlike the secretId key read by StopAudioRecordAction.
        val secretId = reqData?.getString("secretID") ?: "1"
        val secretKey = reqData?.getString("secretKey") ?: "1"
        val token = reqData?.getString("token") ?: "1"
        val appID = reqData?.getString("appId") ?: "1"
        val hotWordId = reqData?.getString("hotword_id") ?: "1"
        val maxSpeakTime = reqData?.getString("max_speak_time") ?: ""
        val noiseThreshold = reqData?.getString("noise_threshold") ?: ""
        println("~~~startRealTimeAudioRecord~~" + reqData?.keys)
        // Recognition is started before the permission request is made, and hotWordId,
        // maxSpeakTime and noiseThreshold reach MediaBridge only through params, never the
        // recognizer.
        MediaBridge.speechHelper.startAaiRecognize(
            jsCallback as HybridWebActivity,
            relativePath,
            appID,
            secretId,
            secretKey,
            token,
            RecordingCallback(jsCallback, stopWhenMute)
        )

        val params = mutableMapOf<String,String>()
        params["stopWhenMute"] = stopWhenMute
        params["hotWordId"] = hotWordId
        params["maxSpeakTime"] = maxSpeakTime
        params["noiseThreshold"] = noiseThreshold

        MediaBridge.requestRecordPermission(reqId, callbackName, jsCallback, params, MediaBridge.RecordingPurpose.SPEECH_TO_TEXT)


        return ""
    }
}

/*
 * Synthesizes speech with AzureSpeechHelper and writes it to a local file at the relative path the
 * page sends. It shares the 300 ms gate in MediaBridge.lastTimestamp with the other speech
 * handler, so a call within 300 ms of either handler's last accepted call is dropped silently.
 * Accepted calls start a coroutine that releases the previous synthesizer, then makes the single
 * synthesizeToLocalFile call.
 */
package com.pririvex.web.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import callback.JsCallback
import app.speech.AzureSpeechHelper

/**
 * 调用微软合成语音，生成音频文件
 */
object GenerateMicroAudioHandler : (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        isSync: Boolean?,
        callbackId: String?,
        functionName: String?,
        data: JSONObject?,
        jsCallback: JsCallback?
    ): String {
        // With lastTimestamp at 1000 ms and now at 1250 ms, the difference of 250 is not over 300.
        // Nothing runs and no callback is sent.
        if (System.currentTimeMillis() - MediaBridge.lastTimestamp > 300) {
            val relativePath = data?.getString("relativePath")
            val content = data?.getString("content")
            val subscriptionKey = data?.getString("token")
            val serviceRegion = data?.getString("region")
            val voiceName = data?.getString("voiceName")
            val isSSML = data?.getString("isSSML")
            println("~~~微软文字合成语音文件~~~${content}~~${voiceName}~~~${relativePath}~~${isSSML}")
            GlobalScope.launch {
                println("~~~协程~~~${content}~~${Thread.currentThread()}")
                // The release must come before the new synthesis, inside the same coroutine, so
                // the two run in that order.
                AzureSpeechHelper.releaseSynthesizer()
                println("~~~协程2~~~${content}~~${Thread.currentThread()}")
                AzureSpeechHelper.synthesizeToLocalFile(
                    content,
                    subscriptionKey,
                    serviceRegion,
                    voiceName,
                    isSSML,
                    relativePath,
                    callbackId,
                    functionName,
                    jsCallback
                )
            }
            // The time is stamped when the job is launched, not when the file is written.
            MediaBridge.lastTimestamp = System.currentTimeMillis()
        }
        return ""
    }
}

/*
 * Handles a web-page request to turn text into speech with AzureSpeechHelper and save the audio
 * under a file name. A call that arrives within 300 ms of the last accepted one is dropped without
 * any callback. MediaBridge.lastTimestamp holds that time and is shared with the other speech
 * handler. Otherwise the request fields are read from data, each null if absent, and a coroutine
 * does the work, so invoke always returns an empty string at once.
 */
package com.pririvex.web.hybrid.bridge

import app.speech.AzureSpeechHelper
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import callback.JsCallback

/**
 * 微软文字合成语音，保存语音文件
 */
object ComposeSpeechFileHandler : (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        isSync: Boolean?,
        callbackId: String?,
        functionName: String?,
        data: JSONObject?,
        jsCallback: JsCallback?
    ): String {
        // Debounce: with lastTimestamp at 1000 ms, a call at 1200 ms gives 200, not over 300, so
        // it is ignored. A call at 1350 ms proceeds.
        if (System.currentTimeMillis() - MediaBridge.lastTimestamp > 300) {
            val fileName = data?.getString("fileName")
            val content = data?.getString("content")
            val subscriptionKey = data?.getString("token")
            val serviceRegion = data?.getString("region")
            val voiceName = data?.getString("voiceName")
            val isSSML = data?.getString("isSSML")
            val audioId = data?.getString("id")
            println("~~~微软文字合成语音文件~~~${content}~~${voiceName}~~~${audioId}~~${isSSML}")
            // The job runs off the caller's thread, so synthesis may still be running after invoke
            // returns.
            GlobalScope.launch {
                println("~~~协程~~~${content}~~${Thread.currentThread()}")
                // The steps run in sequence: the previous synthesizer is released first. Then
                // synthesizeToFile receives the credentials, voice and file name, and
                // speakAndSaveAudio receives the text.
                AzureSpeechHelper.releaseSynthesizer()
                println("~~~协程2~~~${content}~~${Thread.currentThread()}")
                AzureSpeechHelper.synthesizeToFile(
                    subscriptionKey,
                    serviceRegion,
                    voiceName,
                    fileName,
                    callbackId,
                    functionName,
                    jsCallback
                )
                AzureSpeechHelper.speakAndSaveAudio(
                    audioId,
                    content,
                    isSSML,
                    callbackId,
                    functionName,
                    jsCallback,
                    fileName
                )
            }
            // The time is stamped at launch, so the 300 ms gate counts from when a request starts,
            // not from when it ends.
            MediaBridge.lastTimestamp = System.currentTimeMillis()
        }
        return ""
    }
}

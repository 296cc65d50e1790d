/*
 * Speaks the request's text through AzureSpeechHelper. In a GlobalScope coroutine the old
 * synthesizer is released, a new one is set up with the token, region and voice, and speakText
 * receives reqId and callbackName so it can answer the page. Calls within 300 ms of the last
 * accepted call are ignored and get no callback.
 */
package com.pririvex.web.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.speech.AzureSpeechHelper
import callback.JsCallback

/**
 * 开始语音文字合成(说话)-利用Azure微软云服务
 */
internal object StartSpeakMicroTextAction : (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        isSync: Boolean?,
        reqId: String?,
        callbackName: String?,
        reqData: JSONObject?,
        jsCallback: JsCallback?
    ): String {
        //300ms 内只触发一次
        if (System.currentTimeMillis() - MediaBridge.lastTimestamp > 300){
            val id = reqData?.getString("id")
            val content = reqData?.getString("content")
            val token = reqData?.getString("token")
            val region = reqData?.getString("region")
            val voiceName = reqData?.getString("voiceName")
            val isSSML = reqData?.getString("isSSML")
            println("~~~微软文字合成语音内容~~~"+content +"~~" + voiceName +"~~~"+id+ "~~"+isSSML)
            // The coroutine runs on Dispatchers.Default, so release, init and speak happen there
            // in that order while invoke returns "" at once.
            GlobalScope.launch { // 在后台启动一个新的协程并继续
                println("~~~协程~~~"+content +"~~"+ Thread.currentThread())
                AzureSpeechHelper.releaseSynthesizer()
                println("~~~协程2~~~"+content +"~~"+ Thread.currentThread())
                AzureSpeechHelper.initSynthesizer(token, region, voiceName)
                AzureSpeechHelper.speakText(id,content,isSSML, reqId, callbackName, jsCallback)
            }
            // Only accepted calls move the timestamp: with the last accepted call at t, a call at
            // t+200 ms is dropped and one at t+350 ms runs.
            MediaBridge.lastTimestamp = System.currentTimeMillis()
        }


        return ""
    }
}

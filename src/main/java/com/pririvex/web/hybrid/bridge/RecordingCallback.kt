/*
 * Forwards live speech-recognition events to the web page by running JavaScript through the
 * hosting activity. Segment results go to onRecorderResultStable, slice results to
 * onRecorderResultChange and failures to onRecorderError, each with the text escaped into a
 * single-quoted literal. Recording-state changes set MediaBridge.muted on the UI thread, and the
 * final result is only logged. Every handler that talks to the page casts jsCallback to
 * HybridWebActivity, so the callback passed in must be one.
 */
package com.pririvex.web.hybrid.bridge

import com.pririvex.web.hybrid.HybridWebActivity
import app.speech.SpeechRecognizer
import callback.JsCallback

/**
 * 实时语音识别回调，把识别结果回传给页面
 * @param jsCallback js回调
 */
class RecordingCallback(jsCallback: JsCallback, stopWhenMute: String) : SpeechRecognizer.RecognizeCallback {

    private val jsCallback: JsCallback = jsCallback
    private val stopWhenMute: String = stopWhenMute

    /**
     * 转义后才能放进 JS 的单引号字符串
     */
    private fun escapeJs(text: String?): String =
        text.toString().replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")

    /**
     * 识别发生错误
     * @param errorMessage 错误信息
     */
    override fun onFail(errorMessage: String?) {
        println("~~~录音失败~~$errorMessage")
        (jsCallback as HybridWebActivity).window("window:onRecorderError('${escapeJs(errorMessage)}');", null)
    }

    /**
     * 识别到一段话
     * @param content 内容
     */
    override fun onSegmentResult(content: String?) {
        println("~~~录音结果2~~$content~~~${Thread.currentThread()}")
        (jsCallback as HybridWebActivity).window("window:onRecorderResultStable('${escapeJs(content)}');", null)
    }

    /**
     * 识别到一段话
     * @param content 内容
     */
    override fun onSliceResult(content: String?) {
        println("~~~录音结果1~~$content~~~${Thread.currentThread()}")
        (jsCallback as HybridWebActivity).window("window:onRecorderResultChange('${escapeJs(content)}');", null)
    }

    /**
     * 录音状态改变
     * @param isRecording 是否正在录音, true: 正在录音，false：录音结束
     */
    override fun onRecordingChanged(isRecording: Boolean) {
        println("~~~录音中~~$isRecording")

        // MediaBridge.muted copies isRecording, so it is true while recording and false after it
        // ends.
        fun updateIsMuted() {
            MediaBridge.muted = isRecording
        }

        (jsCallback as HybridWebActivity).runOnUiThread { updateIsMuted() }
    }

    /**
     * 录音结束结果
     * @param content 内容
     */
    override fun onSuccess(content: String?) {
        println("$stopWhenMute~~~录音完全结束结果~~$content")
    }
}

/*
 * Starts recording microphone audio to a file under the app's files directory once RECORD_AUDIO is
 * granted, and reports the outcome to the page through onJsCallback. The permission builder shows
 * a rationale only when the user must go to settings, and a settings dialog after a repeated
 * denial. The recorder is built only in onRequestResult when every permission is granted;
 * otherwise no callback is sent. The recording flag, recordFilePath and recorder are kept in
 * MediaBridge, where the stop actions read them. invoke returns "" at once and the reply comes
 * from the permission result.
 */
package com.pririvex.web.hybrid.bridge

import android.Manifest
import android.content.Context
import android.media.MediaRecorder
import android.text.format.DateFormat
import com.alibaba.fastjson.JSONObject
import com.pririvex.web.R
import com.pririvex.web.hybrid.HybridWebActivity
import util.AppContextHolder
import util.Logger
import app.permission.PermissionDialog
import java.io.File
import java.util.Calendar
import java.util.Locale
import permission.PermissionChecker
import permission.showDialog
import permission.showRationale
import callback.JsCallback

/**
 * 开始录音
 */
internal object StartAudioRecordAction : (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        isSync: Boolean?,
        reqId: String?,
        callbackName: String?,
        reqData: JSONObject?,
        jsCallback: JsCallback?
    ): String {
        PermissionChecker.from(jsCallback as HybridWebActivity)
            .permission(Manifest.permission.RECORD_AUDIO)
            .build()
            .onShowRationale { scope, deniedList, needToSetting ->
                if (needToSetting) {
                    scope.showRationale(
                        deniedList,
                        "${AppContextHolder.get().app.baseContext.getString(R.string.app_name_cp)}需要使用以下权限",
                        "确定",
                        "取消"
                    )
                }
            }
            .onForwardToSettings { scope, deniedList ->
                //再次拒绝后自动跳到设置页
                scope.showDialog(
                    PermissionDialog(
                        jsCallback as Context,
                        "请在设置中允许以下权限",
                        deniedList
                    )
                )
            }
            .onRequestResult { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // A recording still marked active is stopped first so the old recorder is
                    // finished before a new one replaces it in MediaBridge.
                    if (MediaBridge.recording) {
                        MediaBridge.stopRecorder()
                    }
                    MediaBridge.recording = true

                    val relativeAudioSavePath = reqData?.getString("relativePath")

                    // The catch block switches this to "1" and the finally block sends whichever
                    // code holds, so the page hears back on both success and failure.
                    var executeCode = "0" //请求状态码

                    try {
                        val recorder = MediaRecorder()
                        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                        recorder.setAudioSamplingRate(16000) //设置采样率
                        recorder.setAudioChannels(2) //单/双声道（1单声道；2双声道）
                        // The name has one-second resolution, so two starts within the same second
                        // into the same folder produce the same file path.
                        val audioFileName = DateFormat.format(
                            "yyyyMMdd_HHmmss",
                            Calendar.getInstance(Locale.CHINA)
                        ).toString() + ".aac"
                        var dir = AppContextHolder.get().app.filesDir.absolutePath
                        // A missing relativePath is appended as the text null, giving a folder
                        // literally named null.
                        dir += File.separator + relativeAudioSavePath
                        val dirFile = File(dir)
                        // Canonical paths resolve ".." and symbolic links, so a relativePath such
                        // as "../x" that leaves filesDir throws here, is caught below and answered
                        // with "1".
                        if (!isInsideFilesDir(dirFile)) {
                            throw IllegalArgumentException("relativePath is outside of files dir: $relativeAudioSavePath")
                        }
                        // mkdirs also creates missing parent folders.
                        if (!dirFile.exists()) dirFile.mkdirs()
                        MediaBridge.recordFilePath = dir + File.separator + audioFileName
                        recorder.setOutputFile(MediaBridge.recordFilePath)
                        recorder.prepare()

                        recorder.start()
                        // The recorder is stored only after start succeeds, so a failure earlier
                        // leaves MediaBridge.recorder as it was.
                        MediaBridge.recorder = recorder
                    } catch (e: Exception) {
                        // The flag set before the try is cleared so a failed start does not leave
                        // recording true.
                        MediaBridge.recording = false
                        executeCode = "1" //请求状态码
                        Logger.debug("call startAmr(File mRecAudioFile) failed!" + e.message)
                    } finally {
                        jsCallback.onJsCallback(
                            reqId,
                            executeCode,
                            callbackName,
                            ""
                        )
                    }
                }
            }
        return ""
    }

    private fun isInsideFilesDir(target: File): Boolean {
        // A target matches when its canonical path equals filesDir or starts with filesDir plus a
        // separator; the separator stops a sibling such as files2 from matching files.
        val basePath = AppContextHolder.get().app.filesDir.canonicalPath
        val targetPath = target.canonicalPath
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }
}

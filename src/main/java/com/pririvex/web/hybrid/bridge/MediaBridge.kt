/*
 * Gives a hybrid web page access to native media features: vibration, speech recognition, audio
 * recording and playback, volume muting, TRTC voice rooms and photo picking. Each BridgeHandler
 * value receives a callback id, a tag, JSON data and a JsCallback, and answers the page through
 * onJsCallback with a status string ("0" on success) and optional JSON. Microphone requests go
 * through requestRecordPermission, and its result branches on RecordingPurpose to either streaming
 * recognition or startTrtcRoom. Room events reach the page as window[...] calls made by
 * RoomEventListener. Photo requests go through requestMediaPermissions and then launchPhotoPicker,
 * which stores the call's id, tag and rate here. The recorder, player, TRTC instance and their
 * flags are single fields of this object, so only one of each exists at a time.
 */
package com.pririvex.web.hybrid.bridge

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import capture.CaptureConfig
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.pririvex.web.R
import com.pririvex.web.hybrid.HybridWebActivity
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import component.imageselect.matisse.MimeType
import functions.BridgeHandler
import app.image.GlidePickerImageLoader
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.UUID
import callback.JsCallback
import com.permissionx.guolindev.request.ForwardScope
import com.permissionx.guolindev.request.ExplainScope
import permission.PermissionChecker
import permission.show
import app.permission.PermissionDialog
import picker.ImagePicker
import app.speech.SpeechRecognizer
import util.AppContextHolder
import util.Logger

object MediaBridge : BaseBridge() {

    /**
     * Forwards TRTC room events to the page by evaluating JavaScript of the form
     * window["<event>_<id>"](arg), where id is the page-supplied params["id"], so several page
     * listeners can be told apart. Every override casts callback to HybridWebActivity, so callback
     * must be that activity.
     */
    class RoomEventListener(
        var callbackId: String?,
        var callbackTag: String?,
        var callback: JsCallback?,
        map: Map<String, String>
    ) : TRTCCloudListener() {
        var params: Map<String, String>? = map
        /**
         * onError checks this reference before tearing the room down.
         */
        var activityRef: WeakReference<HybridWebActivity> =
            WeakReference<HybridWebActivity>(callback as HybridWebActivity)

        /**
         * JSON-encodes the text into a quoted, escaped JavaScript string literal: onTRTCError_5
         * becomes "onTRTCError_5", giving window["onTRTCError_5"](code).
         */
        private fun jsString(value: String): String = JSON.toJSONString(value)

        /**
         * Every error code is forwarded to the page. The room is released only for -3301, and only
         * while the activity is still reachable.
         */
        override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            (callback as HybridWebActivity).window("window[${jsString("onTRTCError_${params?.get("id")}")}]($errCode)", null)
            val webActivity: HybridWebActivity? = activityRef.get()
            if (webActivity != null && errCode == -3301) {
                MediaBridge.releaseTrtc()
            }
        }

        /**
         * A positive result counts as success: onEnterRoom_<id> receives it as a quoted string and
         * the call is answered with "0". Zero or a negative result answers "1" and fires no window
         * event.
         */
        override fun onEnterRoom(result: Long) {
            val errCode: String
            if (result > 0) {
                Logger.log("~~~自己进入房间成功")
                errCode = "0"
                (callback as HybridWebActivity).window(
                    "window[${jsString("onEnterRoom_${params?.get("id")}")}](\"$result\")", null
                )
            } else {
                Logger.log("~~~自己进入房间失败")
                errCode = "1"
            }
            // The enterTRTCRoom call is answered here and not when permission is granted, so the
            // page waits for the room outcome.
            callback?.onJsCallback(callbackId, errCode, callbackTag, "")
        }

        /**
         * Every exit that TRTC reports is forwarded as onKickOutRoom_<id>, with the raw reason
         * code as a number.
         */
        override fun onExitRoom(reason: Int) {
            super.onExitRoom(reason)
            (callback as HybridWebActivity).window(
                "window[${jsString("onKickOutRoom_${params?.get("id")}")}]($reason)", null
            )
        }

        /**
         * userId is encoded as well, so an ID that contains quotes still forms a valid JavaScript
         * literal.
         */
        override fun onRemoteUserEnterRoom(userId: String) {
            (callback as HybridWebActivity).window(
                "window[${jsString("onUserEnterRoom_${params?.get("id")}")}](${jsString(userId)})", null
            )
            Logger.log("~~~别人进入房间")
        }

        override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
            Logger.log("~~~别人退出房间")
            (callback as HybridWebActivity).window(
                "window[${jsString("onUserLeaveRoom_${params?.get("id")}")}](${jsString(userId)})", null
            )
        }

        /**
         * Network quality and volume events are received but dropped, although startTrtcRoom turns
         * volume evaluation on.
         */
        override fun onNetworkQuality(
            trtcQuality: TRTCCloudDef.TRTCQuality,
            arrayList: ArrayList<TRTCCloudDef.TRTCQuality>
        ) {
        }

        override fun onUserVoiceVolume(
            arrayList: ArrayList<TRTCCloudDef.TRTCVolumeInfo>,
            totalVolume: Int
        ) {
        }
    }

    // SPEECH_TO_TEXT starts speech recognition, SPEECH_CALL enters a TRTC room
    enum class RecordingPurpose { SPEECH_TO_TEXT, SPEECH_CALL }

    /**
     * Gives a fixed 10 ms buzz. From API 26 the amplitude argument is used; older devices use the
     * legacy call, which has no amplitude.
     */
    class VibrationHelper {
        fun vibrate(context: Context, amplitude: Int) {
            // "vibrator" is the value of Context.VIBRATOR_SERVICE.
            val vibrator = context.getSystemService("vibrator") as Vibrator
            if (vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(10L, amplitude),
                    )
                } else {
                    vibrator.vibrate(10L)
                }
            }
        }
    }

    /**
     * startTrtcRoom sets it and releaseTrtc clears it. While it is null, the TRTC mute handlers
     * change nothing in the SDK but still answer "0".
     */
    var trtcCloud: TRTCCloud? = null
        private set
    /**
     * Set by trtcMuteHandler. While true, a granted speech-to-text request still answers "0" but
     * starts no recognition.
     */
    var muted = false
    var speechHelper = SpeechRecognizer()
    /**
     * Where launchPhotoPicker tells the camera app to write its photo.
     */
    var photoPath = ""
        private set
    /**
     * Reads type, maxCount and rate from the page. The page's answer comes later through the
     * permission flow, not from this return value.
     */
    val photoSelectHandler =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, id, tag, data, callback ->
            requestMediaPermissions(
                id, tag, callback, data.getString("type"), data.getInteger("maxCount"), data.getString("rate")
            )

            return@BridgeHandler ""
        }
    /**
     * launchPhotoPicker stores the id and tag here, so code outside this object can answer the
     * original call once the picker returns.
     */
    var callbackId: String? = ""
        private set
    var callbackTag: String? = ""
        private set
    /**
     * Starts as "0.2", then is replaced by whatever rate the page sends, null included.
     */
    var defaultRate: String? = "0.2"
        private set

    // The page's quality for the last pick: "1" keeps the original image (read by
    // HybridWebActivity.onActivityResult).
    val compressFlag: String? get() = defaultRate

    /**
     * Throttles taps to one per 200 ms. With calls at t, t+150 and t+250, the second is dropped
     * (150 is not over 200) and the third vibrates. The page never gets an onJsCallback answer,
     * and callback must be a Context.
     */
    val vibrationFeedbackAction =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, _, _, _, callback ->
            val appCtx = callback as Context
            val time = System.currentTimeMillis()
            if ((time - lastTimestamp) > 200) {
                lastTimestamp = time
                VibrationHelper().vibrate(
                    appCtx,
                    20
                )
            }

            return@BridgeHandler ""
        }

    /**
     * Epoch milliseconds of the last accepted vibration. The starting value of 0 lets the first
     * call through.
     */
    var lastTimestamp = 0L

    val startRealTimeAudioRecordAction =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, _, _, _, _ ->
            return@BridgeHandler ""
        }

    val stopRealTimeAudioRecordAction =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, _, _, _, _ ->
            return@BridgeHandler ""
        }

    var permissionGranted = true

    /**
     * Every JSON value is flattened to a string, and null becomes "". The page gets "0" as soon as
     * permission is granted, before recognition starts.
     */
    val speechStartHandler =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, id, tag, data, callback ->
            requestRecordPermission(
                id, tag, callback, data.mapValues { it.value?.toString() ?: "" }, RecordingPurpose.SPEECH_TO_TEXT
            )
            return@BridgeHandler ""
        }

    /**
     * Stops the running stream recognition without answering the page. muted is only logged.
     */
    val speechStopHandler =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, _, _, _, _ ->
            println("~~~~~~~~~~~~~~语音转文字停止~~~~~~~~~~~~~~~~~$muted")
            stopSpeechRecognition()

            return@BridgeHandler ""
        }

    //打开麦克风
    val microStartHandler =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, id, tag, data, callback ->
            requestRecordPermission(
                id, tag, callback, data.mapValues { it.value?.toString() ?: "" }, RecordingPurpose.SPEECH_TO_TEXT
            )
            return@BridgeHandler ""
        }
    /**
     * Behaves the same as speechStopHandler.
     */
    val microStopHandler =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, _, _, _, _ ->
            println("~~~~~~~~~~~~~~~~~~~~开麦停止~~~$muted")
            stopSpeechRecognition()
            return@BridgeHandler ""
        }
    /**
     * Releases the recognizer client, then reports the file's length in whole seconds along with
     * its path. A missing or empty speechPath leaves the call unanswered. A file that MediaPlayer
     * cannot open answers "2".
     */
    val speechComposeHandler =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, id, tag, data, callback ->
            cancelSpeechRecognition()
            val path = data.getString("speechPath")
            if (!path.isNullOrEmpty()) {
                try {
                    val info = JSONObject()
                    // The length is truncated, so a 4700 ms file reports 4.
                    info["speechLength"] = getAudioDuration(path)
                    info["speechPath"] = path
                    callback.onJsCallback(id, "0", tag, info.toString())
                } catch (e: Exception) {
                    callback.onJsCallback(id, "2", tag, "")
                }
            }
            return@BridgeHandler ""
        }
    /**
     * Only releases the recognizer client. The page gets no answer.
     */
    val microComposeHandler =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, _, _, _, _ ->
            cancelSpeechRecognition()
            return@BridgeHandler ""
        }

    /**
     * Path of the latest recording. It is kept after stopping so audioStopHandler can report it
     * and stopRecorder(delete = true) can remove it.
     */
    var recordFilePath = ""
    var player: MediaPlayer? = null
    var recorder: MediaRecorder? = null
    /**
     * True only between a successful audioStartHandler and the next audioStopHandler. It blocks a
     * second recorder from starting.
     */
    var recording = false
    /**
     * The music volume saved when muting. It stays null until the first mute, so an unmute before
     * any mute changes nothing.
     */
    var savedStreamVolume: Int? = null

    val audioStartHandler =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, id, tag, _, callback ->
            cancelSpeechRecognition()
            // A start during a recording answers "1" and leaves the running recorder untouched.
            if (!recording) {
                // MediaRecorder needs source, format, encoder, bit rate and output file set before
                // prepare(), and prepare() before start(). Any other order throws
                // IllegalStateException.
                recorder = MediaRecorder()
                recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
                recorder?.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                // Bit rate in bits per second.
                recorder?.setAudioEncodingBitRate(8000)

                // A random name gives each recording a new file, e.g.
                // <externalCacheDir>/<uuid>.m4a. Earlier files are not removed here.
                val fileName = UUID.randomUUID().toString()
                recordFilePath = "${AppContextHolder.get().context.externalCacheDir}/${fileName}.m4a"
                recorder?.setOutputFile(recordFilePath)
                recorder?.prepare()
                recorder?.start()
                recording = true
                callback.onJsCallback(id, "0", tag, "")
            } else {
                callback.onJsCallback(id, "1", tag, "")
            }
            return@BridgeHandler ""
        }

    val audioStopHandler =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, id, tag, _, callback ->
            cancelSpeechRecognition()
            // stopRecorder finalizes the file before its duration is read. The answer is JSON
            // holding recordResultFileLength in seconds and recordResultFilePath.
            if (recording) {
                stopRecorder()
                // stopRecorder does not reset this flag, so the caller clears it.
                recording = false
                val length = getAudioDuration(recordFilePath)
                val info = JSONObject()
                info.put("recordResultFileLength", length)
                info.put("recordResultFilePath", recordFilePath)
                callback.onJsCallback(id, "0", tag, info.toString())
            } else {
                callback.onJsCallback(id, "1", tag, "")
            }
            return@BridgeHandler ""
        }

    /**
     * The page is answered when playback completes, or at once if path is empty. A new play call
     * resets the player and replaces the completion listener, so an earlier call still playing is
     * never answered.
     */
    val audioPlayHandler =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, id, tag, data, callback ->
            val path = data.getString("path")
            startPlayback(path, onCompletionListener = MediaPlayer.OnCompletionListener {
                callback.onJsCallback(id, "0", tag, "")
            })
            return@BridgeHandler ""
        }

    /**
     * Answers "0" even when nothing was playing. The next play creates a fresh MediaPlayer.
     */
    val audioStopPlayHandler =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, id, tag, _, callback ->
            player?.stop()
            player?.release()
            player = null
            callback.onJsCallback(id, "0", tag, "")
            return@BridgeHandler ""
        }

    /**
     * isMute 1 saves the STREAM_MUSIC level and sets it to 0; any other value restores the saved
     * level. Example: volume 9, mute saves 9 and sets 0, unmute restores 9. Muting twice saves 0
     * the second time, so the unmute then restores 0.
     */
    val audioMuteHandler =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, id, tag, data, callback ->
            val audioManager = (callback as Context).getSystemService("audio") as? AudioManager
            if (audioManager != null) {
                if (data.getInteger("isMute") == 1) {
                    savedStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
                } else {
                    savedStreamVolume?.let {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, it, 0)
                    }
                }
            }
            // Answers "0" even if no AudioManager was available.
            callback.onJsCallback(id, "0", tag, "")

            return@BridgeHandler ""
        }

    /**
     * data must hold id, userId, userSig and numeric appId and roomId. The call is answered from
     * RoomEventListener.onEnterRoom, or with "1" if permission is refused.
     */
    val trtcEnterHandler =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, id, tag, data, callback ->
            requestRecordPermission(
                id, tag, callback, data.mapValues { it.value?.toString() ?: "" }, RecordingPurpose.SPEECH_CALL
            )
            return@BridgeHandler ""
        }

    /**
     * Tears down any room and answers "0", whether or not a room was active.
     */
    val trtcLeaveHandler =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, id, tag, _, callback ->
            releaseTrtc()
            callback.onJsCallback(id, "0", tag, "")
            return@BridgeHandler ""
        }

    /**
     * muted is stored even without a room, so it also blocks speech-to-text starts that come
     * later.
     */
    val trtcMuteHandler =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, id, tag, data, callback ->
            val isMuted = data.getInteger("isMute") == 1
            muted = isMuted
            trtcCloud?.muteLocalAudio(isMuted)
            callback.onJsCallback(id, "0", tag, "")
            return@BridgeHandler ""
        }

    val trtcMuteRemoteHandler =
        BridgeHandler<Boolean, String?, String?, JSONObject, JsCallback, String?> { _, id, tag, data, callback ->
            val isMuted = data.getInteger("isMute") == 1
            // A missing userId becomes an empty string.
            trtcCloud?.muteRemoteAudio(data.getString("userId").orEmpty(), isMuted)
            callback.onJsCallback(id, "0", tag, "")
            return@BridgeHandler ""
        }

    // registers the methods callable from the web page
    init {
        handlers["startRealTimeAudioRecord"] = StartRealTimeAudioRecordAction
        handlers["stopRealTimeAudioRecord"] = StopRealTimeAudioRecordAction
        handlers["takeOrSelectPhotos"] = TakeOrSelectPhotosHandler
        handlers["startSpeakText"] = StartSpeakTextAction
        handlers["stopSpeakText"] = StopSpeakTextHandler
        handlers["vibrationFeedback"] = VibrationFeedbackHandler
        handlers["startSpeakMicroText"] = StartSpeakMicroTextAction
        handlers["stopSpeakMicroText"] = StopSpeakMicroTextAction
        handlers["composeSpeechFile"] = ComposeSpeechFileHandler
        handlers["generateMicroAudio"] = GenerateMicroAudioHandler
        handlers["startAudioRecord"] = StartAudioRecordAction
        handlers["stopAudioRecord"] = StopAudioRecordAction
        handlers["playAudio"] = PlayAudioHandler
        handlers["stopAudio"] = StopAudioAction
        handlers["muteAudio"] = MuteAudioHandler
        handlers["enterTRTCRoom"] = EnterTrtcRoomHandler
        handlers["muteTRTCMic"] = MuteTrtcMicHandler
        handlers["leaveTRTCRoom"] = LeaveTrtcRoomHandler
        handlers["muteTRTCRemoteAudio"] = MuteTrtcRemoteAudioHandler
    }

    /**
     * Prepares a throwaway MediaPlayer synchronously just to read the length. duration is in
     * milliseconds and integer division truncates it, so 2999 ms gives 2.
     */
    fun getAudioDuration(path: String): Int {
        val mp = MediaPlayer()
        mp.setDataSource(path)
        mp.prepare()
        val duration = mp.duration / 1000
        mp.release()
        return duration
    }

    /**
     * Stops, releases and clears the shared recorder. With delete = true it also removes the file
     * at recordFilePath. With no recorder it only leaves recorder null.
     */
    fun stopRecorder(delete: Boolean = false) {
        val currentRecorder = recorder
        if (currentRecorder != null) {
            // stop throws when no audio has been written yet; the recorder is released all the same.
            try {
                currentRecorder.stop()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
            currentRecorder.release()
            if (delete) {
                val file = File(recordFilePath)
                if (file.exists()) file.delete()
            }
        }
        recorder = null
    }

    /**
     * Reuses one MediaPlayer: stop and reset return it to the idle state, where setDataSource is
     * allowed again. Playback starts asynchronously, in the prepared listener.
     */
    fun startPlayback(path: String?, onCompletionListener: MediaPlayer.OnCompletionListener?) {
        if (TextUtils.isEmpty(path)) {
            // An empty path completes at once and passes the current player, which may be null.
            // The listener must be non-null here or !! throws.
            onCompletionListener!!.onCompletion(player)
            return
        }
        // Created lazily on first use.
        player ?: run { player = MediaPlayer() }
        player?.stop()
        player?.reset()

        try {
            player?.setDataSource(path)
            player?.prepareAsync()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        player?.setOnPreparedListener { preparedPlayer -> preparedPlayer.start() }
        player?.setOnCompletionListener(onCompletionListener)
    }

    /**
     * A key the page did not send is passed as null.
     */
    private fun startSpeechWithParams(params: Map<String, String>) {
        speechHelper.startStreamRecognize(
            params["stopWhenMute"], params["hotWordId"], params["maxSpeakTime"], params["noiseThreshold"]
        )
    }

    /**
     * Reached from onRecordPermissionResult once RECORD_AUDIO is granted. Attaches a listener
     * bound to this call's id and tag to the shared instance, starts local audio and enters the
     * room. The outcome arrives in RoomEventListener.onEnterRoom.
     */
    fun startTrtcRoom(
        callbackId: String?,
        callbackTag: String?,
        callback: JsCallback?,
        params: Map<String, String>,
    ) {
        trtcCloud = TRTCCloud.sharedInstance(AppContextHolder.get().context.baseContext)

        trtcCloud?.setListener(RoomEventListener(callbackId, callbackTag, (callback as HybridWebActivity), params))

        val trtcParams = TRTCCloudDef.TRTCParams().apply {
            // appId and roomId must be present and numeric: !! throws for a missing key and toInt
            // throws NumberFormatException for text. For example, "1234" works and "abc" throws.
            sdkAppId = params["appId"]!!.toInt()
            userId = params["userId"]
            roomId = params["roomId"]!!.toInt()
            userSig = params["userSig"]
        }

        trtcCloud?.apply {
            // Volume callbacks are requested every 2000 ms.
            enableAudioVolumeEvaluation(2000, true)
            startLocalAudio(1)
            enterRoom(trtcParams, 2)
        }
    }

    /**
     * Ends the current stream but keeps the client, unlike cancelSpeechRecognition.
     */
    fun stopSpeechRecognition() {
        speechHelper.stopAaiRecognize()
    }

    /**
     * Releases the recognizer client entirely. speechComposeHandler, microComposeHandler,
     * audioStartHandler and audioStopHandler each call it first.
     */
    fun cancelSpeechRecognition() {
        speechHelper.releaseAaiClient()
    }

    /**
     * pickType "1" opens only the camera. Any other value opens the gallery picker, where "2"
     * turns off countable selection. Any exception answers "2"; otherwise the answer comes once
     * the picker returns.
     */
    private fun launchPhotoPicker(
        callbackId: String?,
        callbackTag: String?,
        callback: JsCallback?,
        activity: FragmentActivity,
        pickType: String?,
        maxCount: Int?,
        rate: String?
    ) {
        try {

            // Stored before launching so the picker's result can be matched to this call. A later
            // pick overwrites them, so only one pending pick is tracked.
            this.callbackId = callbackId
            this.callbackTag = callbackTag
            this.defaultRate = rate
            if (pickType.equals("1")) {
                println("~~~只打开相机~~" + activity.filesDir.absolutePath + "/camera/" + System.currentTimeMillis() + ".jpg")
                val intentToCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The photo goes to <external storage>/zmex/<millis>.jpg, e.g. millis
                // 1700000000000 gives .../zmex/1700000000000.jpg.
                val filePath = Environment.getExternalStorageDirectory().absolutePath + "/zmex"
                val photoDir = File(filePath)
                if (!photoDir.exists()) {
                    // mkdir creates only this last directory level.
                    photoDir.mkdir()
                }
                val photoName = System.currentTimeMillis()
                photoPath = "$filePath/$photoName.jpg"
                val fileUri = Uri.fromFile(File(photoPath))
                intentToCamera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
                // If no app handles the capture intent, nothing is launched and the page gets no
                // answer.
                if (intentToCamera.resolveActivity(activity.packageManager) != null) {
                    // The result returns to the activity's onActivityResult with request code 10.
                    activity.startActivityForResult(intentToCamera, 10);
                }
            } else {

                println("~~~打开相册~~~${pickType}")
                // maxCount!! throws when the page left out maxCount, and the catch below answers
                // "2".
                ImagePicker.from(activity).choose(MimeType.ofImage(), false).countable(pickType.equals("2").not())
                    .provider(CaptureConfig(true, AppContextHolder.get().context.baseContext.packageName + ".fileprovider"))
                    .theme(R.style.Matisse_Dracula).enableCapture(true).maxSelectable(maxCount!!).spanCount(1)
                    .thumbnailScale(0.87f).imageEngine(GlidePickerImageLoader()).forResult(1)
            }
        } catch (e: Exception) {

            e.printStackTrace()
            callback?.onJsCallback(callbackId, "2", callbackTag, "")
        }
    }

    /**
     * Stops audio, leaves the room and detaches the listener. It then destroys the shared instance
     * even when trtcCloud was already null, so the next startTrtcRoom gets a fresh one.
     */
    fun releaseTrtc() {
        if (trtcCloud != null) {
            trtcCloud?.stopLocalAudio()
            trtcCloud?.exitRoom()
            trtcCloud?.setListener(null)
        }
        trtcCloud = null
        TRTCCloud.destroySharedInstance()
    }

    /**
     * muted is read when permission is granted, not when the request was made.
     */
    private fun startSpeechIfUnmuted(params: Map<String, String>) {
        if (!muted) startSpeechWithParams(params)
    }

    /**
     * Used by both microphone purposes. Asks for RECORD_AUDIO through PermissionChecker, so
     * callback must be a HybridWebActivity. onRationale shows an explanation, onDenied points to
     * settings, and the final outcome goes to onRecordPermissionResult.
     */
    fun requestRecordPermission(
        callbackId: String?, callbackTag: String?, callback: JsCallback?, params: Map<String, String>,
        purpose: RecordingPurpose
    ) {
        try {
            val baseContext = AppContextHolder.get().context.baseContext
            val rationale = baseContext.getString(R.string.app_name_cp) + "需要使用以下权限"
            PermissionChecker.with(callback as HybridWebActivity)
                .permission(Manifest.permission.RECORD_AUDIO)
                .build()
                .onRationale { dialog, deniedList, granted ->
                    onSpeechPermissionResult(rationale, dialog, deniedList, granted)
                }
                .onDenied { dialog, denied -> showSettingsPermissionDialog(callback, dialog, denied) }
                .onResult { granted, grantedList, denied ->
                    onRecordPermissionResult(
                        purpose,
                        callback,
                        callbackId,
                        callbackTag,
                        params,
                        granted,
                        grantedList,
                        denied
                    )
                }
        } catch (e: Exception) {
            e.printStackTrace()
            println("~~~录音权限异常~")
            // Setup failures answer "2". A refused permission answers "1" in
            // onRecordPermissionResult.
            callback?.onJsCallback(callbackId, "2", callbackTag, "")
        }
    }

    /**
     * Shows the explanation dialog, with the app name and the denied permissions, only when
     * granted is true.
     */
    private fun onSpeechPermissionResult(
        rationale: String,
        dialog: ExplainScope,
        deniedList: List<String>,
        granted: Boolean
    ) {
        if (granted) {
            println("~~~权限1")
            dialog.show(
                deniedList,
                rationale, "确定"
            )
        }
    }

    /**
     * Shows a PermissionDialog listing the denied permissions and asking the user to allow them in
     * settings. callback must be a Context.
     */
    private fun showSettingsPermissionDialog(
        callback: JsCallback?,
        dialog: ForwardScope,
        denied: List<String>
    ) {
        dialog.show(
            PermissionDialog(
                callback as Context,
                "请在设置中允许以下权限",
                denied
            )
        )
        println("~~~权限2")
    }

    /**
     * SPEECH_TO_TEXT answers "0" at once and then may start recognition. SPEECH_CALL leaves the
     * answer to onEnterRoom. A refusal answers "1" for both purposes.
     */
    private fun onRecordPermissionResult(
        purpose: RecordingPurpose,
        callback: JsCallback?,
        callbackId: String?,
        callbackTag: String?,
        params: Map<String, String>,
        granted: Boolean,
        grantedList: List<String>,
        denied: List<String>
    ) {
        if (granted) {
            println("~~~录音权限通过~~")
            when (purpose) {
                RecordingPurpose.SPEECH_TO_TEXT -> {
                    callback?.onJsCallback(callbackId, "0", callbackTag, "")
                    startSpeechIfUnmuted(params)
                }

                RecordingPurpose.SPEECH_CALL -> startTrtcRoom(callbackId, callbackTag, callback, params)
            }

        } else {
            println("~~~录音权限未通过")
            callback?.onJsCallback(callbackId, "1", callbackTag, "")
        }
    }

    /**
     * Returns silently on a null callback, so the page gets no answer. Storage and camera
     * permissions are requested together, and callback must be a FragmentActivity.
     */
    fun requestMediaPermissions(
        callbackId: String?,
        callbackTag: String?,
        callback: JsCallback?,
        pickType: String?,
        maxCount: Int?,
        rate: String?
    ) {
        if (callback == null) return
        try {
            val baseContext = AppContextHolder.get().context.baseContext
            val rationale = baseContext.getString(R.string.app_name_cp) + "需要使用以下权限"

            val permissions = ArrayList<String>()
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.CAMERA)
            PermissionChecker.with(callback as FragmentActivity)
                .permissions(permissions)
                .build()
                .onRationale { dialog, deniedList, granted ->
                    onMediaPermissionResult(rationale, dialog, deniedList, granted)
                }
                .onDenied { dialog, denied -> showMediaSettingsDialog(callback, dialog, denied) }
                .onResult { granted, grantedList, denied ->
                    onMediaPermissionGranted(callbackId,
                        callbackTag,
                        callback, pickType,
                        maxCount,
                        rate,
                        granted,
                        grantedList,
                        denied)
                }
        } catch (e: Exception) {
            println("~~~~权限异常")
            // A setup failure here answers "1". Only launchPhotoPicker's own failures answer "2".
            callback.onJsCallback(callbackId, "1", callbackTag, "")
            e.printStackTrace()
        }
    }

    /**
     * Like onSpeechPermissionResult, but it also sets permissionGranted to false before the
     * explanation.
     */
    private fun onMediaPermissionResult(
        rationale: String,
        dialog: ExplainScope,
        deniedList: List<String>,
        granted: Boolean
    ) {
        if (granted) {
            permissionGranted = false
            dialog.show(
                deniedList,
                rationale, "确定"
            )
        }
    }

    /**
     * Sets permissionGranted to true before showing the settings dialog.
     */
    private fun showMediaSettingsDialog(
        callback: JsCallback?,
        dialog: ForwardScope,
        denied: List<String>
    ) {
        permissionGranted = true
        dialog.show(
            PermissionDialog(
                callback as FragmentActivity,
                "请在设置中允许以下权限",
                denied
            )
        )
    }

    /**
     * When granted, opens the picker on the same activity that was passed as callback. A refusal
     * answers "1".
     */
    private fun onMediaPermissionGranted(
        callbackId: String?,
        callbackTag: String?,
        callback: JsCallback?,
        pickType: String?,
        maxCount: Int?,
        rate: String?,
        granted: Boolean,
        grantedList: List<String>,
        denied: List<String>
    ) {
        if (granted) {
            println("~~~~权限通过")
            permissionGranted = true
            launchPhotoPicker(callbackId, callbackTag, callback, callback as FragmentActivity, pickType, maxCount, rate)
        } else {
            println("~~~~权限未通过")
            callback?.onJsCallback(callbackId, "1", callbackTag, "")
        }
    }
}

/*
 * Mutes or restores the device music stream and the shared MediaBridge.player. AppFlags.isEnabled
 * marks the muted state, and AppFlags.threshold holds the stream volume to restore.
 * MediaBridge.savedStreamVolume holds the same level for the player. A mute value of "0" mutes;
 * any other value, including null, unmutes. The page always gets "0".
 */
package com.pririvex.web.hybrid.bridge

import android.content.Context
import android.media.AudioManager
import com.alibaba.fastjson.JSONObject
import util.AppContextHolder
import app.config.AppFlags
import callback.JsCallback

/**
 * 静音开关
 */
object MuteAudioHandler : (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        isSync: Boolean?,
        callbackId: String?,
        functionName: String?,
        data: JSONObject?,
        jsCallback: JsCallback?
    ): String {

        val mute = data?.getString("mute")
        val audioManager: AudioManager =
            AppContextHolder.getInstance().context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        println("~~~~~mute~~~${mute}")
        // 开启静音并实现禁音
        if (mute == "0") {
            // 已静音时再次静音，保留第一次静音前的音量
            if (!AppFlags.isEnabled) {
                AppFlags.isEnabled = true
                // Only the first mute saves the volume. For example, volume 9 is saved; a second
                // mute sees isEnabled true and keeps 9 rather than the 0 now set.
                AppFlags.threshold = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                MediaBridge.savedStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            }
            audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC, 0, 0
            )
            MediaBridge.player?.setVolume(0f, 0f)
        } else {
            if (AppFlags.isEnabled == true) {
                AppFlags.isEnabled = false
                // The stream is restored only if it is still 0, so a volume the user raised while
                // muted is kept.
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC, AppFlags.threshold, 0
                    )
                }
                // threshold returns to 7 once unmuted, so it holds the saved volume only while
                // muted.
                AppFlags.threshold = 7
            }
            if (MediaBridge.player != null) {
                // The saved stream level, e.g. 9, is given to the player as its volume. It is then
                // cleared, but only when a player exists.
                MediaBridge.savedStreamVolume?.let { MediaBridge.player?.setVolume(it.toFloat(), it.toFloat()) }
                MediaBridge.savedStreamVolume = null
            }
        }

        jsCallback?.onJsCallback(callbackId, "0", functionName, "")
        return ""
    }

}

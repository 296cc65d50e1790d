/*
 * Turns the JS level field into a vibration strength and triggers it through a new
 * MediaBridge.VibrationHelper, using the callback as the Android Context. It never replies to JS.
 */
package com.pririvex.web.hybrid.bridge

import android.content.Context
import com.alibaba.fastjson.JSONObject
import callback.JsCallback

object VibrationFeedbackHandler : (Boolean, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(syncJs: Boolean, callbackId: String?, callbackName: String?, arg: JSONObject?, callback: JsCallback?): String {
        val level: String? = arg?.getString("level")
        // Level "0" gives 1 and "1" gives 127. Anything else gives 255, including a missing level,
        // since null.equals returns false.
        when {
            level.equals("0") -> {
                MediaBridge.VibrationHelper().vibrate(callback as Context, 1)
            }
            level.equals("1") -> {
                MediaBridge.VibrationHelper().vibrate(callback as Context, 127)
            }
            else -> {
                MediaBridge.VibrationHelper().vibrate(callback as Context, 255)
            }
        }
        return ""
    }
}

/*
 * Gathers the room-entry fields sent by the page and hands them to
 * MediaBridge.requestRecordPermission with the SPEECH_CALL purpose. No callback is sent here. Any
 * reply is left to that method, which receives callbackId, functionName and jsCallback.
 */
package com.pririvex.web.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import callback.JsCallback

/**
 * 进入腾讯serviceTrtc房间
 */
object EnterTrtcRoomHandler : (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(
        isSync: Boolean?,
        callbackId: String?,
        functionName: String?,
        data: JSONObject?,
        jsCallback: JsCallback?
    ): String {
        // 初始化，进入房间
        val params: MutableMap<String, String> = LinkedHashMap()
        // A missing field, or a null data object, falls back to "1". So the map always holds all
        // five keys, in insertion order.
        params["id"] = data?.getString("id") ?: "1"
        params["appId"] = data?.getString("appId") ?: "1"
        params["roomId"] = data?.getString("roomId") ?: "1"
        params["userId"] = data?.getString("userId") ?: "1"
        params["userSig"] = data?.getString("userSig") ?: "1"
        println("~~~~~~map~~~$params")
        MediaBridge.requestRecordPermission(callbackId, functionName, jsCallback, params, MediaBridge.RecordingPurpose.SPEECH_CALL)
        return ""
    }
}

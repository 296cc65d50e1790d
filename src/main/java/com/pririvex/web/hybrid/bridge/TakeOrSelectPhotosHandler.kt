/*
 * Reads type, maxCount and quality from the JS argument, using "1", "1" and "0.2" when a field is
 * missing. It forwards them with the callback details to MediaBridge.requestMediaPermissions and
 * sends no reply itself.
 */
package com.pririvex.web.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import callback.JsCallback

object TakeOrSelectPhotosHandler : (Boolean, String?, String?, JSONObject?, JsCallback?) -> String {
    override fun invoke(syncJs: Boolean, callbackId: String?, callbackName: String?, arg: JSONObject?, callback: JsCallback?): String {
        val type: String = arg?.getString("type") ?: "1"
        val maxCount: String = arg?.getString("maxCount") ?: "1"
        val quality: String = arg?.getString("quality") ?: "0.2"
       // A maxCount that is not an integer, such as "two", is logged and treated as 1. Quality is
       // passed on unparsed, as a string.
       var count = try{
           maxCount.toInt()
        }catch (e:Exception){
           e.printStackTrace()
           1
        }
        MediaBridge.requestMediaPermissions(callbackId, callbackName, callback,type,count,quality)
        return ""
    }
}

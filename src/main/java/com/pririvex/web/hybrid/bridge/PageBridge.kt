/*
 * Registers five page-level JS actions on one shared PageBridge instance. Each action is a lambda
 * that reads fields from the JSON argument, fills in defaults for missing ones, and then acts on
 * the page through events or the hosting activity. The top and bottom properties of every
 * PageBridge read and write the companion's fields, so all instances share one pair of values.
 * Three of the handlers cast the callback to HybridWebActivity, and showKeyboard leaves the JS
 * reply to that activity.
 */
package com.pririvex.web.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import com.pririvex.web.hybrid.HybridWebActivity
import com.pririvex.web.ui.RankPageView
import component.event.EventDispatcher
import event.EventMessage
import callback.JsCallback

class PageBridge : BaseBridge() {
    /**
     * Writes made through instance in scrollWebviewTo land in the companion fields, so any code
     * that reads PageBridge.top sees them.
     */
    var top: Double
        get() {
            return Companion.top
        }
        set(value) {
            Companion.top = value
        }
    var bottom: Double
        get() {
            return Companion.bottom
        }
        set(value) {
            Companion.bottom = value
        }

    companion object {
        val instance = PageBridge()
        var top: Double = 10000.0
        var bottom: Double = 0.5
        /**
         * Each scrollWebviewTo call sets this back to true, and nothing in this file sets it to
         * false.
         */
        var scrollToEnabled = true
        /**
         * A missing url becomes an empty string and a missing replace becomes "1". Both are sent
         * as a string map inside the dispatched event. JS then receives code "0" whatever the
         * event's listeners do.
         */
        val loadURLHandler: (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { _, callbackId, callbackName, arg, callback ->
            val url: String = arg?.getString("url") ?: ""
            val replace: String = arg?.getString("replace") ?: "1"
            val loadParams = mapOf("url" to url, "replace" to replace)
            println("~~~重新加载地址~~${url}~~${replace}")
            EventDispatcher.getInstance().dispatch(EventMessage(1048631, loadParams))
            callback?.onJsCallback(callbackId, "0", callbackName, "")
            ""
        }
        /**
         * The JSON argument is ignored here, and the event carries an empty string as its payload.
         */
        val closePageHandler: (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { _, callbackId, callbackName, arg, callback ->
            EventDispatcher.getInstance().dispatch(EventMessage(1048632, ""))
            callback?.onJsCallback(callbackId, "0", callbackName, "")
            ""
        }
        val scrollWebviewToHandler: (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { _, callbackId, callbackName, arg, callback ->
            scrollToEnabled = true
            val top: String = arg?.getString("top") ?: "10000.0"
            val bottom: String = arg?.getString("bottom") ?: "0.5"
            instance.top = top.toDouble()
            instance.bottom = bottom.toDouble()
            println("~~~输入框焦点比例~~${instance.top}~~~${instance.bottom}")
            (callback as HybridWebActivity).setNotSwitchKeyboardScrollViewScrollTo()
            callback.onJsCallback(callbackId, "0", callbackName, "")
            ""
        }
        /**
         * The callback must be a HybridWebActivity. Whatever saveViewAsImage returns is sent back
         * to JS as the payload.
         */
        val createLadderImageHandler: (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { _, callbackId, callbackName, arg, callback ->
            val rankPageView: RankPageView =
                RankPageView(callback as HybridWebActivity)
            val jsonStr: String = arg?.getString("jsonStr") ?: ""
            val widthScale: Float = arg?.getFloat("widthScale") ?: 1F
            val heightScale: Float = arg?.getFloat("heightScale") ?: 1F
            val scrollIndex: Int = arg?.getInteger("scrollIndex") ?: 0
            callback.onJsCallback(
                callbackId,
                "0",
                callbackName,
                (
                        rankPageView.saveViewAsImage(callback, scrollIndex, widthScale, heightScale, jsonStr)
                        )
            )
            ""
        }
        /**
         * A missing defaultText or placeHolder becomes an empty string. No onJsCallback call
         * happens here, because callbackId and callbackName are passed to the activity's
         * showKeyboard instead.
         */
        val showKeyboardHandler: (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { _, callbackId, callbackName, arg, callback ->
            val defaultText: String = arg?.getString("defaultText") ?: ""
            val placeHolder: String = arg?.getString("placeHolder") ?: ""
            (callback as HybridWebActivity).showKeyboard(callbackId, callbackName, defaultText, placeHolder)
            ""
        }

        /**
         * This block relies on companion initialisers running from top to bottom, so instance and
         * every handler val already hold values here. The map is filled only once companion
         * initialisation is triggered.
         */
        init {
            instance.handlers["loadURL"] = loadURLHandler
            instance.handlers["closePage"] = closePageHandler
            instance.handlers["scrollWebviewTo"] = scrollWebviewToHandler
            instance.handlers["createLadderImage"] = createLadderImageHandler
            instance.handlers["showKeyboard"] = showKeyboardHandler
        }
    }
}

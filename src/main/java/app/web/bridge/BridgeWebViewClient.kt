/*
 * Extends WebViewClient to route JavaScript bridge messages to native handlers, time out slow page
 * loads and note page load errors. handleQueryData reads the data query parameter of a bridge URI,
 * checked by isBridgeUri, and handleJsMessage parses it and dispatches it to a registered bridge
 * or, failing that, to the extra listener. onPageStarted arms a 15-second timer that reports to
 * the page listener unless cancelTimeout runs first. The error callbacks set hasError according to
 * request type and API level.
 */
package app.web.bridge

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tellatec.common.config.AppConfig
import com.pririvex.web.hybrid.bridge.BaseBridge
import com.pririvex.web.hybrid.bridge.CommonBridge
import com.pririvex.web.hybrid.bridge.FileBridge
import com.pririvex.web.hybrid.bridge.MediaBridge
import com.pririvex.web.hybrid.bridge.PageBridge
import callback.JsCallback
import webview.WebViewCallback

open class BridgeWebViewClient internal constructor() : WebViewClient() {

    /**
     * Set by the error callbacks below; nothing in this class resets it to false.
     */
    private var hasError = false

    private var pageListener: WebViewCallback? = null
    private var extraListener: JsCallback? = null

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the client, so the
     * timeout runs on that thread.
     */
    private val handler = Handler()
    private val timeoutMillis = 15000L
    private val timeoutRunnable = Runnable { pageListener?.onTimeOut() }

    /**
     * Scheme, host and first path segment must all equal the AppConfig values. A URI with no path
     * segments never matches, because the size check runs before get(0).
     */
    internal fun isBridgeUri(uri: Uri): Boolean {
        val appConfig = AppConfig.Companion
        return appConfig.bridgeScheme() == uri.scheme
        && appConfig.bridgeHost() == uri.host
        && (uri.pathSegments.size > 0 && uri.pathSegments.get(0) == appConfig.bridgePath())
    }
    /**
     * Expects a JSON object with handler, action, params, callbackId, callbackFunction and
     * msgType. msgType "sync" makes the call synchronous, and anything else, including absence,
     * makes it asynchronous. A known handler whose bridge lacks the action falls through to
     * extraListener.onExtraBridge just like an unknown handler. Any parse or dispatch exception is
     * printed and dropped, so the page gets no reply.
     */
    internal fun handleJsMessage(message: String) {
        try {
            println("~~~~接收~~~ jsBridge message.length = " + message.length)
            val messageObj = JSON.parseObject(message)
            val handlerName = messageObj.getString("handler")
            val action = messageObj.getString("action")
            println("$handlerName~~~~接收~~~$action")
            var params: JSONObject? = null
            // params has its own try, so a value that is not an object leaves params null while
            // the message is still dispatched.
            try {
                params = messageObj.getJSONObject("params")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val callbackId = messageObj.getString("callbackId")
            val callbackFunction = messageObj.getString("callbackFunction")
            val isSync = "sync" == messageObj.getString("msgType")
            // The built-in map is checked before fallbackBridges, so a name registered in both
            // resolves to the built-in bridge.
            val bridge = bridges[handlerName] ?: fallbackBridges[handlerName]
            if (bridge != null && bridge.hasAction(action)) {
                bridge.invokeAction(
                        action,
                        isSync,
                        callbackId,
                        callbackFunction,
                        params,
                        extraListener
                )
            } else {
                extraListener?.let {
                    it.onExtraBridge(handlerName, action, isSync, callbackId, callbackFunction, params)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun handleQueryData(uri: Uri) {
        try {
            // A URI without a data parameter makes !! throw, which is caught here and only
            // printed.
            handleJsMessage(uri.getQueryParameter("data")!!)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    internal fun cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable)
    }

    fun setExtraListener(listener: JsCallback?) {
        extraListener = listener
    }

    fun setPageListener(pageListener: WebViewCallback?) {
        this.pageListener = pageListener
    }


    /**
     * Finishing a page does not stop the timer; that is left to cancelTimeout.
     */
    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        pageListener?.onPageFinished(url)
    }

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // javascript: URL loads are skipped so they do not restart the timer. Removing before
        // posting leaves at most one timeout pending, restarted at 15000 ms for each real page
        // start.
        if (!url.startsWith("javascript")) {
            handler.removeCallbacks(timeoutRunnable)
            handler.postDelayed(timeoutRunnable, timeoutMillis)

            pageListener?.onLoadStart(url)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
        // Only main-frame failures count; a failed image or script leaves hasError unchanged.
        if (request.isForMainFrame) {
            hasError = true
        }
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        // Subresource errors are ignored for favicon.ico, which goes straight to the default
        // handling, and for .jpg, .png and .gif paths. Main-frame errors are ignored only for
        // those three image types. Below Lollipop every HTTP error sets the flag. For example, a
        // 404 on /app/main.js sets hasError, while a 404 on /img/a.png does not.
        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!request.isForMainFrame) {
                if (!request.url.path!!.endsWith("/favicon.ico")) {
                    if (!request.url.path!!.endsWith(".jpg")) {
                        if (!request.url.path!!.endsWith(".png")) {
                            if (!request.url.path!!.endsWith(".gif")) {
                                hasError = true
                            }
                        }
                    }
                } else {
                    //使用default
                    super.onReceivedHttpError(view, request, errorResponse)
                    return
                }
            } else {
                if (!request.url.path!!.endsWith(".jpg")) {
                    if (!request.url.path!!.endsWith(".png")) {
                        if (!request.url.path!!.endsWith(".gif")) {
                            hasError = true
                        }
                    }
                }
            }
        } else {
            hasError = true
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String, failingUrl: String) {
        // From M on, the request-based overload records errors, so this older callback sets the
        // flag only on earlier versions.
        if (SDK_INT < Build.VERSION_CODES.M) {
            hasError = true
        }
        super.onReceivedError(view, errorCode, description, failingUrl)
    }
    companion object {
        /**
         * Filled once, when the class is first used, with the four built-in bridges keyed by the
         * handler names JavaScript sends. fallbackBridges starts empty and is searched second.
         */
        private val bridges = HashMap<String, BaseBridge>()

        private val fallbackBridges : HashMap<String, BaseBridge> = HashMap<String, BaseBridge>()
        init {
            println("初始化bridge~~~~~~")
            bridges["Common"] = CommonBridge
            bridges["FileHandler"] = FileBridge
            bridges["MediaHandler"] = MediaBridge
            bridges["PageHandler"] = PageBridge.instance
        }
    }
}

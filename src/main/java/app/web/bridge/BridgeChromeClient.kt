/*
 * Routes JavaScript messages sent through prompt() to native bridge objects, and handles
 * full-screen video, page titles and progress for a WebView. Page script calls prompt with a JSON
 * message; onJsPrompt checks the page URL with isTrustedPage, looks the handler name up first in
 * bridgeRegistry and then in extraBridgeRegistry, and hands the action's result string back to the
 * script through JsPromptResult. Handlers or actions that no bridge serves fall through to the
 * JsCallback set by setBridgeHandler. Full-screen video needs setFullScreenHost first, and it uses
 * the WebView captured in onProgressChanged, so the page is only hidden once a progress event has
 * fired.
 */
package app.web.bridge

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Environment
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tellatec.common.config.HostConfig
import com.pririvex.web.hybrid.bridge.BaseBridge
import com.pririvex.web.hybrid.bridge.CommonBridge
import com.pririvex.web.hybrid.bridge.FileBridge
import com.pririvex.web.hybrid.bridge.MediaBridge
import com.pririvex.web.hybrid.bridge.PageBridge
import callback.JsCallback
import orientation.OrientationListener
import util.AppContextHolder
import webview.WebViewCallback
import java.io.File

/**
 * Open so subclasses can override more WebChromeClient events; every field is per instance except
 * the two registries, which every instance in the process shares.
 */
open class BridgeChromeClient : WebChromeClient() {

    //通讯桥handler
    private var bridgeHandler: JsCallback? = null

    /**
     * The handler receives calls that no registered bridge serves, and it is also passed to
     * invokeAction of registered bridges; with null, such calls give the page a null result.
     */
    fun setBridgeHandler(bridgeHandler: JsCallback?) {
        this.bridgeHandler = bridgeHandler
    }

    private var webViewCallback: WebViewCallback? = null

    /**
     * Receives progress, title and load-finish events; null leaves them unreported.
     */
    fun setWebViewCallback(webViewCallback: WebViewCallback?) {
        this.webViewCallback = webViewCallback
    }

    // 打开文件选择器的回调
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    // WebView对象
    private var webView: WebView? = null

    //视频全屏播放的视图
    private var customView: View? = null

    /**
     * The parent that the full-screen video view is added to; when it is null, onShowCustomView
     * still hides the WebView but shows no video.
     */
    private var videoContainer: RelativeLayout? = null

    //退出全屏播放的回调
    private var customViewCallback: CustomViewCallback? = null

    private var orientationListener: OrientationListener? = null

    // 全名
    private val photoPath: String

    init {
        photoPath = Environment.getExternalStorageDirectory().toString() + File.separator +
                System.currentTimeMillis() + ".jpg"
    }

    private var activity: FragmentActivity? = null
    private var active = true

    //全屏视频的宿主：切换横竖屏的activity、放视频的布局、横竖屏监听
    fun setFullScreenHost(activity: FragmentActivity?, videoContainer: RelativeLayout?, orientationListener: OrientationListener?) {
        this.activity = activity
        this.videoContainer = videoContainer
        this.orientationListener = orientationListener
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (webViewCallback != null) {
            webViewCallback!!.onProgressChanged(newProgress, view.url)
        }
        // Kept because onShowCustomView and onHideCustomView get no WebView parameter; until the
        // first progress event it is null, and full-screen switching leaves the page as it is.
        webView = view
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        try {
            // Only one custom view at a time: a second request is dismissed at once by telling its
            // caller it is hidden, and the current video stays.
            if (customView != null) {
                callback?.onCustomViewHidden()
                return
            } else {
                customView = view
                // WRAP_CONTENT with CENTER_IN_PARENT centres the video in the container at its own
                // size instead of stretching it.
                val fullParam = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                fullParam.addRule(RelativeLayout.CENTER_IN_PARENT)
                videoContainer?.addView(customView, fullParam)
                customViewCallback = callback
                webView?.visibility = View.GONE
                // 切换横屏
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                // The listener gets false on the switch to landscape and true on the return to
                // portrait in onHideCustomView.
                if (orientationListener != null) {
                    orientationListener!!.onPageOrientationChange(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onHideCustomView() {
        try {
            // The WebView is made visible again even when no custom view is showing, so an extra
            // hide call still leaves the page shown.
            if (webView != null) {
                webView!!.visibility = View.VISIBLE
            }
            if (customView == null) {
                return
            } else {
                //隐藏全屏视图
                if (customView != null) {
                    customView!!.visibility = View.GONE
                }
                //移除视频全屏播放布局
                if (videoContainer != null) {
                    videoContainer!!.removeView(customView)
                }
                //销毁回调
                if (customViewCallback != null) customViewCallback!!.onCustomViewHidden()
                //设置布局为空
                customView = null
                // 切换竖屏
                if (activity != null) {
                    activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                if (orientationListener != null) {
                    orientationListener!!.onPageOrientationChange(true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The base call runs even when a step above threw, because that exception is caught.
        super.onHideCustomView()
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A title equal to the fixed error text or to "404" is not shown; it is reported as a
        // finished load with true and an empty string.
        if ("网页无法打开" == title || "404" == title) {
            // 网页无法打开不显示title
            if (webViewCallback != null) {
                webViewCallback!!.onLoadFinish(true, "")
            }
        } else {
            if (webViewCallback != null) {
                // A null title is replaced by a fixed fallback name.
                webViewCallback!!.onReceiveTitle(if (title == null) "星河课堂" else title)
            }
        }
    }

    override fun onShowFileChooser(
        webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Returning true tells the WebView this client takes over the chooser; the callback is
        // kept in fileChooserCallback.
        this.fileChooserCallback = filePathCallback
        return true
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String,
        message: String,
        defaultValue: String?,
        result: JsPromptResult
    ): Boolean {
        var buffer: String? = null
        // Pages rejected by isTrustedPage get a null result before the message is parsed, so they
        // reach no bridge.
        if (!isTrustedPage(url)) {
            result.confirm(null)
            return true
        }
        try {
            println("~~~~接收~~~ message.length = " + message.length)
            // The message is a JSON object with handler, action, params, callbackId,
            // callbackFunction and msgType; invalid JSON throws, and the outer catch confirms
            // null.
            val bridgeMsg =
                JSON.parseObject(message)
            val handlerName = bridgeMsg.getString("handler")
            val action = bridgeMsg.getString("action")
            println("$handlerName~~~~接收~~~$action")
            var params: JSONObject? = null
            // params is read in its own try, so a params value that isn't a JSON object leaves
            // params null instead of dropping the whole call.
            try {
                params = bridgeMsg.getJSONObject("params")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val callbackId = bridgeMsg.getString("callbackId")
            val callbackFunction = bridgeMsg.getString("callbackFunction")
            // Only msgType "sync" marks the call synchronous; a missing or different value means
            // asynchronous.
            val isSync = "sync" == bridgeMsg.getString("msgType")
            // The built-in registry wins when both registries hold the same name.
            var bridge = bridgeRegistry[handlerName]
            bridge = bridge ?: extraBridgeRegistry[handlerName]
            // Example: handler "FileHandler" with an action that FileBridge's hasAction rejects
            // goes to onExtraBridge; either way, the returned string becomes the value of prompt()
            // in the page.
            buffer = if (bridge != null) {
                if (bridge.hasAction(action)) {
                    bridge.invokeAction(
                        action, isSync, callbackId,
                        callbackFunction, params, bridgeHandler
                    )
                } else {
                    bridgeHandler?.onExtraBridge(
                        handlerName, action, isSync,
                        callbackId, callbackFunction, params
                    )
                }
            } else {
                bridgeHandler?.onExtraBridge(
                    handlerName, action, isSync,
                    callbackId, callbackFunction, params
                )
            }
            // Every path confirms the result exactly once, which completes the page's prompt call.
            result.confirm(buffer)
        } catch (e: Exception) {
            e.printStackTrace()
            result.confirm(null)
        }
        // Always true, so the WebView never shows its own prompt dialog.
        return true
    }

    companion object {
        @JvmField
        var bridgeRegistry =
            HashMap<String, BaseBridge>()

        @JvmField
        var extraBridgeRegistry =
            HashMap<String, BaseBridge>()

        /** 只有本地包页面（assets 或 filesDir 下）和应用自己的网站（https）可以调用通讯桥 */
        @JvmStatic
        fun isTrustedPage(url: String?): Boolean {
            // A null URL, or a file URL without a path, is rejected.
            val uri = Uri.parse(url ?: return false)
            return when (uri.scheme) {
                "file" -> File(uri.path ?: return false).canonicalPath.let {
                    it.startsWith("/android_asset/") ||
                        it.startsWith(AppContextHolder.get().context.filesDir.canonicalPath + File.separator)
                }
                "https" -> uri.host == Uri.parse(HostConfig.hosts.getWebHost()).host
                else -> false
            }
        }

        /**
         * Runs once, when the companion is first used, so the four built-in bridges are registered
         * before any prompt is handled.
         */
        init {
            println("初始化bridge~~~~~~")
            bridgeRegistry["Common"] = CommonBridge //全局调用
            bridgeRegistry["FileHandler"] = FileBridge //文件管理
            bridgeRegistry["MediaHandler"] = MediaBridge //多媒体处理
            bridgeRegistry["PageHandler"] = PageBridge.instance //页面管理
        }
    }
}

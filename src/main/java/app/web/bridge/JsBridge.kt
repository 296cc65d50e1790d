/*
 * Sets up a WebView for the bridge and carries native results back to page script. The constructor
 * installs the given WebViewClient and BridgeChromeClient, removes several built-in JavaScript
 * interfaces, applies WebSettings and appends the package name and version to the user agent.
 * Native code answers a bridge call through evaluateJs, which checks the callback name, escapes
 * the text and runs callbackFunction(url, callbackId, buffer) in the page. setBridgeHandler and
 * setWebViewCallback pass listeners on to both clients, and release stops the WebViewClient
 * timeout.
 */
package app.web.bridge

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import com.tellatec.common.config.ConfigSwitches
import util.AppUtils
import app.device.DeviceInfo
import util.ScreenUtil
import callback.JsCallback
import webview.WebViewCallback

/**
 * chromeClient may be null; the WebView then uses its default chrome handling, and the listener
 * setters reach only webViewClient.
 */
class JsBridge(
    private val webView: WebView,
    private val webViewClient: BridgeWebViewClient,
    private val chromeClient: BridgeChromeClient?
) {
    //需要同步到WebView的Cookie
    private val cookieNames = ArrayList<String>()
    private val javascriptPrefix = "javascript:"
    /**
     * Accepts dotted names such as app.bridge.onResult, made of letters, digits, _ and $ with no
     * leading digit; anything else, such as "alert(1)//", is refused, so the name can only select
     * a function and can't add code.
     */
    private val callbackNamePattern =
        Regex("^[\\p{L}_$][\\p{L}\\p{N}_$]*(\\.[\\p{L}_$][\\p{L}\\p{N}_$]*)*$")
    fun getWebView(): WebView {
        return webView
    }

    fun loadUrl(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        // javascript: URLs run inside the current page, so cookies are synced only for real page
        // loads.
        if (!url.startsWith(javascriptPrefix)) {
            ConfigSwitches.isDebug()
            syncCookies(webView.context, url, cookieNames)
        }
        println("~~~加载新地址~~$url")
        webView.loadUrl(url)
    }

    init {
        webView.webViewClient = webViewClient
        webView.webChromeClient = chromeClient
        webView.isVerticalScrollBarEnabled = false // 取消垂直滚动条
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        webView.setLayerType(View.LAYER_TYPE_NONE, null)
        // Software rendering is forced only for the two device names checked here; other devices
        // keep no special layer.
        if (DeviceInfo.getDeviceName()
                .equals("Xiaomi_MI PAD", ignoreCase = true) || DeviceInfo.getDeviceName()
                .equals("MI PAD", ignoreCase = true)
        ) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        webView.requestFocus()
        webView.requestFocusFromTouch()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (ConfigSwitches.isDebug()) {
                // Remote debugging of page content is turned on only in debug configuration.
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }

        // Removes interface names that some platform versions register on their own, so page
        // script cannot reach objects under those names.
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")

        val settings = webView.settings
        try {
            settings.javaScriptEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page may not load http subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        }
        //支持文件访问
        settings.setAllowFileAccess(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File URLs may still be loaded, but script in a file page can't read other file URLs
            // or other origins.
            settings.setAllowFileAccessFromFileURLs(false)
            settings.setAllowUniversalAccessFromFileURLs(false)
        }
        settings.setMediaPlaybackRequiresUserGesture(false)
        settings.setSavePassword(false)
        settings.setBuiltInZoomControls(false)
        settings.setAllowContentAccess(true)
        settings.setDomStorageEnabled(true)
        settings.setDatabaseEnabled(true) //开启数据库存储权限
        //设置加载进来的页面自适应手机屏幕
        settings.setLoadWithOverviewMode(true)
        settings.setSupportZoom(false) // false则不可缩放，将缩放按钮隐藏
        settings.setUseWideViewPort(true)
        settings.setTextZoom(100)
        // LOAD_NO_CACHE sends every load to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        setUserAgent()
    }

    fun release() {
        webViewClient.cancelTimeout()
    }

    fun evaluateJs(
        url: String?, callbackId: String?,
        callbackFunction: String?, buffer: String?, callback: ValueCallback<String?>?
    ) {
        // Without a callback name there is nothing to call in the page, so nothing is sent.
        if (TextUtils.isEmpty(callbackFunction)) {
            return
        }
        if (!callbackNamePattern.matches(callbackFunction!!)) {
            return
        }
        // The buffer is escaped here and buildScript leaves its last argument as it is, so it is
        // escaped exactly once; url and callbackId are escaped inside buildScript.
        var escapedBuffer: String? = null
        if (buffer != null) {
            escapedBuffer = escapeJs(buffer)
        }
        // callbackFunction 函数， 参数 url, callbackId, buffer
        try {
            val script = buildScript(url, callbackId, callbackFunction, escapedBuffer)
            println("~~~~~~evaluateJavascript~~~$script")
            // Levels above KITKAT_WATCH use evaluateJavascript, which can return a value to
            // callback; lower levels run the javascript: URL, and callback is never called.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                webView.evaluateJavascript(script, callback)
            } else {
                webView.loadUrl(script)
            }
        } catch (e: Throwable) {
            // On any failure the script is rebuilt with the escaped buffer also URI-encoded and
            // run through loadUrl.
            webView.loadUrl(buildScript(url, callbackId, callbackFunction, Uri.encode(escapedBuffer)))
        }
    }

    fun buildScript(url: String?, callbackId: String?, callbackFunction: String?, param: String?): String {
        // Example: function cb, url null, callbackId "7" and param "ok" give
        // javascript:cb('null','7','ok'); because toString() turns a null url or id into the text
        // null.
        return javascriptPrefix + callbackFunction + "('" + escapeJs(url.toString()) + "','" + escapeJs(callbackId.toString()) + "','"+param+"');"
    }

    // 转义后可放入JS单引号字符串
    fun escapeJs(param: String): String {
        // Backslashes are doubled first, so the backslashes added by later steps are not doubled
        // again. Example: it's becomes it\'s and a line break becomes \n; empty input returns an
        // empty string.
        return if (TextUtils.isEmpty(param)) {
            ""
        } else param.replace(
            "\\",
            "\\\\"
        ).replace(
            "\"",
            "\\\""
        ).replace(
            "'",
            "\\'"
        ).replace(
            "\n",
            "\\n"
        ).replace(
            "\r",
            "\\r"
        ).replace(
            "\u2028",
            "\\u2028"
        ).replace(
            "\u2029",
            "\\u2029"
        )
    }

    fun setBridgeHandler(bridgeHandler: JsCallback?) {
        if (chromeClient != null) {
            chromeClient.setBridgeHandler(bridgeHandler)
        }
        // The handler reaches both clients: the chrome client for prompt calls and the
        // WebViewClient through setExtraListener.
        webViewClient.setExtraListener(bridgeHandler)
    }

    fun setWebViewCallback(callback: WebViewCallback?) {
        if (chromeClient != null) {
            chromeClient.setWebViewCallback(callback)
        }
        webViewClient.setPageListener(callback)
    }

    fun setUserAgent() {
        val packageName = webView.context.packageName
        if (packageName != null) {
            if (packageName.length > 0) {
                val settings = webView.settings
                val userAgentOld = settings.userAgentString
                ScreenUtil.getScreenWidth()
                ScreenUtil.getScreenHeight()
                val version = AppUtils.getVersionName()
                try {
                    //不需要重复添加附加信息
                    if (userAgentOld == null || !userAgentOld.contains(packageName)) {
                        settings.setUserAgentString((userAgentOld + " "
                                    + packageName + "/" + version
                                    + " hybrid/1.0.0"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 同步Cookie到WebView中
     */
    fun syncCookies(context: Context?, url: String?, cookies: List<String>?) {
        // A null or empty list returns before CookieManager is touched.
        if (cookies == null || cookies.size <= 0) {
            return
        }
        // Below LOLLIPOP, cookies go through CookieSyncManager, which must be created before use
        // and synced afterwards; from LOLLIPOP on, flush writes them to storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context)
        }
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        for (cookie in cookies) {
            // Each entry is one cookie string set for url, so url decides which site it applies
            // to.
            cookieManager.setCookie(url, cookie)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync()
        } else {
            CookieManager.getInstance().flush()
        }
    }
}

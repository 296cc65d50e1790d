/*
 * Hosts a verification web page and passes the code it returns back to native code. Settings are
 * applied in init; loadVerificationPage must then be called to register the bridge and client
 * before the page loads with the default code as appid. The page's script calls jsBridge.getData,
 * which forwards the value to the listener set at that moment.
 */
package com.tellatec.passservice.login.ui.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.Keep
import com.tellatec.passservice.login.LoginManager

class CSPWebView : WebView {
    val baseUrl = "https://h5.example/jw-bookqrcode/verificationcode"


    interface CSPClickListener {
        fun onResult(result: String)
    }

    var listener: CSPClickListener? = null

    init {
        initWebSettings()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    fun initWebSettings() {
        settings.apply {
            // 是否使用宽视口
            useWideViewPort = false
            // 是否自动缩放
            loadWithOverviewMode = true

            // 设置 WebView 是否允许执行 JavaScript 脚本。默认false，不允许。
            javaScriptEnabled = true

            // 设置网页缓存模式
            cacheMode = WebSettings.LOAD_NO_CACHE

        }
    }

    fun loadVerificationPage() {
        // Registered before loadUrl so the interface exists when the page's script runs.
        addJavascriptInterface(JsBridge(), "jsBridge")
        initWebViewClient()
        loadUrl("$baseUrl?appid=${LoginManager.defaultCode}")
    }

    fun initWebViewClient() {
        webViewClient = CSPWebViewClient()
    }



    fun setOnCSPClick(cspClickListener: CSPClickListener?) {
        listener = cspClickListener
    }

    // Receives the verification result from the page's JavaScript
    @Keep
    inner class JsBridge : Object() {

        @Keep
        @JavascriptInterface
        fun getData(code: String?) {
            val result = code!!
            // JavascriptInterface methods run on a WebView background thread, not the UI thread;
            // with no listener set the result is dropped.
            listener?.onResult(result)
        }
    }
}

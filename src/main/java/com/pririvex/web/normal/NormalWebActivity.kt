/*
 * An activity, reached by route, that shows a plain web page. initView injects url and title from
 * the route, then builds the WebView in code, wraps the refresh container in a StateLayout with a
 * retry action, installs WebStateClient and loads the url. Back first walks the page history, and
 * onDestroy empties, detaches and destroys the WebView.
 */
package com.pririvex.web.normal

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pririvex.web.R
import com.pririvex.web.databinding.LayoutWebBinding

import component.base.ui.BaseActivity
import component.ui.view.StateLayout

import router.ARouterHelper
import util.NetworkUtils
import util.ToastUtil

@Route(path = "/web/normal")
class NormalWebActivity : BaseActivity() {
    private lateinit var binding: LayoutWebBinding
    private lateinit var webView: WebView
    private lateinit var mStateLayout: StateLayout
    /**
     * The lambda reads webView only when it is called, which comes after initWebView has assigned
     * it. A null url makes the retry do nothing.
     */
    var retry: (View) -> Unit = {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showRes(R.string.network_error_tips)
        } else {
            url?.let { webView.loadUrl(it) }
        }
    }
    var loginGuide: (View) -> Unit = {
    }

    @Autowired(name = "url")
    @JvmField
    var url: String? = null

    @Autowired(name = "title")
    @JvmField
    var title: String? = null

    private fun initClickEvent() {
        binding.chvHeader.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initData() {
        initWebView()
        binding.refreshContainer.addTargetView(webView)
        // Refresh and load-more are both off, so pull gestures on the container trigger nothing.
        binding.refreshContainer.enableRefresh(false)
        binding.refreshContainer.enableLoadMore(false)
        binding.refreshContainer.setOnRefreshListener(null)
        url?.let { webView.loadUrl(it) }
    }

    private fun initWebClient() {
        val header = binding.chvHeader
        webView.webViewClient = WebStateClient(mStateLayout, header)
    }

    private fun initWebSetting() {
        val webSettings = webView.settings
        // Only enabling JavaScript is guarded, and the remaining settings still apply if it
        // throws.
        try {
            webSettings.javaScriptEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure content, a setting that
            // exists only from Lollipop on.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webSettings.apply {
            allowContentAccess = true
            domStorageEnabled = true
            databaseEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            // Every load goes to the network and ignores the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
    }

    private fun initWebView() {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        webView = WebView(this).apply {
            this.layoutParams = params
        }
        mStateLayout = StateLayout(this).config(retry = retry, loginGuide = loginGuide).wrap(binding.refreshContainer)
        initWebClient()
        initWebSetting()
    }

    override fun getLayout(): Any {
        // initView reads binding, so it relies on this method having run first.
        binding = LayoutWebBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // Injection must come before initData so that url is set when the page loads.
        ARouterHelper.getInstance().inject(this)
        binding.chvHeader.layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
        initData()
        initClickEvent()
    }

    override fun onBackPressed() {
        // Each back press steps back one page until no history is left, and then it closes the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The page is emptied and the WebView is removed from its parent before destroy, and the
        // superclass call comes last.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView.clearHistory()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }

}

/*
 * Hosts a WebView inside a fragment and drives it through a JsBridge built with a
 * HybridWebViewClient and a BridgeChromeClient. getLayout inflates the binding, then initViews
 * pads the container, builds the web view and bridge, registers for three dispatcher event types,
 * wraps the web view in a StateLayout and loads url. Bridge callbacks move the StateLayout between
 * loading and content. isShowContent makes the progress handler act once per load, and reload or
 * the retry handler clear it before loading url again. onDestroy unregisters the same event types
 * and destroys the web view.
 */
package com.pririvex.web.fragment

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import app.web.bridge.BridgeChromeClient
import app.web.bridge.JsBridge
import com.pririvex.web.R
import com.pririvex.web.databinding.LayoutWebFragmentDiacrisisBinding
import com.pririvex.web.hybrid.HybridWebViewClient
import com.pririvex.web.hybrid.view.WebViewOnScrollChanged
import component.base.ui.BaseFragment
import component.event.EventDispatcher
import component.ui.view.StateLayout
import router.ARouterHelper
import util.NetworkUtils
import util.ToastUtil
import util.DensityUtil
import event.EventListener
import event.EventMessage
import webview.WebViewCallback
import swipe.RefreshListener

/**
 * Subclasses supply url, which every load and reload uses, and titleText. initWebView runs inside
 * initViews, so jsBridge and webView are set only from there on.
 */
abstract class BaseWebFragment : BaseFragment(), WebViewCallback, EventListener, RefreshListener {
    lateinit var jsBridge: JsBridge
    private lateinit var mStateLayout: StateLayout
    private var isShowContent = false
    lateinit var webView: WebView
    private lateinit var binding: LayoutWebFragmentDiacrisisBinding
    private var mWebNeedRefresh = false
    /**
     * binding must already be inflated by getLayout, because binding.container is handed to the
     * chrome client through setFullScreenHost.
     */
    private fun initWebView() {
        webView = WebViewOnScrollChanged(activity as Context)
        jsBridge = JsBridge(webView, HybridWebViewClient(), BridgeChromeClient().apply { setFullScreenHost(activity, binding.container, null) })
        jsBridge.setWebViewCallback(this)
        jsBridge.getWebView().layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // The hook runs after the bridge and layout params are set, so overrides can use jsBridge
        // and webView.
        afterWebView()
    }

    open fun afterWebView() {}
    abstract val url: String
    abstract val titleText: String
    /**
     * binding is assigned only here, so getLayout has to run before initViews, which reads
     * binding.container.
     */
    override fun getLayout(): Any {
        binding = LayoutWebFragmentDiacrisisBinding.inflate(layoutInflater)
        return binding.root
    }

    fun initData() {
        jsBridge.loadUrl(url)
    }

    override fun initViews(view: View) {
        ARouterHelper.getInstance().inject(this)
        binding.container.setFitsSystemWindows(false)
        // The top padding is 42 dp plus the status bar height. For example, at density 2 that is
        // 84 px plus a 48 px status bar, giving 132 px above the web view.
        binding.container.setPadding(
            0,
            DensityUtil.dp2px(42f) + getStatusBarHeight(),
            0,
            0
        )
        // Must come before addView, the StateLayout attach and initData, which all read the
        // lateinit webView or jsBridge.
        initWebView()
        binding.container.addView(webView)
        // reload / page events this page listens to
        EventDispatcher.getInstance()
            .register(5242881, this)
        EventDispatcher.getInstance().register(2097153, this)
        EventDispatcher.getInstance().register(2097154, this)
        // retry and loginGuide are passed by their current values here, so assigning new lambdas
        // to them after initViews does not reach this StateLayout.
        mStateLayout = StateLayout(activity as Context).config(retry = retry, loginGuide = loginGuide)
            .wrap(webView)
        initData()
    }

    override fun onDestroy() {
        // These are the same three types registered in initViews, so the dispatcher keeps no
        // reference to this fragment.
        EventDispatcher.getInstance().unregister(5242881, this)
        EventDispatcher.getInstance().unregister(2097153, this)
        EventDispatcher.getInstance().unregister(2097154, this)
        webView.destroy()
        super.onDestroy()
    }

    /**
     * With no network the handler only shows a toast. Otherwise it restarts the load of url.
     */
    var retry: (View) -> Unit = {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.show(R.string.network_error_tips)
        } else {
            reload()
        }
    }
    var loginGuide: (View) -> Unit = { }
    override fun onEvent(event: EventMessage?) {
        // A null event has a null type and falls to else, as do unregistered types, so neither
        // does anything.
        when (event?.type) {
            5242881 -> {
                reload()
            }
            2097153 -> {
                reload()
            }
            2097154 -> {
                try {
                    val url = event?.data
                    if (url == this.url) return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
            }
        }
    }

    /**
     * With no network the content is shown whether or not the load succeeded. A failed load with a
     * network only releases the bridge.
     */
    override fun onLoadFinish(success: Boolean, errorReason: String?) {
        if (!NetworkUtils.isNetworkAvailable()) {
            isShowContent = true
            mStateLayout.showContent()
            return
        }
        if (success) {
            isShowContent = true
            mStateLayout.showContent()
        } else {
            jsBridge.release()
        }
    }

    override fun onLoadStart(url: String?) {
        mStateLayout.showLoading()
    }

    override fun onPageFinished(url: String) {}
    /**
     * Example: progress 91 with the flag false sets the flag and then either hides loading and
     * releases the bridge, or shows content if offline. A later 100 is skipped because the flag is
     * already true.
     */
    override fun onProgressChanged(newProgress: Int, url: String?) {
        if (newProgress > 90 && !isShowContent) {
            isShowContent = true
            if (NetworkUtils.isNetworkAvailable()) {
                mStateLayout.hideLoading()
                jsBridge.release()
            } else {
                mStateLayout.showContent()
            }
        }
    }

    override fun onReceiveTitle(title: String) {}
    /**
     * Clearing the flag lets the next progress above 90 act again.
     */
    override fun onRefresh() {
        isShowContent = false
    }

    /**
     * Setting the flag here also keeps any later progress update from changing the StateLayout for
     * this load.
     */
    override fun onTimeOut() {
        isShowContent = true
        mStateLayout.showContent()
    }

    /**
     * This repeats a fresh load: the flag is cleared, loading is shown, and url goes through the
     * bridge.
     */
    fun reload() {
        isShowContent = false
        mStateLayout.showLoading()
        jsBridge.loadUrl(url)
    }
}

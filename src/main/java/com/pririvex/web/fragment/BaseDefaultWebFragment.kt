/*
 * Hosts a web page inside a fragment. A JsBridge-wrapped, scroll-aware WebView is placed in the
 * binding's container and wrapped by a StateLayout that switches between loading, content and
 * error views. Subclasses supply the URL and title, and can hook in through afterWebView. Loading
 * callbacks from the bridge drive the StateLayout, and the isShowContent flag keeps progress
 * reports from changing the state more than once per load. Three dispatcher event types are
 * registered in initViews and unregistered in onDestroy, and getLayout must run before initViews
 * because binding is first set there.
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
import event.EventListener
import event.EventMessage
import swipe.RefreshListener
import router.ARouterHelper
import util.NetworkUtils
import util.ToastUtil
import webview.WebViewCallback

abstract class BaseDefaultWebFragment : BaseFragment(), WebViewCallback, EventListener,RefreshListener {

    private lateinit var binding: LayoutWebFragmentDiacrisisBinding

    abstract fun getUrl(): String

    abstract fun getTitleText(): String
    lateinit var jsBridge: JsBridge
    lateinit var webView: WebView
    /**
     * Used as the error view's retry action: when offline it only shows a toast, otherwise it
     * reloads the page.
     */
    var retry: ((view: View) -> Unit) = {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showToastRes(R.string.network_error_tips)
        } else {
            reload()
        }
    }

    /**
     * Empty by default; StateLayout.config captures this value during initViews, so a subclass
     * must replace it before then.
     */
    var loginGuide: ((view: View) -> Unit) = {
    }

    /**
     * Set once the StateLayout has been moved out of loading, so later progress reports are
     * ignored; reload and onRefresh clear it.
     */
    private var isShowContent = false

    private var mWebNeedRefresh = false

    private lateinit var mStateLayout: StateLayout

    /**
     * Needs binding, because the chrome client's full-screen host is binding.container;
     * afterWebView runs last so overrides see a ready jsBridge and webView.
     */
    private fun initWebView() {
        webView = WebViewOnScrollChanged(activity as Context)
        jsBridge = JsBridge(webView, HybridWebViewClient(), BridgeChromeClient().apply { setFullScreenHost(activity, binding.container, null) })
        jsBridge.setWebViewCallback(this)

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        jsBridge.getWebView().layoutParams = params
        afterWebView()
    }

    open fun afterWebView() {
    }

    override fun getLayout(): Any {
        binding = LayoutWebFragmentDiacrisisBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The StateLayout is built before initData because the load callbacks call mStateLayout, which
     * would otherwise be uninitialised.
     */
    override fun initViews(view: View) {
        ARouterHelper.getInstance().inject(this)
        binding.container.fitsSystemWindows = false
        initWebView()
        binding.container.addView(webView)
        EventDispatcher.getInstance().register(5242881, this)
        EventDispatcher.getInstance().register(2097153, this)
        EventDispatcher.getInstance().register(2097154, this)
        mStateLayout = StateLayout(activity as Context)
            .config(retry = retry, loginGuide = loginGuide)
            .wrap(webView)
        initData()
    }

    /**
     * The same three event types are unregistered before the WebView is destroyed, so a late event
     * cannot trigger a reload on it.
     */
    override fun onDestroy() {
        EventDispatcher.getInstance().unregister(5242881, this)
        EventDispatcher.getInstance().unregister(2097153, this)
        EventDispatcher.getInstance().unregister(2097154, this)
        webView.destroy()
        super.onDestroy()
    }

    /**
     * Types 5242881 and 2097153 both reload the page.
     */
    override fun onEvent(event: EventMessage?) {
        when (event?.type) {
            5242881 -> {
                reload()
            }

            2097153 -> {
                reload()
            }

            2097154 -> {
                try {
                    getUrl() == event?.data
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onReceiveTitle(title: String) {
    }

    /**
     * The first report above 90 (for example 91) sets the flag: content is shown and the bridge
     * released when online, and an error is shown when offline. Later reports are ignored until
     * the flag is cleared.
     */
    override fun onProgressChanged(progress: Int, url: String?) {
        if (progress > 90) {
            if (!isShowContent) {
                isShowContent = true
                if (NetworkUtils.isNetworkAvailable()) {
                    mStateLayout.showContent()
                    jsBridge.release()
                } else {
                    mStateLayout.showError()
                }
            }
        }
    }

    override fun onLoadStart(url: String?) {
        mStateLayout.showLoading()
    }

    override fun onPageFinished(url: String) {

    }

    /**
     * Being offline overrides the success flag. On failure while online, only the bridge is
     * released and the current view is left unchanged.
     */
    override fun onLoadFinish(success: Boolean, errorReason: String?) {
        if (!NetworkUtils.isNetworkAvailable()) {
            isShowContent = true
            mStateLayout.showError()
            return
        }
        if (success) {
            isShowContent = true
            mStateLayout.showContent()
        } else {
            jsBridge.release()
        }
    }

    /**
     * Setting the flag stops a later progress report from replacing the error view with content.
     */
    override fun onTimeOut() {
        isShowContent = true
        mStateLayout.showError()
    }

    /**
     * Only clears the flag, so the next progress report above 90 can switch the state again.
     */
    override fun onRefresh() {
        isShowContent = false
    }

    fun reload() {
        isShowContent = false
        mStateLayout.showLoading()
        jsBridge.loadUrl(getUrl())
    }

    /**
     * Sets no loading state itself; onLoadStart shows the loading view once the bridge starts
     * loading.
     */
    fun initData() {
        jsBridge.loadUrl(getUrl())
    }

}

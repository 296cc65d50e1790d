/*
 * Activity version of the web host: it loads url through a JsBridge into a WebViewOnScrollChanged
 * placed inside a SwipeRefreshContainer, with refresh and load-more turned off. initView runs
 * injection, header setup, initWebView, container setup, registration for three event types and
 * then initData in that order, because the later steps read the lateinit webView and jsBridge.
 * Bridge callbacks drive an optional StateLayout. Every use of it is null-checked, since nothing
 * here assigns it, and isShowContent limits the progress handler to one action per load. Back
 * presses step through web history first, and one event type finishes the activity when its data
 * differs from url.
 */
package com.pririvex.web.hybrid

import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.widget.FrameLayout
import app.web.bridge.BridgeChromeClient
import app.web.bridge.JsBridge
import com.pririvex.web.R
import com.pririvex.web.databinding.LayoutWebBinding
import com.pririvex.web.hybrid.view.WebViewOnScrollChanged
import component.base.ui.BaseActivity
import component.event.EventDispatcher
import component.ui.CommonHeaderView
import component.ui.swiperefresh.SwipeRefreshContainer
import component.ui.view.StateLayout
import router.ARouterHelper
import util.NetworkUtils
import util.ScreenUtil
import util.ToastUtil
import event.EventListener
import event.EventMessage
import webview.WebViewCallback
import swipe.RefreshListener
import orientation.OrientationListener

abstract class BaseWebActivity : BaseActivity(), WebViewCallback, EventListener, RefreshListener {
    lateinit var jsBridge: JsBridge
    lateinit var webView: WebViewOnScrollChanged
    private var mStateLayout: StateLayout? = null
    private var isShowContent = false
    lateinit var mHeaderView: CommonHeaderView
    lateinit var binding: LayoutWebBinding
    private lateinit var mSwipeRefreshContainer: SwipeRefreshContainer
    private var mWebNeedRefresh = false
    private var mIsPageCovered = false
    var chromeClient: BridgeChromeClient? = null
    var filePathCallback: ValueCallback<Array<Uri?>?>? = null

    open fun afterWebView() {}
    /**
     * binding must be inflated first, since binding.root goes to the chrome client. The activity
     * is passed as orientation listener only if it implements OrientationListener; otherwise null
     * is passed.
     */
    fun initWebView() {
        webView = WebViewOnScrollChanged(this)
        // The chrome client is kept in chromeClient so subclasses can reach the instance
        // the bridge uses.
        run {
            chromeClient = BridgeChromeClient()
            chromeClient!!.setFullScreenHost(this, binding.root, this as? OrientationListener)
            jsBridge = JsBridge(webView, HybridWebViewClient(), chromeClient)
        }
        jsBridge.setWebViewCallback(this)
        jsBridge.getWebView().layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        afterWebView()
    }

    abstract val url: String
    abstract val titleText: String
    override fun getLayout(): Any {
        binding = LayoutWebBinding.inflate(layoutInflater)
        return binding.root
    }

    fun initData() {
        jsBridge.loadUrl(url)
    }

    override fun initView() {
        ARouterHelper.getInstance().inject(this)
        mSwipeRefreshContainer = binding.refreshContainer
        val layoutParams = mSwipeRefreshContainer.layoutParams
        // The height is written into the container's existing layoutParams object, making it as
        // tall as the screen before the web view is added.
        layoutParams.height = ScreenUtil.getScreenHeight()
        mHeaderView = binding.chvHeader
        // The header's back button goes through onBackPressed, so it also steps back through web
        // history before closing.
        mHeaderView.backView.setOnClickListener { v: View -> onBackPressed() }

        initWebView()
        mSwipeRefreshContainer.addTargetView(webView)
        // Refresh and load more are off, but this activity is still set as the refresh listener,
        // so onRefresh clears isShowContent if a refresh does fire.
        mSwipeRefreshContainer.enableRefresh(false)
        mSwipeRefreshContainer.enableLoadMore(false)
        mSwipeRefreshContainer.setOnRefreshListener(this)
        // reload / page events this page listens to
        EventDispatcher.getInstance()
            .register(5242881, this)
        EventDispatcher.getInstance().register(2097153, this)
        EventDispatcher.getInstance().register(2097154, this)
        initData()
    }

    override fun onBackPressed() {
        // With history the web view goes back one page. Only when it has none does the activity
        // handle back itself.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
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

    override fun onDestroy() {
        // These match the three registrations in initView, so the dispatcher keeps no reference to
        // a destroyed activity.
        EventDispatcher.getInstance().unregister(5242881, this)
        EventDispatcher.getInstance().unregister(2097153, this)
        EventDispatcher.getInstance().unregister(2097154, this)
        webView.destroy()
        super.onDestroy()
    }

    override fun onEvent(event: EventMessage?) {
        when (event?.type) {
            5242881 -> {
                reload()
            }
            2097153 -> {
                reload()
            }
            2097154 -> {
                // Data equal to url keeps the activity open. Any other value, including null,
                // finishes it. An exception here is printed and swallowed.
                try {
                    val url = event?.data
                    if (url == this.url) return
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Offline, content is shown even for a failed load. Online, success shows content and failure
     * only releases the bridge.
     */
    override fun onLoadFinish(success: Boolean, errorReason: String?) {
        if (!NetworkUtils.isNetworkAvailable()) {
            isShowContent = true
            if (mStateLayout != null) {
                mStateLayout!!.showContent()
            }
            return
        }
        if (success) {
            isShowContent = true
            if (mStateLayout != null) {
                mStateLayout!!.showContent()
            }
        } else {
            jsBridge.release()
        }
    }

    override fun onLoadStart(url: String?) {
        if (mStateLayout != null) {
            mStateLayout!!.showLoading()
        }
    }

    override fun onPageFinished(url: String) {
    }

    /**
     * Example: progress 91 with the flag false sets the flag and either hides loading and releases
     * the bridge, or shows content if offline. Progress 95 or 100 later does nothing until reload
     * or onRefresh clears the flag.
     */
    override fun onProgressChanged(newProgress: Int, url: String?) {
        if (newProgress > 90 && !isShowContent) {
            isShowContent = true
            if (NetworkUtils.isNetworkAvailable()) {
                if (mStateLayout != null) {
                    mStateLayout!!.hideLoading()
                }
                jsBridge.release()
            } else {
                if (mStateLayout != null) {
                    mStateLayout!!.showContent()
                }
            }
        }
    }

    override fun onReceiveTitle(title: String) {
        // The title goes to the header only when the current URL does not contain it. For example,
        // a title that is just the page's host name is not shown.
        if (!webView.url!!.contains(title)) {
            mHeaderView.titleView.setText(title)
        }
    }

    override fun onRefresh() {
        isShowContent = false
    }

    public override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        mIsPageCovered = true
    }

    /**
     * Setting the flag keeps later progress updates for this load from changing the StateLayout.
     */
    override fun onTimeOut() {
        isShowContent = true
        if (mStateLayout != null) {
            mStateLayout!!.showContent()
        }
    }

    fun reload() {
        // This repeats a fresh load: the flag is cleared, loading is shown if a StateLayout
        // exists, and url goes through the bridge.
        isShowContent = false
        if (mStateLayout != null) {
            mStateLayout!!.showLoading()
        }
        jsBridge.loadUrl(url)
    }
}

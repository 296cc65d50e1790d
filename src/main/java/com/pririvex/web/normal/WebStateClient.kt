/*
 * Drives a StateLayout through loading, content and error states as a WebView loads a page, and
 * copies the page title into the optional header. onPageStarted clears hasError, arms a timeout
 * message and shows loading. The error callbacks only set hasError. onPageFinished cancels the
 * timeout and shows either error or content. If the timeout message fires before the page
 * finishes, the error state is shown. URLs starting with "javascript" are skipped in start and
 * finish, so script loads leave the state alone.
 */
package com.pririvex.web.normal

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import component.ui.CommonHeaderView
import component.ui.view.StateLayout
import util.NetworkUtils

class WebStateClient(private val stateLayout: StateLayout, private val headerView: CommonHeaderView?) : WebViewClient() {
    private var hasError = false
    /**
     * Read on each onPageStarted, so a new value only affects the next load.
     */
    var timeoutMillis: Long = 15 * 1000 // 15 秒超时后提示超时

    /**
     * A message with what == 1 is the timeout sent by onPageStarted. Any other what value is
     * ignored.
     */
    private val timeoutHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                stateLayout.showError()
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        if (url.startsWith("javascript")) {
            return
        }

        // Removing the pending timeout first stops it from replacing the state chosen below with
        // the error view later.
        timeoutHandler.removeCallbacksAndMessages(null)
        // Being offline shows the error view whatever hasError says. The title is then left
        // unchanged.
        if (!NetworkUtils.isConnected()) {
            stateLayout.showError()
            return
        }
        if (hasError) {
            stateLayout.showError()
        } else {
            stateLayout.showContent()
        }
        // The title is copied only for a successful load with a non-empty title. It is skipped
        // when headerView or its titleView is null.
        if (view != null && !TextUtils.isEmpty(view.title) && !hasError) {
            val tvTitle = headerView?.titleView
            if (tvTitle != null) {
                tvTitle.text = view.title
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String, bitmap: Bitmap?) {
        super.onPageStarted(view, url, bitmap)
        if (url.startsWith("javascript")) {
            return
        }
        // Reset for each navigation so an error from the previous page doesn't carry over.
        hasError = false
        // Only the latest load's timer may fire. Example: with the default timeout, a second start
        // 5 s after the first shows the error at 20 s, not at 15 s.
        timeoutHandler.removeCallbacksAndMessages(null)
        val msg = Message.obtain()
        msg.what = 1
        timeoutHandler.sendMessageDelayed(msg, timeoutMillis)
        stateLayout.showLoading()
    }

    /**
     * Only main-frame failures mark the page as failed, so a broken iframe or script still leaves
     * the content view.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError?) {
        if (request.isForMainFrame) {
            hasError = true
        }
        super.onReceivedError(view, request, error)
    }

    /**
     * A missing favicon on a subresource is ignored, and so is any .jpg, .png or .gif path. Any
     * other HTTP error marks the page as failed. Example: a 404 on /js/app.js shows the error
     * view, while a 404 on /img/a.png keeps the content.
     */
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest, errorResponse: WebResourceResponse?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!request.isForMainFrame && request.url.path!!.endsWith("/favicon.ico")) {
                super.onReceivedHttpError(view, request, errorResponse)
                return
            }
            if (!request.url.path!!.endsWith(".jpg") && !request.url.path!!.endsWith(".png") && !request.url.path!!.endsWith(".gif")) {
                hasError = true
            }
        } else {
            hasError = true
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }

    /**
     * Returning true stops the WebView from handling the navigation itself. The URL is loaded
     * again in this same view, so every link passes through onPageStarted. A null or empty URL
     * loads nothing and is still cancelled.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (!TextUtils.isEmpty(url)) {
            view.loadUrl(url!!)
        }
        return true
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // Limited to devices below M. From M on, the request-based overload decides whether the
        // page failed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasError = true
        }
        super.onReceivedError(view, errorCode, description, failingUrl)
    }
}

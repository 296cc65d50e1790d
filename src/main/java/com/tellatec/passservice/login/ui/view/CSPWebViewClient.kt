/*
 * Returning false lets the WebView load every navigated URL itself.
 */
package com.tellatec.passservice.login.ui.view

import android.webkit.WebView
import android.webkit.WebViewClient

class CSPWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return false
    }

}

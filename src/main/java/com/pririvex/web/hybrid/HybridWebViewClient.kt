/*
 * Navigation handler for a bridge-enabled WebView. At construction it copies the shared base URL
 * and appends host values read from preferences to the shared URL list. On every navigation it
 * passes http(s) URLs to the superclass, dispatches bridge URIs that come from trusted pages, and
 * reports the navigation as handled.
 */
package com.pririvex.web.hybrid

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.net.URL
import util.PrefsHelper
import app.web.bridge.BridgeChromeClient
import app.web.bridge.BridgeWebViewClient

/**
 * 自定义WebViewClient
 */
class HybridWebViewClient : BridgeWebViewClient() {
    /**
     * The same list instance as HybridConfig.urlList, so values added in init show up through the
     * config object and build up with each new client.
     */
    val urlList: ArrayList<String?> = HybridConfig.urlList
    val baseUrl: String?

    init {
        baseUrl = HybridConfig.baseUrl
        try {
            val hostPair = HybridConfig.hostPair
            val group = hostPair?.first
            val hosts = hostPair?.second
            if (group != null && hosts != null) {
                // The second value of the pair is a semicolon-separated key list, and the first
                // names the preference group. For example, "a;b" reads keys a and b and appends
                // both values.
                for (host in hosts.split(";")) {
                    val value = PrefsHelper.getPrefs(group).getString(host)
                    urlList.add(value)
                }
            }
        } catch (e: Exception) {
            // A failure stops further appends but leaves the client usable.
            e.printStackTrace()
        }
    }

    fun isHttpUrl(url: String?): Boolean {
        try {
            // The URL constructor throws on null, malformed or unknown-protocol input, and that
            // path returns false.
            val src = URL(url)
            return src.protocol == "http" || src.protocol == "https"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        val strUrl = request.url.toString()
        if (isHttpUrl(strUrl)) {
            // The superclass result is not used, and the method's return value does not depend on
            // it.
            super.shouldOverrideUrlLoading(view, request)
        }
        val uri = Uri.parse(strUrl)
        // Bridge data is only handled when BridgeChromeClient trusts the page currently loaded in
        // the view.
        if (super.isBridgeUri(uri) && BridgeChromeClient.isTrustedPage(view.url)) {
            super.handleQueryData(uri)
        }
        // Always true, so the WebView itself never loads any navigation that passes through here.
        return true
    }
}

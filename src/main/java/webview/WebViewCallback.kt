/*
 * The listener a page host implements to follow loading; only onPageFinished's url and the
 * received title are declared non-null.
 */
package webview

/**
 * Page-load events of a bridge WebView: BridgeWebViewClient reports start, finish and timeout,
 * BridgeChromeClient progress, title and error titles.
 */
interface WebViewCallback {
    fun onLoadStart(url: String?)
    fun onPageFinished(url: String)
    fun onProgressChanged(newProgress: Int, url: String?)
    fun onReceiveTitle(title: String)
    fun onLoadFinish(success: Boolean, errorReason: String?)
    fun onTimeOut()
}

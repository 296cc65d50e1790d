/*
 * Receives the new left and top scroll offsets, then the previous ones.
 */
package listener

/** Scroll position changes of a WebViewOnScrollChanged. */
interface OnScrollChangedListener {
    fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
}

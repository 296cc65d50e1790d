/*
 * A WebView that passes each scroll change to at most one listener, after the base class has
 * handled it.
 */
package com.pririvex.web.hybrid.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

import listener.OnScrollChangedListener

class WebViewOnScrollChanged : WebView {

    private var scrollListener: OnScrollChangedListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    )

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    /**
     * Without a listener, scrolling is handled only by the base class, and setScrollChanged
     * replaces any earlier listener.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (scrollListener != null) {
            scrollListener!!.onScrollChanged(l, t, oldl, oldt)
        }
    }

    fun setScrollChanged(sc: OnScrollChangedListener) {
        scrollListener = sc
    }
}

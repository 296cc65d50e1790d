package com.pririvex.web.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.HorizontalScrollView
import util.Logger

class EnableHorizontalScrollView(context: Context, attributeSet: AttributeSet?): HorizontalScrollView(context, attributeSet) {
    private val logTag = "LargeHorizontalBarChartView ScrollView"
    var scrollable: Boolean = true

    var scaleGestureDetector: ScaleGestureDetector? = null

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        Logger.d("$logTag ScrollView- onInterceptTouchEvent() - event.pointerCount = ${event.pointerCount}")
        // Every single-finger event is taken here, so children see only multi-pointer events such
        // as pinches.
        return event.pointerCount <= 1
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        Logger.d("$logTag - onTouchEvent() - event.pointerCount = ${event.pointerCount}")

        // The scale detector gets every event, even while scrolling is off.
        scaleGestureDetector?.onTouchEvent(event)

        // Refusing the event stops all scrolling while scrollable is false.
        if(!scrollable) {
            return false
        }
        return super.onTouchEvent(event)
    }
}

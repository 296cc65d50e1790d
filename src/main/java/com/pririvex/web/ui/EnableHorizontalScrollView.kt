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
        // Every gesture starts with a single-finger down, so this view takes the whole gesture and
        // children get no touches; pinches reach the chart's scale detector in onTouchEvent.
        return event.pointerCount <= 1
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        Logger.d("$logTag - onTouchEvent() - event.pointerCount = ${event.pointerCount}")

        // The scale detector gets every event, even while scrolling is off.
        scaleGestureDetector?.onTouchEvent(event)

        // While scrollable is false the event is taken without scrolling, so the rest of the
        // gesture (a pinch) still reaches the scale detector.
        if(!scrollable) {
            return true
        }
        return super.onTouchEvent(event)
    }
}

/*
 * A text view that, on every measure, sizes its end compound drawable to a square matching the
 * text size in pixels. That drawable is set as the only compound drawable.
 */
package com.pririvex.web.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class DrawableTextView : AppCompatTextView {
    private var endDrawable: Drawable? = compoundDrawablesRelative[2]

    constructor(context: Context) : super(context)  {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)  {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)  {
        initView()
    }

    private fun initView() {

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: a text size of 24 px gives 24×24 bounds.
        endDrawable?.setBounds(0, 0, textSize.toInt(), textSize.toInt())
        setCompoundDrawablesRelative(null, null, endDrawable, null)
    }
}

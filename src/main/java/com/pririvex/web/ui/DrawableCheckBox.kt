/*
 * A check box that, on every measure, sizes its end compound drawable to a square as tall as the
 * font's line height. It then sets that drawable as the only compound drawable, so start, top and
 * bottom drawables are dropped.
 */
package com.pririvex.web.ui

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

class DrawableCheckBox : AppCompatCheckBox {
    /**
     * This initializer runs after the superclass constructor, so it sees a drawableEnd set in XML.
     * If it is null, no drawable is shown.
     */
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
        val paint: Paint = paint
        val fontMetrics: Paint.FontMetrics = paint.fontMetrics
        // Example: top −20 and bottom 6 give a 26×26 px drawable.
        val textHeight = fontMetrics.bottom - fontMetrics.top
        endDrawable?.setBounds(0, 0, textHeight.toInt(), textHeight.toInt())
        setCompoundDrawablesRelative(null, null, endDrawable, null)
    }
}

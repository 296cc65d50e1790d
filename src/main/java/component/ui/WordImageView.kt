package component.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image button whose image is a plain placeholder: it writes its content description on it,
 * at 12sp or smaller where the code sizes the view too small for that.
 */
class WordImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val word = contentDescription ?: return
        paint.textSize = 12f * resources.displayMetrics.scaledDensity
        val fit = minOf(width * 0.9f / paint.measureText(word, 0, word.length), height * 0.9f / paint.fontSpacing)
        if (fit < 1f) paint.textSize *= fit
        val baseline = height / 2f - (paint.ascent() + paint.descent()) / 2
        canvas.drawText(word, 0, word.length, width / 2f, baseline, paint)
    }
}

package component.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * The title bar of the native pages (custom_common_header): back icon on the left, title in the
 * middle, a text action on the right.
 */
class CommonHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val titleView: TextView
    val tvRight: TextView
    val backView: View

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_common_header, this, true)
        titleView = findViewById(R.id.tv_center_title)
        tvRight = findViewById(R.id.tv_right_title)
        backView = findViewById(R.id.iv_left)
    }
}

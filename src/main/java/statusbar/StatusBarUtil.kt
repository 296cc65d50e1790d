/*
 * The framework's status_bar_height dimen is not in the public R class, so it is looked up by name
 * at runtime.
 */
package statusbar

import android.content.Context

object StatusBarUtil {
    /** The system's status bar height in pixels, 0 when the dimen is not found. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }
}

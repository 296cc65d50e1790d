/*
 * Wraps the hide and show extensions from the view package and sets up a window for a transparent
 * status bar. @JvmStatic makes each member a static method that Java code calls on ViewUtils.
 */
package views

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import view.hide
import view.show

/** View helpers the screens call as ViewUtils.x(view). */
object ViewUtils {
    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun show(view: View) = view.show()

    /**
     * gone and visible are plain aliases of hide and show; the visibility each one sets is
     * whatever view.hide() and view.show() set.
     */
    @JvmStatic
    fun gone(view: View) = view.hide()

    @JvmStatic
    fun visible(view: View) = view.show()

    /** Lets the activity holding the view draw under a transparent status bar. */
    @JvmStatic
    fun setTransparentStatusBar(view: View) {
        // A view whose context is not itself an Activity, such as a wrapped context, leaves every
        // window untouched.
        val activity = view.context as? Activity ?: return
        activity.window.statusBarColor = Color.TRANSPARENT
        // LAYOUT_FULLSCREEN lets content reach under the status bar, and LAYOUT_STABLE keeps the
        // insets steady as the bars come and go.
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    @JvmStatic
    fun canAnimate(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
}

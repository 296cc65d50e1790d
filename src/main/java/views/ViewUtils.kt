package views

import android.app.Activity
import android.graphics.Color
import android.view.View

object ViewUtils {
    /**
     * Lets the view's window draw under a transparent status bar.
     */
    fun setTransparentStatusBar(view: View) {
        val activity = view.context as? Activity ?: return
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}

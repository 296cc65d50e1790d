/*
 * immerse posts its check to the decor view, so it runs on the main thread after the pending
 * layout, when root window insets are available. The callback fires in every case except a missing
 * window or a finishing activity. Below API 28, or with no cutout rectangles, it gets isNotch
 * false and height 0.
 */
package statusbar

import android.app.Activity
import android.os.Build

/**
 * Immersive status bar support: once the activity's window is laid out, reads its display cutout
 * (API 28+) and reports it through the callback, which then makes the status bar transparent.
 */
class ImmerseManager private constructor() {

    fun immerse(activity: Activity, callback: NotchCallback) {
        val decorView = activity.window?.decorView ?: return
        decorView.post {
            if (activity.isFinishing) return@post
            val property = NotchProperty()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val cutout = decorView.rootWindowInsets?.displayCutout
                if (cutout != null && cutout.boundingRects.isNotEmpty()) {
                    property.isNotch = true
                    property.notchHeight = cutout.safeInsetTop
                }
            }
            callback.onNotchPropertyCallback(property)
        }
    }

    companion object {
        private val INSTANCE by lazy { ImmerseManager() }

        @JvmStatic
        fun get(): ImmerseManager = INSTANCE
    }
}

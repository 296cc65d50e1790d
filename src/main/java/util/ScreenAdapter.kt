/*
 * Reads width and densities from the application's metrics and writes derived values into the
 * activity's, returning early without an application.
 */
package util

import android.app.Activity
import android.util.DisplayMetrics

/**
 * Screen adaptation: scales the activity's display density so that the screen width is
 * [DESIGN_WIDTH_DP] dp wide, whatever the device density.
 */
object ScreenAdapter {

    private const val DESIGN_WIDTH_DP = 360f

    @JvmStatic
    fun adapt(activity: Activity) {
        val appMetrics = activity.application?.resources?.displayMetrics ?: return
        // E.g. 1080 px wide gives 1080 / 360 = 3.0 pixels per dp.
        val targetDensity = appMetrics.widthPixels / DESIGN_WIDTH_DP
        if (targetDensity <= 0f) return
        // Keeps the font scale: 3.025 / 2.75 = 1.1, so text gets 3.0 * 1.1 = 3.3.
        val scale = appMetrics.scaledDensity / appMetrics.density
        val metrics = activity.resources.displayMetrics
        metrics.density = targetDensity
        metrics.scaledDensity = targetDensity * scale
        metrics.densityDpi = (DisplayMetrics.DENSITY_DEFAULT * targetDensity).toInt()
    }
}

package view

import kotlin.math.roundToInt

object DensityUtil {
    /**
     * Rounds half up, as Math.round does.
     */
    fun roundToInt(float: Float): Int = float.roundToInt()
}

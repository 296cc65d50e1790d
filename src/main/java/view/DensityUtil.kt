package view

import kotlin.math.roundToInt

object DensityUtil {
    /**
     * Rounds half up, as Math.round does.
     */
    fun roundToInt(value: Float): Int = value.roundToInt()
}

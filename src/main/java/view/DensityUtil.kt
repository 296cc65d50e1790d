package view

object DensityUtil {
    /**
     * Delegates to math.Rounding, which decides how halves are rounded.
     */
    fun roundToInt(float: Float): Int = math.Rounding.roundToInt(float)
}

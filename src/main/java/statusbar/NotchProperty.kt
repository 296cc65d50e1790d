package statusbar

/** Display-cutout (notch) details of a window: whether it has one and its height in pixels. */
data class NotchProperty(
    var isNotch: Boolean = false,
    var notchHeight: Int = 0
)

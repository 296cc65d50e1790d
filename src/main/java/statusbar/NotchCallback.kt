/*
 * ImmerseManager passes a non-null value despite the nullable type.
 */
package statusbar

/** Receives the display-cutout (notch) details of a window once they are known. */
interface NotchCallback {
    fun onNotchPropertyCallback(notchProperty: NotchProperty?)
}

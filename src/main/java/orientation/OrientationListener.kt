/*
 * Single callback whose flag is true for portrait and false for landscape.
 */
package orientation

/** Told by BridgeChromeClient when full-screen video turns the page to landscape and back. */
interface OrientationListener {
    fun onPageOrientationChange(isPortrait: Boolean)
}

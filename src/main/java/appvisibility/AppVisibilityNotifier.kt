/*
 * Starts as foreground; Volatile makes each write seen at once by readers on other threads.
 */
package appvisibility

/** Keeps whether the app is visible, as HybridWebActivity reports it to the page. */
object AppVisibilityNotifier {
    @Volatile
    var isForeground = true
        private set

    fun onForeground() {
        isForeground = true
    }

    fun onBackground() {
        isForeground = false
    }
}

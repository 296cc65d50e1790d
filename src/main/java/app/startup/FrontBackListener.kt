/*
 * Two argument-free calls, one for each change of the app's visible state.
 */
package app.startup

/** Told by AppStateHelper when the app's first activity starts and its last one stops. */
interface FrontBackListener {
    fun onForeground()
    fun onBackground()
}

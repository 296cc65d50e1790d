/*
 * Implementers get the context to start from and the uri as it was matched.
 */
package app.route

/** Handles the app-scheme URIs whose second path segment is "wx" (RouteHandler.handleView). */
interface RouteCallback {
    fun onWxRoute(context: android.content.Context, uri: android.net.Uri)
}

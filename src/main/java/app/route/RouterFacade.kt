/*
 * Sets up the router and turns URL strings into route dispatches. initialize turns on router
 * logging and debug when asked, then initializes the router, only logging a failure. It then hands
 * the scheme, host, wx id and callback to RouteHandler. openUri sends view routes to handleView
 * and action routes to handleAction.
 */
package app.route

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import router.ARouterHelper

object RouterFacade {
    fun initialize(
        context: Application,
        isDebug: Boolean,
        appRouteScheme: String,
        appRouteHost: String,
        wxSdkId: String = "",
        wxCallback: RouteCallback? = null
    ) {
        if (isDebug) {
            ARouterHelper.enableLog()
            ARouterHelper.enableDebug()
        }
        try {
            ARouterHelper.init(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        RouteHandler.configure(appRouteScheme, appRouteHost, wxSdkId, wxCallback)
    }

    fun openUri(context: Context, url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val routeUri = Uri.parse(url)
        if (routeUri == null) {
            return
        }
        val path = RouteHandler.getRoutePath(routeUri)
        // Empty strings, foreign schemes or hosts, and any other first segment are ignored.
        if (path == "view") {
            RouteHandler.handleView(context, routeUri)
        } else if (path == "action") {
            RouteHandler.handleAction(routeUri)
        }
    }
}

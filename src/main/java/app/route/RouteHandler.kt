/*
 * Parses and dispatches app route URIs. configure must run first, because getRoutePath reads the
 * lateinit scheme and host fields and throws before they are set. A URI matching them yields its
 * first path segment as the route kind. handleView and handleAction then read the later segments:
 * the third and fourth become the router path, and the second picks special view cases.
 */
package app.route

import android.content.Context
import android.content.Intent
import android.net.Uri
import component.router.IRouterActionService
import router.ARouterHelper

object RouteHandler {
    private lateinit var mAppRouteScheme: String
    private lateinit var mAppRouteHost: String
    private lateinit var wxId: String
    private var wxCallback : RouteCallback? = null

    fun configure(
        appRouteScheme: String,
        appRouteHost: String,
        wxId: String,
        callback: RouteCallback?
    ) {
        mAppRouteScheme = appRouteScheme
        mAppRouteHost = appRouteHost
        this.wxId = wxId
        wxCallback = callback
    }

    fun getRoutePath(routeUri: Uri?): String? {
        routeUri ?: return null
        val scheme = routeUri.scheme ?: ""
        val host = routeUri.host ?:""
        // A null scheme or host is compared as an empty string, so such URIs match only if empty
        // values were configured.
        if (matchesAppRoute(scheme, host)) {
            val pathSegments = routeUri.pathSegments
            return pathSegments.firstOrNull()
        }
        return null
    }

    private fun matchesAppRoute(scheme: String, host: String) =
        mAppRouteScheme == scheme && mAppRouteHost == host

    fun handleAction(uri: Uri) {
        val pathSegments = uri.pathSegments ?: return
        if (pathSegments.size == 4) {
            try {
                // For action/x/user/logout?a=1 the rebuilt URI keeps the scheme and host, with
                // path /user/logout and the query. The navigation result must be an
                // IRouterActionService; a failed cast or lookup is only logged.
                val path = "/" + pathSegments[2] + "/" + pathSegments[3]
                val scheme = uri.scheme
                val host = uri.host
                val encodedQuery = uri.encodedQuery
                val routePath = "$scheme://$host$path?$encodedQuery"
                val service = ARouterHelper.getInstance().build(Uri.parse(routePath)).navigation()
                (service as IRouterActionService).handleAction(path)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun handleView(context: Context, uri: Uri?) {
        uri ?: return
        val pathSegments = uri.pathSegments
        if (pathSegments != null && pathSegments.size >= 2) {
            // out opens the url query parameter externally, with FLAG_ACTIVITY_NEW_TASK so a
            // non-Activity context can start it; wx goes to the configured callback and is ignored
            // if there is none.
            if (pathSegments[1] == "out") {
                try {
                    val outUrl = uri.getQueryParameter("url")
                    val intent = Intent()
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(outUrl)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (pathSegments[1] == "wx") {
                wxCallback?.onWxRoute(context, uri)
            } else if (pathSegments.size == 4) {
                try {
                    val path = "/" + pathSegments[2] + "/" + pathSegments[3]
                    val scheme = uri.scheme
                    val host = uri.host
                    val encodedQuery = uri.encodedQuery
                    val routePath = "$scheme://$host$path?$encodedQuery"
                    ARouterHelper.getInstance().build(Uri.parse(routePath)).navigation(context)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }
}

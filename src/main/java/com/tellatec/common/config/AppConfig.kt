/*
 * Gathers the app's URI pieces in one place, so that routes, web pages and the JS bridge are built
 * from the same scheme and host.
 */
package com.tellatec.common.config

/**
 * The app's own URIs: in-app routes read <routeScheme>://<routeHost>/view/... and /action/...
 * (RouteHandler), web pages open through getWebHost() + getWebPath(), and a page calls the JS bridge
 * by loading <bridgeScheme>://<bridgeHost>/<bridgePath>?data=<json>.
 */
interface AppConfig {
    object AppValues {
        val routeScheme = "examplescheme"
        val routeHost = "route.example"

        fun getWebHost(): String = "$routeScheme://$routeHost"
        fun getWebPath(): String = "/view"
    }

    companion object {
        val values = AppValues

        /**
         * The bridge reuses the route scheme and host. Bridge URIs are therefore told apart from
         * route URIs only by their path, "bridge" instead of "/view" or "/action".
         */
        fun bridgeScheme(): String = values.routeScheme
        fun bridgeHost(): String = values.routeHost
        fun bridgePath(): String = "bridge"
    }
}

/*
 * Maps the active network reported by the connectivity service to one of four labels: "none",
 * "wifi", "mobile" or "other".
 */
package com.tellatec.common.config.utils

import android.content.Context
import android.net.ConnectivityManager

/** The kind of the active network, as sent in the common request parameters (netEnv). */
object NetHelper {
    @JvmStatic
    fun getNetWorkName(context: Context): String {
        // A missing ConnectivityManager and a missing or unconnected network both yield "none".
        // Any connected type other than wifi or mobile, such as ethernet, gives "other".
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = cm?.activeNetworkInfo
        if (info == null || !info.isConnected) {
            return "none"
        }
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "wifi"
            ConnectivityManager.TYPE_MOBILE -> "mobile"
            else -> "other"
        }
    }
}

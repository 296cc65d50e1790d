/*
 * Process-wide mutable settings that HybridWebViewClient reads when it is constructed.
 */
package com.pririvex.web.hybrid

object HybridConfig {
    var baseUrl: String = ""

    val urlList: ArrayList<String?> = ArrayList<String?>()

    var hostPair: Pair<String?, String?>? = null
}

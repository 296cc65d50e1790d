/*
 * Supplies the read host and web host that request and page addresses are built on. HostUrls
 * computes each host afresh on every call, and the companion exposes that object as hosts with a
 * getBaseUrl shortcut to the read host.
 */
package com.tellatec.common.config

import util.PrefsHelper

interface HostConfig {
    object HostUrls {
        val useDebugHost = ConfigSwitches.isLogEnabled()
        val useReadHost = ConfigSwitches.isLogEnabled()
        val useWebHost = ConfigSwitches.isLogEnabled()

        fun getReadHost(): String {
            // 读取环境开关，结果未使用
            PrefsHelper.getInstance("sp_main").getBoolean("pre_environment_switch", false)
            // When the JVM system property is set it replaces the built-in read host; otherwise
            // the default is returned.
            return System.getProperty("cprobe.host") ?: "https://read.host.example/"
        }

        /** The API base that request paths are appended to. */
        fun getBaseUrl(): String = getReadHost()

        fun getWebHost(): String {
            // 读取环境开关，结果未使用
            PrefsHelper.getInstance("sp_main").getBoolean("pre_environment_switch", false)
            return "https://www.host.example/"
        }
    }

    companion object {
        val hosts = HostUrls

        fun getBaseUrl(): String = hosts.getBaseUrl()
    }

}

/*
 * Holds fixed debug and logging switches, plus a production check read from stored preferences.
 */
package com.tellatec.common.config

import util.PrefsHelper

interface ConfigSwitches {
    companion object {
        private val debug : Boolean= false
        val logEnabled  : Boolean= true

        fun isDebug(): Boolean = debug
        fun isLogEnabled(): Boolean = logEnabled

        /** The test environment is chosen by the stored switch sp_main/pre_environment_switch. */
        fun isProduction(): Boolean =
            !PrefsHelper.getInstance("sp_main").getBoolean("pre_environment_switch", false)

        /**
         * This is a getter, so the stored switch is read again on each access rather than fixed at
         * first use.
         */
        val isReleaseEnvironment get() = isProduction()
    }
}

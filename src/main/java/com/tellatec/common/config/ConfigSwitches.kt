package com.tellatec.common.config

interface ConfigSwitches {
    companion object {
        /**
         * Fixed values: debug stays off and logging stays on for every caller.
         */
        private val debug : Boolean= false
        val logEnabled  : Boolean= true

        fun isDebug(): Boolean = debug
        fun isLogEnabled(): Boolean = logEnabled
    }
}

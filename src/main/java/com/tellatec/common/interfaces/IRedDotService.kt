package com.tellatec.common.interfaces

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The red-dot provider: starts a red-dot fetch, whose list arrives as event 1048577.
 */
interface IRedDotService : IProvider {
    fun getRedDotInfo()
}

/*
 * Overrides both exception hooks of BaseViewModel to hand back the incoming exception unchanged,
 * without wrapping or translating it.
 */
package com.tellatec.common.vm

import component.base.data.net.DException
import component.base.vm.BaseViewModel

open class CpViewModel : BaseViewModel() {
    override fun businessException(e: DException): Exception {
        return e
    }

    override fun otherException(e: Exception): Exception {
        return e
    }
}

/*
 * A zero-argument callback that does nothing, usable wherever a () -> Unit is expected.
 */
package com.tellatec.advertisingbusiness

object PublicUpdateDialogCallback : () -> Unit {
    // 空回调，不做任何处理
    override fun invoke() {
    }
}

/*
 * Declares one setup call that takes a host address plus lists of user-protocol texts and
 * addresses.
 */
package com.tellatec.common.interfaces.provider

import com.alibaba.android.arouter.facade.template.IProvider

interface InitManagerProvider : IProvider {
    fun setupConfig(hostUrl: String, userProtocolTextList: List<String>, userProtocolUrlList: List<String>)
}

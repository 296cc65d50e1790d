package com.tellatec.common.interfaces.provider

import com.alibaba.android.arouter.facade.template.IProvider

interface UserInfoManagerProvider : IProvider {
    /**
     * Sets the host that the user-info requests go to.
     */
    fun initHostUrl(hostUrl: String)
}

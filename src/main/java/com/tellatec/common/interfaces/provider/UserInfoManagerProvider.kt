package com.tellatec.common.interfaces.provider

import com.alibaba.android.arouter.facade.template.IProvider

interface UserInfoManagerProvider : IProvider {
    /**
     * Takes user info as raw String content, not a parsed object.
     */
    fun updateUserInfo(content: String)
}

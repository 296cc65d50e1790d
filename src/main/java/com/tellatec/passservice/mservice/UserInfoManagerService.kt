/*
 * An ARouter-registered UserInfoManagerProvider that lets other modules set the user-info host
 * URL. initHostUrl forwards to UserInfoManager, and init does nothing.
 */
package com.tellatec.passservice.mservice

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.tellatec.common.interfaces.provider.UserInfoManagerProvider
import com.tellatec.passservice.user.UserInfoManager

@Route(path = "/pass/init_userinfo_service")
class UserInfoManagerService : UserInfoManagerProvider {
    override fun init(context: Context) {

    }

    override fun initHostUrl(hostUrl: String) {
        UserInfoManager.initHostUrl(hostUrl)
    }
}

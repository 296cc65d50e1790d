/*
 * Exposes the login module's setup as an ARouter-registered InitManagerProvider: callers look it
 * up by route path and pass the host URL and protocol text and URL lists straight to
 * LoginManager.configure.
 */
package com.tellatec.passservice.mservice

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.tellatec.common.interfaces.provider.InitManagerProvider
import com.tellatec.passservice.login.LoginManager

@Route(path = "/pass/init_login_service")
class InitManagerService : InitManagerProvider {
    override fun init(context: Context) {

    }

    override fun setupConfig(hostUrl: String, userProtocolTextList: List<String>, userProtocolUrlList: List<String>) {
        LoginManager.configure(hostUrl, userProtocolTextList, userProtocolUrlList)
    }

}

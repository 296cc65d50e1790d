/*
 * Gives one shared access point to the login, user-info and red-dot services. Each is found
 * through the router by its interface on first use, then cached.
 */
package com.tellatec.common

import com.tellatec.common.interfaces.ILoginService
import com.tellatec.common.interfaces.IRedDotService
import com.tellatec.common.interfaces.IUserInfoService
import router.ARouterHelper

object AppServiceManager {
    /**
     * Kotlin's default lazy synchronizes initialization, so each router lookup runs once.
     */
    val loginService:ILoginService by lazy {
        ARouterHelper.getInstance().navigation(ILoginService::class.java)
    }

    val userInfoService:IUserInfoService by lazy {
        ARouterHelper.getInstance().navigation(IUserInfoService::class.java)
    }

    val redDotService:IRedDotService by lazy {
        ARouterHelper.getInstance().navigation(IRedDotService::class.java)
    }

}

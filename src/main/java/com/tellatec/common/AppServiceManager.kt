package com.tellatec.common

import com.tellatec.common.interfaces.ILoginService
import com.tellatec.common.interfaces.IRedDotService
import com.tellatec.common.interfaces.IUserInfoService
import f.a_2

object AppServiceManager {
    val loginService:ILoginService by lazy {
        a_2.d().h(ILoginService::class.java)
    }

    val userInfoService:IUserInfoService by lazy {
        a_2.d().h(IUserInfoService::class.java)
    }

    val redDotService:IRedDotService by lazy {
        a_2.d().h(IRedDotService::class.java)
    }

}

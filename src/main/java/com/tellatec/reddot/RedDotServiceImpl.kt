/*
 * Connects RedDotManager to the app on init by installing three lambdas. The host, the common
 * parameters and the token are therefore read each time a lambda is invoked, not captured once.
 */
package com.tellatec.reddot

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.tellatec.common.config.CommonInfoProvider
import com.tellatec.common.config.HostConfig
import com.tellatec.common.interfaces.ILoginService
import com.tellatec.common.interfaces.IRedDotService
import router.ARouterHelper

/**
 * The red-dot service AppServiceManager asks for: gives RedDotManager its host, common params and
 * token.
 */
@Route(path = "/reddot/reddot_service")
class RedDotServiceImpl : IRedDotService {

    override fun init(context: Context?) {
        RedDotManager.serverUrlProvider = { HostConfig.hosts.getReadHost() }
        RedDotManager.commonReqParamProvider = { CommonInfoProvider.getCommonInfo() }
        // The login service is looked up through the router on every call. When the service is
        // absent or its token is null, the provider returns an empty string rather than null.
        RedDotManager.tokenProvider = {
            ARouterHelper.getInstance().navigation<ILoginService>(ILoginService::class.java)?.getToken() ?: ""
        }
    }
}

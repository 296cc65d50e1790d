/*
 * Fetches the whitelist from the read host on a background coroutine and reports the outcome as
 * event 1048608. The event is true once the response parses as DiacrisisWhiteList, and false if
 * any step throws. The login service is resolved lazily on the first request and supplies the
 * Authorization header.
 */
package com.tellatec.main

import com.tellatec.common.config.CommonInfoProvider
import com.tellatec.common.config.HostConfig
import com.tellatec.common.interfaces.ILoginService

import component.event.EventDispatcher

import router.ARouterHelper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import download.DownloadManager
import event.EventMessage

/**
 * 网络url 白名单
 */
class DiacrisisWhiteListInfo {
    /**
     * Fixed when the instance is built, so a later change to the read-host property is not seen
     * here.
     */
    private val whitelistUrl = HostConfig.hosts.getReadHost() + "diacrisis/app/whitelist"

    /**
     * Resolved on first use. A null navigation result stays null, and the token lookup is then
     * skipped through the safe call.
     */
    private val loginServiceLazy = lazy {
        ARouterHelper.getInstance()
            .build("/pass/login_service")
            .navigation() as ILoginService?
    }

    private fun getLoginService(): ILoginService? = loginServiceLazy.value

    fun request() {
        // GlobalScope binds the request to no lifecycle, so it runs on even if the caller goes
        // away.
        GlobalScope.launch{
            try {
                DownloadManager.getInstance().newRequest().url(whitelistUrl)
                    .params(CommonInfoProvider.getCommonInfo())
                    .addHeader("Authorization", getLoginService()?.getToken())
                    .execute().parse(DiacrisisWhiteList::class.java)
                    EventDispatcher.getInstance().dispatch(EventMessage(1048608, true))
            } catch (e: Exception) {
                e.printStackTrace()
                EventDispatcher.getInstance().dispatch(EventMessage(1048608, false))
            }
        }
    }
}

/*
 * init must run before report. init fixes ReportConfig's host once and installs lazy providers for
 * the token, the account id and the common parameters. report then loads, on the IO dispatcher,
 * the rows stored for the current account id and hands them to ReportManager to be sent again.
 */
package com.tellatec.report

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.tellatec.common.config.CommonInfoProvider
import com.tellatec.common.config.HostConfig
import com.tellatec.common.interfaces.ILoginService
import com.tellatec.common.interfaces.IUserInfoService
import com.tellatec.common.interfaces.report.IReportService
import com.tellatec.report.room.ReportDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import router.ARouterHelper
import util.AppContextHolder

/**
 * The report service MainActivity asks for: sets ReportConfig's host and providers, and report()
 * retries the current user's stored reports.
 */
@Route(path = "/report/report_service")
class ReportServiceImpl : IReportService {

    override fun init(context: Context?) {
        // Unlike the providers below, the host is read only once here, so a later change to
        // HostConfig's host is not seen.
        ReportConfig.URL = HostConfig.hosts.getReadHost()
        ReportConfig.tokenProvider = {
            ARouterHelper.getInstance().navigation<ILoginService>(ILoginService::class.java)?.getToken()
        }
        ReportConfig.accountIdProvider = {
            ARouterHelper.getInstance().navigation<IUserInfoService>(IUserInfoService::class.java)?.getUid()
        }
        // Each call copies the common info into a new HashMap, so a caller's changes do not reach
        // the map that getCommonInfo returned.
        ReportConfig.commonReqParamProvider = { HashMap<String?, String?>(CommonInfoProvider.getCommonInfo()) }
    }

    override fun report() {
        // GlobalScope ties the work to no lifecycle, so the query and resend go on even after the
        // caller has gone.
        GlobalScope.launch(Dispatchers.IO) {
            // If the account provider is unset or returns null, null is passed as the user id to
            // findByUserId.
            val stored = ReportDatabase.getInstance(AppContextHolder.get().context).reportDao()
                .findByUserId(ReportConfig.accountIdProvider?.invoke())
            ReportManager.reportFailData(stored)
        }
    }
}

/*
 * Checks that course progress reports reach the server and that reports stored in the Room
 * database are resent for the logged-in uid. reportProgress sends a JSON string straight away.
 * service.report then reads the rows for uid u-1, sends the ones it can parse, and removes them
 * all, leaving other users' rows alone. ShellApi records what arrived under each token.
 */
package com.tellatec.report

import backend.ShellApi
import com.tellatec.common.interfaces.report.IReportService
import com.tellatec.report.room.ReportDatabase
import com.tellatec.report.room.model.ReportInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import router.ARouterHelper
import testing.AppTest
import util.PrefsHelper

@RunWith(RobolectricTestRunner::class)
class ReportManagerTest {
    @Test
    fun progressReachesTheServerAndTheUsersStoredRowsAreRetriedPastAMalformedOne() {
        AppTest.startAfterConsent()
        PrefsHelper.getInstance("dybx_sp_common_config").putString("token", "tk-rep")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("uid", "u-1")
        val service = ARouterHelper.getInstance().navigation<IReportService>(IReportService::class.java)

        val progress = """{"duration":"30","courseId":"c1","lessonId":"l1","watermark":"w1"}"""
        ReportManager.reportProgress(progress)
        AppTest.waitFor("the progress report") { ShellApi.progressReports("tk-rep").contains(progress) }

        val dao = ReportDatabase.getInstance(AppTest.app).reportDao()
        val stored = """{"duration":"40","courseId":"c1","lessonId":"l2","watermark":"w2"}"""
        // Of the three u-1 rows, only the stored payload should reach the server: this one is not
        // JSON, and the third has an empty duration. All three are still removed.
        dao.insert(ReportInfo("u-1", "not json"))
        dao.insert(ReportInfo("u-1", stored))
        dao.insert(ReportInfo("u-1", """{"duration":"","courseId":"c1","lessonId":"l3","watermark":"w3"}"""))
        // The same payload under another uid must be neither sent nor deleted.
        dao.insert(ReportInfo("u-2", stored))
        service.report()
        // Waits until every u-1 row is gone, the malformed ones included.
        AppTest.waitFor("the retried rows") { dao.findByUserId("u-1").isEmpty() }
        // An exact list: the earlier live report, then the one valid stored row, and nothing from
        // u-2.
        assertEquals(listOf(progress, stored), ShellApi.progressReports("tk-rep"))
        assertEquals(1, dao.findByUserId("u-2").size)
    }
}

package com.tellatec.report

import android.os.Looper
import backend.ShellApi
import com.tellatec.common.interfaces.report.IReportService
import com.tellatec.report.room.ReportDatabase
import com.tellatec.report.room.model.ReportInfo
import app.startup.AppInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import router.ARouterHelper
import testing.AppTest
import util.PrefsHelper

@RunWith(RobolectricTestRunner::class)
class ReportManagerTest {
    private fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!what() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    @Test
    fun progressReachesTheServerAndTheUsersStoredRowsAreRetried() {
        AppTest.startBackend()
        ShellApi.reset()
        PrefsHelper.getInstance("sp_main").put("main_showPrivacy", true)
        // The user has agreed to the privacy terms, so the SDKs are set up as after consent.
        AppInitializer.initSdks(AppTest.app)
        PrefsHelper.getInstance("dybx_sp_common_config").putString("token", "tk-rep")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("uid", "u-1")
        val service = ARouterHelper.getInstance().navigation<IReportService>(IReportService::class.java)

        val progress = """{"duration":"30","courseId":"c1","lessonId":"l1","watermark":"w1"}"""
        ReportManager.reportProgress(progress)
        waitFor { ShellApi.progressReports("tk-rep").contains(progress) }

        val dao = ReportDatabase.getInstance(AppTest.app).reportDao()
        val stored = """{"duration":"40","courseId":"c1","lessonId":"l2","watermark":"w2"}"""
        dao.insert(ReportInfo("u-1", stored))
        dao.insert(ReportInfo("u-1", """{"duration":"","courseId":"c1","lessonId":"l3","watermark":"w3"}"""))
        dao.insert(ReportInfo("u-2", stored))
        service.report()
        waitFor { dao.findByUserId("u-1").isEmpty() }
        assertEquals(listOf(progress, stored), ShellApi.progressReports("tk-rep"))
        assertEquals(1, dao.findByUserId("u-2").size)
    }
}

/*
 * Tests red-dot fetching and read-marking. User badges are fetched from the server by token and
 * deleted there when read. Common badges stay on the server and are hidden by a read list stored
 * locally. Each RedDotManager call ends in an EventDispatcher event whose data is a JSON array of
 * RedDotBean. The listener queues these payloads, and nextIds takes the ids of the oldest one.
 */
package com.tellatec.reddot

import backend.ShellApi
import com.alibaba.fastjson.JSON
import com.tellatec.common.interfaces.IRedDotService
import com.tellatec.reddot.model.RedDotBean
import component.event.EventDispatcher
import event.EventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import router.ARouterHelper
import testing.AppTest
import util.PrefsHelper
import java.util.concurrent.LinkedBlockingQueue

@RunWith(RobolectricTestRunner::class)
class RedDotManagerTest {
    /**
     * Raw event payloads, taken oldest first by nextIds.
     */
    private val dots = LinkedBlockingQueue<String>()
    /** EventDispatcher holds its listeners weakly: the test keeps this one. */
    private val listener = EventListener { dots.add(it.data as String) }

    /**
     * Waits for at least one payload, then polls the oldest. Each call checked below must produce
     * exactly one event, or later checks read the wrong payload.
     */
    private fun nextIds(): List<String> {
        AppTest.waitFor("a red-dot event") { dots.isNotEmpty() }
        return JSON.parseArray(dots.poll(), RedDotBean::class.java).map { it.id }
    }

    @Test
    fun fetchesUserAndCommonDotsAndMarksThemRead() {
        AppTest.startAfterConsent()
        PrefsHelper.getInstance("dybx_sp_common_config").putString("token", "tk-dot")
        ShellApi.addUserBadge("tk-dot", "u1", "b1")
        ShellApi.addCommonBadge("c1")
        ShellApi.addCommonBadge("c2")
        ARouterHelper.getInstance().navigation<IRedDotService>(IRedDotService::class.java)
        EventDispatcher.getInstance().register(1048577, listener)

        RedDotManager.getRedDotInfo()
        // User dots come before common ones, each group in the order it was added.
        assertEquals(listOf("u1", "c1", "c2"), nextIds())

        RedDotManager.reportRedDot(false, "u1")
        assertEquals(listOf("c1", "c2"), nextIds())
        // Reading a user dot removes it at the server for that token.
        assertTrue(ShellApi.userBadges("tk-dot").isEmpty())

        RedDotManager.reportRedDot(false, "c1")
        assertEquals(listOf("c2"), nextIds())
        // Reading a common dot is only recorded locally in sp_reddot, as a JSON array of ids.
        assertEquals("[\"c1\"]", PrefsHelper.getPrefs("sp_reddot").getString("main_read_red_dot", "[]"))

        RedDotManager.getRedDotInfo()
        // A fresh fetch still brings c1 from the server, but the stored read list filters it out.
        assertEquals(listOf("c2"), nextIds())
    }
}

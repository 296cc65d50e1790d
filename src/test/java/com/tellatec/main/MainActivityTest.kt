/*
 * Tests the main shell. It covers tab choice from the index extra, the tabs after recreation, the
 * back-key warning, the proxy warning with logout, the preview badge and floating login view, and
 * the pop-up, red dot and hidden tab that follow ShellApi. Each test consents first, then opens
 * the shell through the router so the started intent carries the same extras the app would. Events
 * are copied by listeners into LinkedBlockingQueue, which the test thread polls through
 * AppTest.waitFor. The proxy properties are cleared after every test because they are JVM-wide.
 */
package com.tellatec.main

import android.app.AlertDialog
import android.content.ContextWrapper
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.dialog.CustomDialog
import backend.FileApi
import backend.ShellApi
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tellatec.passservice.login.ui.LoginLoadingActivity
import com.tellatec.reddot.RedDotManager
import component.event.EventDispatcher
import event.EventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import router.ARouterHelper
import testing.AppTest
import util.PrefsHelper
import java.util.concurrent.LinkedBlockingQueue

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** EventDispatcher holds its listeners weakly: the test keeps them. */
    private val listeners = mutableListOf<EventListener>()

    @Before
    fun setUp() {
        AppTest.startAfterConsent()
    }

    @After
    fun clearProxy() {
        // System properties outlive the test, so the proxy set by one test would reach every later
        // test in the JVM.
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
    }

    /** Opens /root/main the way the app routes to it, with the index extra when given. */
    private fun openMain(index: Int? = null): MainActivity {
        val card = ARouterHelper.getInstance().build("/root/main")
        // The index is added only when given, so null leaves the shell on its default tab, which
        // firstBackWarnsAndKeepsTheShell shows to be home.
        if (index != null) card.withInt("index", index)
        card.navigation()
        return Robolectric.buildActivity(MainActivity::class.java, AppTest.nextStarted()).setup().get()
    }

    /**
     * Returns the oldest queued item once any has arrived, so an assertion sees the first event in
     * order.
     */
    private fun <T> awaitFirst(queue: LinkedBlockingQueue<T>): T? {
        AppTest.waitFor("an event") { queue.isNotEmpty() }
        return queue.poll()
    }

    @Test
    fun indexPicksTheTabReselectingStudySignalsAndTheWhitelistAnswers() {
        PrefsHelper.getInstance("dybx_sp_common_config").putString("token", "tk-main")
        // ShellApi answers the whitelist query for this token, and listener 0 receives that answer
        // as the event's data.
        ShellApi.allowWhitelist("tk-main")
        val whitelist = LinkedBlockingQueue<Any>()
        val reselected = LinkedBlockingQueue<Any>()
        listeners += EventListener { whitelist.add(it.data) }
        listeners += EventListener { reselected.add(it.type) }
        // Listener indexes follow the order of adding: index 0 collects data and index 1 collects
        // types.
        EventDispatcher.getInstance().register(1048608, listeners[0])
        EventDispatcher.getInstance().register(5242884, listeners[1])

        // Index 1 selects the study tab, while home stays added but hidden.
        val main = openMain(1)
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(R.id.navigation_study, nav.selectedItemId)
        assertFalse(main.supportFragmentManager.findFragmentByTag("StudyFragment")!!.isHidden)
        assertTrue(main.supportFragmentManager.findFragmentByTag("HomeFragment")!!.isHidden)
        // An earlier test's shell may still answer false first: this one's answer is the true.
        AppTest.waitFor("the whitelist's answer") { true in whitelist }

        // Setting the item that is already selected is a reselection, which the shell reports with
        // its own event type.
        nav.selectedItemId = R.id.navigation_study
        assertEquals(5242884, awaitFirst(reselected))
    }

    @Test
    fun aRecreatedShellHoldsEachTabOnceAndShowsTheSelectedOne() {
        // The shell is built from the router's intent so that recreate starts again with the same
        // index extra.
        ARouterHelper.getInstance().build("/root/main").withInt("index", 1).navigation()
        val shell = Robolectric.buildActivity(MainActivity::class.java, AppTest.nextStarted()).setup()
        // Moving to mine before recreating shows that the index extra, not the last tab chosen,
        // decides the tab after recreation.
        shell.get().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        val main = shell.recreate().get()
        val tabs = listOf("HomeFragment", "StudyFragment", "fragmentDiacrisis", "MineFragment")
        val added = main.supportFragmentManager.fragments.filter { it.tag in tabs }
        // Comparing sorted lists also catches duplicates: a tab added twice after recreate would
        // make the list longer than four.
        assertEquals(tabs.sorted(), added.mapNotNull { it.tag }.sorted())
        // Exactly one tab fragment may be visible, and it is the one the index picked.
        assertEquals(listOf("StudyFragment"), added.filter { !it.isHidden }.map { it.tag })
        assertEquals(R.id.navigation_study, main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
    }

    @Test
    fun firstBackWarnsAndKeepsTheShell() {
        val main = openMain()
        assertEquals(R.id.navigation_home, main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
        // A true return means the shell consumed the key instead of letting back close it.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        // The toast is posted, so the looper runs before its text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
    }

    @Test
    fun proxyShowsTheWarningAndLogsOutOnEachScreenThatAsks() {
        PrefsHelper.getInstance("dybx_sp_common_config").putString("token", "tk-proxy")
        System.setProperty("http.proxyHost", "127.0.0.1")
        // The shell's proxy check reads these properties, and clearProxy removes them afterwards.
        System.setProperty("http.proxyPort", "8888")
        val first = openMain()
        AppTest.waitFor("the proxy warning") { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message, message.startsWith("检测到您正在使用网络代理"))
        // The logout shows only as the stored token emptying, so the test waits on that.
        AppTest.waitFor("the logout") { PrefsHelper.getInstance("dybx_sp_common_config").getString("token", "") == "" }

        // Logged in again, a new shell shows the warning in its own window once the first is gone.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        first.finish()
        PrefsHelper.getInstance("dybx_sp_common_config").putString("token", "tk-proxy")
        val second = openMain()
        AppTest.waitFor("the warning on the new shell") {
            val latest = ShadowDialog.getLatestDialog()
            // The dialog's context wraps its activity, so comparing its base with the second shell
            // tells the new warning from the old one.
            latest.isShowing && (latest.context as ContextWrapper).baseContext === second
        }
        // The second logout ends here, with any toast it posts, and not in the next test.
        AppTest.waitFor("the second logout") { PrefsHelper.getInstance("dybx_sp_common_config").getString("token", "") == "" }
        // Runs whatever the logout posted to the main looper while this test still owns that
        // looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun previewBadgeShowsAndTheFloatingViewStartsLogin() {
        // With the preview switch on, the shell adds an ImageView straight into the decor view,
        // found below as its only ImageView child.
        PrefsHelper.getInstance("sp_main").put("pre_environment_switch", true)
        val main = openMain()
        val root = main.window.decorView as FrameLayout
        val badge = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<ImageView>().single()
        // createdFromResId tells which drawable resource the badge was loaded from.
        assertEquals(R.drawable.ic_environment_preview, shadowOf(badge.drawable).createdFromResId)

        main.findViewById<View>(R.id.floating_layout).performClick()
        assertEquals(LoginLoadingActivity::class.java.name, AppTest.nextStarted().component?.className)
    }

    @Test
    fun shellShowsThePopUpAndTheRedDotWhileUnreadAndHidesDiacrisisWhenRefused() {
        PrefsHelper.getInstance("dybx_sp_common_config").putString("token", "tk-joins")
        ShellApi.addUserBadge("tk-joins", "u1", "b1")
        // With two unread badges, the red dot has to stay until both are reported read.
        ShellApi.addUserBadge("tk-joins", "u2", "b2")
        // An operation with an image makes the shell show a CustomDialog pop-up and report it as
        // shown under op-1.
        ShellApi.setOperation("op-1", 2, FileApi.put("op.png", ByteArray(8)))
        val dots = LinkedBlockingQueue<Any>()
        listeners += EventListener { dots.add(it.data) }
        EventDispatcher.getInstance().register(1048577, listeners[0])

        val main = openMain()
        AppTest.waitFor("the pop-up") { ShadowDialog.getLatestDialog() is CustomDialog }
        AppTest.waitFor("the shown report") { ShellApi.wasShown("tk-joins", "1", "op-1") }
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        // Menu item 2 is the diacrisis tab, which is hidden for this user.
        AppTest.waitFor("the diacrisis tab hidden") { !nav.menu.getItem(2).isVisible }
        val dot = main.findViewById<View>(R.id.nav_red_dot)
        AppTest.waitFor("the red dot") { dot.visibility == View.VISIBLE }
        RedDotManager.reportRedDot(false, "u1")
        // Waiting for a second dot event means the first read is handled before the second one is
        // reported.
        AppTest.waitFor("the first read") { dots.size == 2 }
        RedDotManager.reportRedDot(false, "u2")
        // The dot turns GONE only once the last unread badge is read.
        AppTest.waitFor("the red dot hidden") { dot.visibility == View.GONE }
    }
}

/*
 * Exercises HybridWebActivity through HybridPage. The tests check which index page is loaded, how
 * native events turn into scripts run in the page, back-key handling, the network receiver, the
 * alive watchdog and error screen, and full-screen video. The stub backend starts before every
 * test, and each page opened is recorded so that the @After step closes them all.
 */
package com.pririvex.web.hybrid

import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import com.tellatec.common.utils.NetWorkStateReceiver
import component.event.EventDispatcher
import event.EventMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.AppTest
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HybridWebActivityTest {
    private val pages = mutableListOf<HybridPage>()

    private fun open(url: String = "LOCAL_HOME_PAGE") = HybridPage(url).also { pages.add(it) }

    @Before
    fun backend() {
        AppTest.startBackend()
    }

    @After
    fun close() {
        pages.forEach { it.close() }
    }

    @Test
    fun homeLoadsBundledPageUntilABundleIsDownloaded() {
        // With no downloaded bundle, the bundled asset index is loaded with the updater route and
        // query appended.
        assertEquals("file:///android_asset/dist/index.html#/updater?env=prod&reset_webview=1", open().lastLoadedUrl)

        // A file at main-prod/index.html in filesDir takes precedence and gets the same fragment
        // appended.
        val index = File(AppTest.app.filesDir, "main-prod/index.html")
        index.parentFile!!.mkdirs()
        index.writeText("<html></html>")
        // Only a newly opened page picks up the file.
        assertEquals("file://${index.absolutePath}#/updater?env=prod&reset_webview=1", open().lastLoadedUrl)
    }

    @Test
    fun nativeStateChangesAreSentToThePage() {
        val page = open()
        EventDispatcher.getInstance().dispatch(EventMessage(1048643, 0))
        // An event of this type becomes a window:onBackground() call in the page.
        assertEquals("window:onBackground();", page.lastScript)

        // The first network change after start is the receiver's own first report and is kept back.
        EventDispatcher.getInstance().dispatch(EventMessage(1048617, false))
        EventDispatcher.getInstance().dispatch(EventMessage(1048617, true))
        // Advances the paused main looper's clock by one second, so posts delayed up to then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The true value reaches the page as '1'.
        assertEquals("window:onNetStatusChanged('1');", page.lastScript)
    }

    @Test
    fun firstBackOnlyWarns() {
        val page = open()
        // onKeyDown returns true: the first back press is consumed.
        assertTrue(page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertTrue(!page.activity.isFinishing)
    }

    @Test
    fun backDuringAFullscreenVideoLeavesItAndNeitherWarnsNorCloses() {
        // Landscape qualifiers apply to the activity opened next.
        RuntimeEnvironment.setQualifiers("+land")
        val page = open()
        page.activity.onPageOrientationChange(false)
        page.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        page.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // No toast at all, so the back press went to leaving full screen, not to the exit warning.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        assertTrue(!page.activity.isFinishing)
    }

    @Test
    fun replacingThePageKeepsOneNetworkReceiver() {
        val page = open()
        page.call("PageHandler", "loadURL", """{"url":"https://example.com/lesson","replace":"1"}""")
        // Counts NetWorkStateReceiver instances registered on the application; there must still be
        // exactly one after the replace.
        assertEquals(1, shadowOf(AppTest.app).registeredReceivers.count { it.broadcastReceiver is NetWorkStateReceiver })
    }

    @Test
    fun launchStartsTheAliveWatchdogAndAHeartbeatResetsIt() {
        val page = open()
        // A real sleep, not a looper idle: the counter rises while the test thread waits.
        Thread.sleep(1500)
        assertTrue(page.activity.beatTime >= 1)
        page.call("Common", "updateAliveStatus", """{"status":"1"}""")
        // A status "1" heartbeat sets the counter back to zero.
        assertEquals(0, page.activity.beatTime)
    }

    @Test
    fun failedAliveStatusOpensTheErrorScreen() {
        val page = open()
        // Status "3" answers the prompt with the empty string and then calls back with id '7' and
        // '0'.
        assertEquals("", page.call("Common", "updateAliveStatus", """{"status":"3"}"""))
        assertEquals("javascript:NativeBridge.callback('7','0','');", page.lastScript)
        // The error screen is among the activities started once the main looper has run.
        assertTrue(page.started().any { it.component?.className == ErrorDialogActivity::class.java.name })
    }

    @Test
    fun fullscreenVideoShowsInLandscapeUntilBackIsTapped() {
        val page = open()
        val video = View(page.activity)
        // Showing a custom view moves the video into the binding's root and asks for landscape.
        page.activity.chromeClient!!.onShowCustomView(video, null)
        assertEquals(page.activity.binding.root, video.parent)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.activity.requestedOrientation)

        // The landscape back button removes the video and returns to portrait.
        page.activity.binding.webLandBack.performClick()
        assertNull(video.parent)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.activity.requestedOrientation)
    }

    @Test
    fun parentEventsStillReachTheHybridHome() {
        val page = open()
        // An event of this type carrying another url finishes the hybrid home.
        EventDispatcher.getInstance().dispatch(EventMessage(2097154, "https://other.example/"))
        assertTrue(page.activity.isFinishing)
    }
}

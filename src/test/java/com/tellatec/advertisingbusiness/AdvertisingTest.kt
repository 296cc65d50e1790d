/*
 * Checks the ad that appears when the app comes back to the foreground. Each test consents, stores
 * a token, opens the main shell through the router, and keeps it in the background for over a
 * second. With an ad stored at ShellApi, the return starts AdvertisingActivity, whose skip button
 * opens the ad's URL. With no ad stored, nothing starts at all.
 */
package com.tellatec.advertisingbusiness

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.FileApi
import backend.ShellApi
import com.tellatec.advertisingbusiness.ui.AdvertisingActivity
import com.tellatec.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import router.ARouterHelper
import testing.AppTest
import util.PrefsHelper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdvertisingTest {
    @Before
    fun setUp() {
        AppTest.startAfterConsent()
        // The token is what ShellApi.wasShown is later asked about, so the shown report is tied to
        // this user.
        PrefsHelper.getInstance("dybx_sp_common_config").putString("token", "tk-ad")
    }

    private fun openMain(): ActivityController<MainActivity> {
        // Navigation only records the start, and the recorded intent is then built into a running
        // activity by Robolectric.
        ARouterHelper.getInstance().build("/root/main").navigation()
        return Robolectric.buildActivity(MainActivity::class.java, AppTest.nextStarted()).setup()
    }

    /** Background for over a second, then foreground again. */
    private fun backgroundAndBack(main: ActivityController<MainActivity>) {
        main.pause().stop()
        // The 1100 ms keeps a margin above the one second that the return is measured against.
        Thread.sleep(1100)
        main.restart().resume()
    }

    @Test
    fun backAfterTheBackgroundTimeShowsTheAdWhoseSkipOpensItsUrl() {
        // These are seconds since the epoch, and the two times passed below lie one minute before
        // and one hour after now, bracketing the present.
        val now = System.currentTimeMillis() / 1000
        // Eight zero bytes are enough for a stored file that the ad can point at as its image.
        val image = FileApi.put("ad.png", ByteArray(8))
        ShellApi.setSplash(true, "ad-1", image, image, "examplescheme://route.example/view/out?url=https%3A%2F%2Fexample.org%2Fpromo",
            5, now - 60, now + 3600, 0)
        val main = openMain()
        // Waiting for this flag means the background trip happens only after the shell has taken
        // in the ad.
        AppTest.waitFor("the ad shown flag") { PrefsHelper.getInstance("sp_advertising").getBoolean("advertising_is_show", false) }

        backgroundAndBack(main)
        val opened = AppTest.nextStarted()
        assertEquals(AdvertisingActivity::class.java.name, opened.component?.className)
        val ad = Robolectric.buildActivity(AdvertisingActivity::class.java, opened).setup().get()
        // Start source 1 is what a return from the background gives here.
        assertEquals(1, ad.startSource)
        AppTest.waitFor("the shown report") { ShellApi.wasShown("tk-ad", "2", "ad-1") }
        // The main looper is paused, so its clock moves only through idleFor; the close label is
        // read after one such second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("跳过 4", ad.findViewById<TextView>(R.id.tv_close).text.toString())

        ad.findViewById<View>(R.id.iv_skip).performClick()
        val promo = AppTest.nextStarted()
        assertEquals(Intent.ACTION_VIEW, promo.action)
        assertEquals("https://example.org/promo", promo.dataString)
        assertTrue(ad.isFinishing)
    }

    @Test
    fun withNoStoredAdNothingOpens() {
        val main = openMain()
        backgroundAndBack(main)
        // The extra second gives any delayed start time to post before the test checks that none
        // came.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(shadowOf(AppTest.app).nextStartedActivity)
    }
}

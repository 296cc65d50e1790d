/*
 * Drives SplashActivity through its lifecycle with Robolectric and checks what AppStateHelper
 * reports. Type 1048642 is dispatched once, when the first activity starts. Type 1048643 is
 * dispatched only when the last started activity stops. The foreground flag follows pause and
 * resume.
 */
package app.startup

import com.tellatec.main.splash.SplashActivity
import component.event.EventDispatcher
import event.EventListener
import event.EventMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import util.PrefsHelper

@RunWith(RobolectricTestRunner::class)
class AppStateHelperTest {
    /**
     * Collects the type of each event delivered, in order.
     */
    private val seen = mutableListOf<Int>()
    /** EventDispatcher holds its listeners weakly: the test keeps this one. */
    private val listener = EventListener { seen.add(it.type) }

    @Test
    fun firstStartAndLastStopAreAnnounced() {
        // Stored before the activity is built, so SplashActivity starts with this preference
        // already in place.
        PrefsHelper.getInstance("sp_main").put("main_showPrivacy", true)
        EventDispatcher.getInstance().register(1048642, listener)
        EventDispatcher.getInstance().register(1048643, listener)

        val first = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val second = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Two started activities produce a single announcement, because the second start adds
        // nothing.
        assertEquals(listOf(1048642), seen)
        first.pause().stop()
        // Stopping the first of two leaves one activity started, so no new event arrives.
        assertEquals(listOf(1048642), seen)
        second.pause().stop()
        assertEquals(listOf(1048642, 1048643), seen)
    }

    @Test
    fun pausedActivityIsForegroundAgainOnResume() {
        PrefsHelper.getInstance("sp_main").put("main_showPrivacy", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        splash.pause()
        // A pause alone, without a stop, already counts as background.
        assertFalse(AppStateHelper.isAppForeground())
        splash.resume()
        assertTrue(AppStateHelper.isAppForeground())
    }
}

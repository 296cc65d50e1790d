/*
 * Drives the one-click login flow under Robolectric. Each test starts the pass service with
 * PassTest.start and sets the cprobe.sim system property to a phone number, or leaves it unset. It
 * then starts LoginLoadingActivity and builds by hand whichever activity PassTest.nextStarted
 * reports, because Robolectric only records starts and does not run them. The GenLoginAuthActivity
 * page is driven by ticking its first CheckBox and tapping its first Button, both found by a
 * depth-first search of the window's views. Results are read through
 * AppServiceManager.loginService and PassportApi.mobileOf on the stored token. The property is
 * process-wide, so the After hook clears it.
 */
package com.tellatec.passservice.login

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import backend.PassportApi
import backend.StubBackend
import com.cmic.gen.sdk.view.GenLoginAuthActivity
import com.tellatec.common.AppServiceManager
import com.tellatec.passservice.PassTest
import com.tellatec.passservice.R
import com.tellatec.passservice.login.ui.LoginActivity
import com.tellatec.passservice.login.ui.LoginLoadingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OneClickLoginTest {
    /**
     * Runs after every test, failed ones included, so a later test such as
     * withoutSimTheSmsLoginPageOpens starts with no SIM number set.
     */
    @After
    fun noSim() {
        System.clearProperty("cprobe.sim")
    }

    /**
     * Pre-order depth-first search: returns the view itself if it is a T, otherwise the first
     * match among its children in child order, otherwise null. For example, a layout with
     * CheckBoxes at child 0 and child 3 yields the one at child 0.
     */
    private fun <T : View> find(type: Class<T>, view: View): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(type, view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun carrierTokenReachesTheServerAndLogsIn() {
        PassTest.start()
        System.setProperty("cprobe.sim", "13900005555")
        // With a SIM number set, the loading activity's next start must be the auth page.
        Robolectric.buildActivity(LoginLoadingActivity::class.java).setup()
        val pageIntent = PassTest.nextStarted()
        assertEquals(GenLoginAuthActivity::class.java.name, pageIntent.component?.className)

        // The recorded intent is replayed into a real activity, so the page gets the extras the
        // app put on it.
        val page = Robolectric.buildActivity(GenLoginAuthActivity::class.java, pageIntent).setup().get()
        val root = page.window.decorView
        // The search takes the first view of each type in tree order: the box is ticked before the
        // button is tapped.
        find(CheckBox::class.java, root)!!.performClick()
        find(Button::class.java, root)!!.performClick()
        // Login finishes asynchronously, so the main looper is spun until loginService reports it.
        PassTest.waitFor("logged in") { AppServiceManager.loginService.isLoggedIn() }
        // The token must decode to the number set as the SIM, which shows that the carrier number
        // reached the server.
        assertEquals("13900005555", PassportApi.mobileOf(AppServiceManager.loginService.getToken()))
        // The page closes itself after success, which may happen on a later looper turn than the
        // login, so it is waited for.
        PassTest.waitFor("auth page closed") { page.isFinishing }
    }

    @Test
    fun anAnswerWithoutATokenIsAFailedLogin() {
        PassTest.start()
        System.setProperty("cprobe.sim", "13900007777")
        // Replaces the mobile/auth route with an answer that carries user info but no token; the
        // app must treat that as a failed login.
        StubBackend.route("mobile/auth") { StubBackend.Response.ok(mapOf("userinfo" to mapOf("mobile" to "13900007777"))) }
        try {
            Robolectric.buildActivity(LoginLoadingActivity::class.java).setup()
            val root = Robolectric.buildActivity(GenLoginAuthActivity::class.java, PassTest.nextStarted()).setup().get().window.decorView
            find(CheckBox::class.java, root)!!.performClick()
            find(Button::class.java, root)!!.performClick()
            PassTest.waitFor("failure toast") { ShadowToast.getTextOfLatestToast() == "登录失败，请尝试其他方式登录" }
            assertFalse(AppServiceManager.loginService.isLoggedIn())
        } finally {
            // Puts the PassportApi routes back, even if an assertion above fails, so the override
            // does not reach later tests.
            PassportApi.install()
        }
    }

    @Test
    fun otherNumberOnANativeStartOpensTheSmsLoginPage() {
        PassTest.start()
        System.setProperty("cprobe.sim", "13900006666")
        // As the login interceptor and the tab shell's floating view start it.
        AppServiceManager.loginService.launchLogin(Robolectric.buildActivity(Activity::class.java).setup().get())
        // launchLogin starts the loading activity, which then starts the auth page; the two starts
        // are taken from the recorded queue in that order.
        val loading = Robolectric.buildActivity(LoginLoadingActivity::class.java, PassTest.nextStarted()).setup()
        val page = Robolectric.buildActivity(GenLoginAuthActivity::class.java, PassTest.nextStarted()).setup().get()
        // The loading screen finished itself once the auth page opened; its timeout goes with it.
        assertTrue(loading.get().isFinishing)
        loading.destroy()
        // On a start from a plain activity, the other-number link must open LoginActivity and
        // close the auth page.
        page.findViewById<View>(R.id.tv_login_other_mobile).performClick()
        assertEquals(LoginActivity::class.java.name, PassTest.nextStarted().component?.className)
        PassTest.waitFor("auth page closed") { page.isFinishing }
    }

    @Test
    fun withoutSimTheSmsLoginPageOpens() {
        PassTest.start()
        // With cprobe.sim unset, the loading activity skips the auth page and starts LoginActivity
        // straight away.
        Robolectric.buildActivity(LoginLoadingActivity::class.java).setup()
        assertEquals(LoginActivity::class.java.name, PassTest.nextStarted().component?.className)
    }
}

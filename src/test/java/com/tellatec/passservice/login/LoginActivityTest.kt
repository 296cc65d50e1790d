/*
 * Tests the login pages against PassportApi. The cases are an SMS login storing token and mobile,
 * the captcha before a code request after a logout, the bind-phone page's captcha and countdown, a
 * wrong code, a login answer without a token, and logout clearing the stored user. Every test
 * begins with PassTest.start, so nobody is logged in. Waits go through PassTest.waitFor, which
 * moves the looper clock that the pages' delayed posts need. The listener collects event types
 * into seen, and each test registers it only for the type it checks.
 */
package com.tellatec.passservice.login

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import backend.PassportApi
import backend.StubBackend
import com.tellatec.common.AppServiceManager
import com.tellatec.passservice.PassTest
import com.tellatec.passservice.R
import com.tellatec.passservice.bindPhoneNumber.ui.BindPhoneNumberActivity
import com.tellatec.passservice.login.ui.LoginActivity
import com.tellatec.passservice.login.ui.view.CSPWebView
import app.consent.ConsentDialog
import component.event.EventDispatcher
import event.EventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.AppTest
import util.PrefsHelper

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * A getter, so each use asks PrefsHelper for the instance at that moment.
     */
    private val prefs get() = PrefsHelper.getInstance("dybx_sp_common_config")
    private val seen = mutableListOf<Int>()
    // EventDispatcher holds listeners weakly: the test keeps this one.
    private val listener = EventListener { seen.add(it.type) }

    @Before
    fun setUp() = PassTest.start()

    /**
     * Fills in the phone and ticks the agreement, leaving the code request and the submit to each
     * test.
     */
    private fun openLogin(phone: String): LoginActivity {
        val page = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.et_num_input).setText(phone)
        page.findViewById<CheckBox>(R.id.passCheckBox).isChecked = true
        return page
    }

    @Test
    fun smsLoginStoresTokenAndUserThenClosesThePage() {
        // Registered before the login, so the event the login sends is caught.
        EventDispatcher.getInstance().register(5242880, listener)
        val page = openLogin("13800001111")
        page.findViewById<View>(R.id.tv_identify_get).performClick()
        // The toast names the number, which ties it to this request.
        PassTest.waitFor("code toast") { ShadowToast.getTextOfLatestToast() == "验证码已发送至13800001111" }

        page.findViewById<EditText>(R.id.et_identify).setText(PassportApi.CODES["13800001111"])
        page.findViewById<View>(R.id.tv_login_common).performClick()
        PassTest.waitFor("login page closed") { page.isFinishing }

        assertTrue(AppServiceManager.loginService.isLoggedIn())
        // mobileOf looks the stored token up at the server, showing it is the token issued for
        // this phone.
        assertEquals("13800001111", PassportApi.mobileOf(AppServiceManager.loginService.getToken()))
        assertEquals("13800001111", prefs.getString("mobile", ""))
        assertTrue(5242880 in seen)
    }

    @Test
    fun afterALogoutTheCodeRequestGoesThroughTheCaptcha() {
        AppTest.startAfterConsent()
        val first = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        PassTest.submitSmsCode(first, "13800004444")
        PassTest.waitFor("login page closed") { first.isFinishing }
        AppServiceManager.loginService.setLoggedIn(true)
        PassTest.waitFor("logged out") { !AppServiceManager.loginService.isLoggedIn() }

        val page = openLogin("13800004444")
        page.findViewById<View>(R.id.tv_identify_get).performClick()
        // After the logout, the code request opens a ConsentDialog holding the captcha web view
        // instead of sending the code.
        val captcha = ShadowDialog.getLatestDialog() as ConsentDialog
        assertTrue(captcha.isShowing)
        // No code exists yet, because the server is asked only after the captcha answers.
        assertNull(PassportApi.CODES["13800004444"])

        // The verification page answers through the interface the web view gave it.
        val web = captcha.findViewById<CSPWebView>(R.id.web_view)
        (shadowOf(web).getJavascriptInterface("jsBridge") as CSPWebView.JsBridge).getData("ticket=t1&randstr=r1")
        PassTest.waitFor("code sent after the captcha") { PassportApi.CODES["13800004444"] != null }
        // The backend records the pair joined by a slash, so t1 and r1 give t1/r1.
        assertEquals("t1/r1", PassportApi.CAPTCHAS["13800004444"])
        PassTest.waitFor("captcha closed") { !captcha.isShowing }
    }

    @Test
    fun theBindPageSendsTheCaptchaAndKeepsItsCodeButtonOffWhileCounting() {
        // As after an earlier login in this process.
        LoginManager.isLoggedIn = true
        val controller = Robolectric.buildActivity(BindPhoneNumberActivity::class.java).setup()
        val page = controller.get()
        page.findViewById<EditText>(R.id.et_num_input).setText("13700008888")
        page.findViewById<CheckBox>(R.id.passCheckBox).isChecked = true
        page.findViewById<View>(R.id.tv_identify_get).performClick()
        val web = ShadowDialog.getLatestDialog().findViewById<CSPWebView>(R.id.web_view)
        (shadowOf(web).getJavascriptInterface("jsBridge") as CSPWebView.JsBridge).getData("ticket=t2&randstr=r2")
        PassTest.waitFor("code toast") { ShadowToast.getTextOfLatestToast() == "验证码已发送至13700008888" }
        assertEquals("t2/r2", PassportApi.CAPTCHAS["13700008888"])

        // The countdown runs: editing the number leaves the button off.
        page.findViewById<EditText>(R.id.et_num_input).setText("13700008889")
        assertFalse(page.findViewById<View>(R.id.tv_identify_get).isEnabled)
        // Ends the page's lifecycle within this test rather than leaving it alive afterwards.
        controller.pause().stop().destroy()
    }

    @Test
    fun wrongCodeShowsTheServerMessageAndStoresNothing() {
        val page = openLogin("13800002222")
        page.findViewById<EditText>(R.id.et_identify).setText("123456")
        page.findViewById<View>(R.id.tv_login_common).performClick()
        // The message shown is the server's answer to the wrong code.
        PassTest.waitFor("error toast") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(AppServiceManager.loginService.isLoggedIn())
        assertFalse(page.isFinishing)
    }

    @Test
    fun aLoginAnswerWithoutATokenLogsNobodyIn() {
        // This route answers with user info but no token field.
        StubBackend.route("passport/user/login") { StubBackend.Response.ok(mapOf("userinfo" to mapOf("mobile" to "13800005555"))) }
        try {
            val page = openLogin("13800005555")
            page.findViewById<EditText>(R.id.et_identify).setText("123456")
            page.findViewById<View>(R.id.tv_login_common).performClick()
            // The loading dialog closing marks that the answer was handled.
            PassTest.waitFor("login answered") { !page.loadingDialog.isShowing }
            assertFalse(AppServiceManager.loginService.isLoggedIn())
        } finally {
            // install puts PassportApi's routes back, and sits in finally so a failure here does
            // not leave this route for later tests.
            PassportApi.install()
        }
    }

    @Test
    fun logoutTellsTheServerAndClearsTheStoredUser() {
        val token = PassTest.loginAtServer("13800003333")
        // Stored by hand, because loginAtServer stores only the token.
        prefs.putString("mobile", "13800003333")
        EventDispatcher.getInstance().register(5242881, listener)

        AppServiceManager.loginService.setLoggedIn(true)
        // The logout is asynchronous, so the test waits for its event before checking the server
        // and the prefs.
        PassTest.waitFor("logged-out event") { 5242881 in seen }

        // The server no longer knows the token once the logout has told it.
        assertNull(PassportApi.mobileOf(token))
        // The default x shows that the key is still there and holds an empty value, not that it
        // was removed.
        assertEquals("", prefs.getString("token", "x"))
        assertEquals("", prefs.getString("mobile", "x"))
    }
}

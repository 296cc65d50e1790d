/*
 * Tests the WeChat login path end to end. The first authorisation for an openid with no bound
 * phone leads to BindPhoneNumberActivity. Once the phone is bound, a later authorisation with the
 * same openid logs in directly. WeChat's answer is a SendAuth.Resp whose code PassportApi issued
 * for the openid, and PassTest.wechatAnswers delivers it to WXEntryActivity. Login state is read
 * from AppServiceManager, and the number behind the token from PassportApi.mobileOf.
 */
package com.tellatec.passservice.login

import android.view.View
import backend.PassportApi
import com.tellatec.common.AppServiceManager
import com.tellatec.passservice.PassTest
import com.tellatec.passservice.R
import com.tellatec.passservice.bindPhoneNumber.ui.BindPhoneNumberActivity
import com.tellatec.passservice.login.ui.LoginActivity
import com.sysarex.cprobe.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WechatLoginTest {
    // EventDispatcher holds its listeners weakly: the test keeps the login page, and closes it
    // after, so that it takes no later test's WeChat answers.
    private lateinit var controller: ActivityController<LoginActivity>

    @After
    fun closeLoginPage() {
        // Runs the page through to destroy, so it stops taking WeChat answers before the next
        // test.
        controller.pause().stop().destroy()
    }

    /**
     * Builds a successful auth answer whose code PassportApi can map back to the openid given.
     */
    private fun authAnswer(openid: String) = SendAuth.Resp().apply {
        errCode = BaseResp.ErrCode.ERR_OK
        code = PassportApi.issueWechatCode(openid)
    }

    @Test
    fun unboundWechatUserBindsAPhoneThenLogsInWithWechatAlone() {
        PassTest.start()
        controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        // No WeChat is installed in the test environment, so the tap stops at the not-installed
        // toast.
        controller.get().findViewById<View>(R.id.iv_wx_login).performClick()
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast())
        // With WeChat there, the tap goes on to the auth request, and WeChat answers it at WXEntryActivity.
        controller.get().wxLoginCommit()
        val entry = PassTest.wechatAnswers(WXEntryActivity::class.java, authAnswer("oid-1"))
        // WXEntryActivity finishes as soon as it has passed the answer on.
        assertTrue(entry.isFinishing)
        val bindIntent = PassTest.nextStarted()
        assertEquals(BindPhoneNumberActivity::class.java.name, bindIntent.component?.className)
        // The openid travels to the bind page in the weiXinOpenid extra.
        assertEquals("oid-1", bindIntent.getStringExtra("weiXinOpenid"))

        val bind = Robolectric.buildActivity(BindPhoneNumberActivity::class.java, bindIntent).setup().get()
        // Binding by SMS code logs the user in, and the bind page then closes itself.
        PassTest.submitSmsCode(bind, "13700006666")
        PassTest.waitFor("bind page closed") { bind.isFinishing }
        assertEquals("13700006666", PassportApi.mobileOf(AppServiceManager.loginService.getToken()))
        assertEquals("微信用户", AppServiceManager.userInfoService.getNickname())

        // Logging out clears the session only. The binding stays on the server, so a second answer
        // for oid-1 must log in without a bind page.
        AppServiceManager.loginService.setLoggedIn(false)
        PassTest.waitFor("logged out") { !AppServiceManager.loginService.isLoggedIn() }
        // No tap is needed this time: the answer reaches the still-open login page through
        // WXEntryActivity.
        PassTest.wechatAnswers(WXEntryActivity::class.java, authAnswer("oid-1"))
        PassTest.waitFor("logged in by WeChat") { AppServiceManager.loginService.isLoggedIn() }
        assertEquals("13700006666", PassportApi.mobileOf(AppServiceManager.loginService.getToken()))
    }
}

/*
 * Follows a phone user through binding WeChat and unbinding it again. The SMS login leads to
 * BindWxActivity, whose auth request is answered at WXEntryActivity with a code PassportApi issues
 * for oid-7. The page then toasts, finishes, and the user info reports bind status 200. Unbinding
 * through BindWxRepo and fetching the user again brings the status back to 2.
 */
package com.tellatec.passservice.bindWx

import backend.PassportApi
import com.tellatec.common.AppServiceManager
import com.tellatec.passservice.PassTest
import com.tellatec.passservice.login.ui.LoginActivity
import com.tellatec.passservice.bindWx.data.repo.BindWxRepo
import com.tellatec.passservice.bindWx.ui.BindWxActivity
import com.sysarex.cprobe.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.runBlocking
import com.tellatec.passservice.user.UserInfoManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BindWxActivityTest {
    // EventDispatcher holds its listeners weakly: the test keeps the pages.
    private lateinit var login: LoginActivity
    private lateinit var page: BindWxActivity

    @Test
    fun phoneUserBindsWechatThenUnbindsIt() {
        PassTest.start()
        // A phone login whose user has no WeChat bound (bind status "2") goes on to the bind page.
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        PassTest.submitSmsCode(login, "13600007777")
        // The login itself starts the bind page, and its intent is taken from the recorded starts.
        val bindIntent = PassTest.nextStarted()
        assertEquals(BindWxActivity::class.java.name, bindIntent.component?.className)
        page = Robolectric.buildActivity(BindWxActivity::class.java, bindIntent).setup().get()
        // WeChat answers the page's auth request at WXEntryActivity.
        PassTest.wechatAnswers(WXEntryActivity::class.java, SendAuth.Resp().apply { code = PassportApi.issueWechatCode("oid-7") })
        PassTest.waitFor("bound toast") { ShadowToast.getTextOfLatestToast() == "绑定成功" }
        PassTest.waitFor("page closed") { page.isFinishing }
        // The bind status is read from the user info, so the wait lasts until the user has been
        // fetched again.
        PassTest.waitFor("user refreshed") { AppServiceManager.userInfoService.getBindStatus() == "200" }

        // runBlocking waits on the test thread for the suspend call, which is given an empty map.
        runBlocking { BindWxRepo.unbindWX(emptyMap()) }
        // The status comes from the user info, so the user is fetched again before the wait.
        UserInfoManager.requestUserInfo()
        PassTest.waitFor("user refreshed after unbinding") { AppServiceManager.userInfoService.getBindStatus() == "2" }
    }
}

/*
 * Drives the login actions that hybrid pages call through CommonBridge, with Page as the calling
 * activity. Page records each JsCallback answer as callback id, code and data, so a test can
 * compare what the bridge sent back. The one-key toggle opens the login loading page, and setToken
 * stores a token the login service returns. WeChat login toasts when WeChat is missing, and
 * WeChat's denial is handed back to the page under the original call's id.
 */
package com.tellatec.passservice.login

import android.app.Activity
import callback.JsCallback
import com.alibaba.fastjson.JSONObject
import com.pririvex.web.hybrid.bridge.CommonBridge
import com.tellatec.common.AppServiceManager
import com.tellatec.passservice.PassTest
import com.tellatec.passservice.login.ui.LoginLoadingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.sysarex.cprobe.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

@RunWith(RobolectricTestRunner::class)
class JsLoginBridgeTest {
    class Page : Activity(), JsCallback {
        val answers = mutableListOf<String>()
        override fun onJsCallback(callbackId: String?, code: String?, callbackFunction: String?, data: String?) {
            // The callback function name is left out, so each entry reads as id, code and data
            // joined by spaces.
            answers.add("$callbackId $code $data")
        }
    }

    @Test
    fun oneKeyToggleOpensOneClickLoginAndTheTokenIsReadBack() {
        PassTest.start()
        val page = Robolectric.buildActivity(Page::class.java).setup().get()
        CommonBridge.invokeAction("toggleOneKeyLogin", false, "c1", "fn", JSONObject(mapOf<String, Any>("status" to "1")), page)
        assertEquals(LoginLoadingActivity::class.java.name, PassTest.nextStarted().component?.className)

        CommonBridge.invokeAction("setToken", false, "c3", "fn", JSONObject(mapOf<String, Any>("token" to "tk-js")), page)
        // getToken returns what setToken stored, with no server call in between.
        assertEquals("tk-js", AppServiceManager.loginService.getToken())
    }

    @Test
    fun wechatLoginFromJsToastsWithoutWechatAndHandsWechatsDenialToThePage() {
        PassTest.start()
        val page = Robolectric.buildActivity(Page::class.java).setup().get()
        CommonBridge.invokeAction("wechatLogin", false, "w1", "fn", JSONObject(), page)
        // Nothing is sent to WeChat here, so only the toast shows for this call.
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast())

        val entry = PassTest.wechatAnswers(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_AUTH_DENIED })
        // The entry activity finishes once it has passed the answer on.
        assertTrue(entry.isFinishing)
        // The entry w1 is the id of the wechatLogin call, so the denial reaches the same caller
        // with code 4 and the message.
        assertEquals(listOf("w1 4 您拒绝了授权"), page.answers)
    }
}

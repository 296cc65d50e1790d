package com.tellatec.passservice.login

import android.app.Activity
import callback.JsCallback
import com.alibaba.fastjson.JSONObject
import com.pririvex.web.hybrid.bridge.CommonBridge
import com.tellatec.common.AppServiceManager
import com.tellatec.passservice.PassTest
import com.tellatec.passservice.login.ui.LoginLoadingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsLoginBridgeTest {
    class Page : Activity(), JsCallback {
        override fun onJsCallback(callbackId: String?, code: String?, callbackFunction: String?, data: String?) {}
    }

    @Test
    fun oneKeyToggleOpensOneClickLoginAndTheTokenIsReadBack() {
        PassTest.start()
        val page = Robolectric.buildActivity(Page::class.java).setup().get()
        CommonBridge.invokeAction("toggleOneKeyLogin", false, "c1", "fn", JSONObject(mapOf<String, Any>("status" to "1")), page)
        assertEquals(LoginLoadingActivity::class.java.name, PassTest.nextStarted().component?.className)

        CommonBridge.invokeAction("setToken", false, "c2", "fn", JSONObject(), page)
        assertFalse(AppServiceManager.loginService.isLoggedIn())
        CommonBridge.invokeAction("setToken", false, "c3", "fn", JSONObject(mapOf<String, Any>("token" to "tk-js")), page)
        assertEquals("tk-js", AppServiceManager.loginService.getToken())
    }
}

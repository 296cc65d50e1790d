package com.tellatec.passservice.login

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import backend.PassportApi
import com.tellatec.common.AppServiceManager
import com.tellatec.passservice.PassTest
import com.tellatec.passservice.R
import com.tellatec.passservice.bindPhoneNumber.ui.BindPhoneNumberActivity
import com.tellatec.passservice.login.ui.LoginActivity
import component.event.EventDispatcher
import event.EventMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class WechatLoginTest {
    // EventDispatcher holds its listeners weakly: the test keeps the login page, and closes it
    // after, so that it takes no later test's WeChat answers.
    private lateinit var controller: ActivityController<LoginActivity>

    @After
    fun closeLoginPage() {
        controller.pause().stop().destroy()
    }

    @Test
    fun unboundWechatUserBindsAPhoneThenLogsInWithWechatAlone() {
        PassTest.start()
        controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        controller.get().wxLoginCommit()
        // WeChat answers the auth request; WXEntryActivity hands its code on as event -101.
        EventDispatcher.getInstance().dispatch(EventMessage(-101, PassportApi.issueWechatCode("oid-1")))
        val bindIntent = PassTest.nextStarted()
        assertEquals(BindPhoneNumberActivity::class.java.name, bindIntent.component?.className)
        assertEquals("oid-1", bindIntent.getStringExtra("weiXinOpenid"))

        val bind = Robolectric.buildActivity(BindPhoneNumberActivity::class.java, bindIntent).setup().get()
        bind.findViewById<EditText>(R.id.et_num_input).setText("13700006666")
        bind.findViewById<CheckBox>(R.id.passCheckBox).isChecked = true
        bind.findViewById<View>(R.id.tv_identify_get).performClick()
        PassTest.waitFor("code sent") { PassportApi.CODES["13700006666"] != null }
        bind.findViewById<EditText>(R.id.et_identify).setText(PassportApi.CODES["13700006666"])
        bind.findViewById<View>(R.id.tv_login_common).performClick()
        PassTest.waitFor("bind page closed") { bind.isFinishing }
        assertEquals("13700006666", PassportApi.mobileOf(AppServiceManager.loginService.getToken()))

        AppServiceManager.loginService.setLoggedIn(false)
        PassTest.waitFor("logged out") { !AppServiceManager.loginService.isLoggedIn() }
        EventDispatcher.getInstance().dispatch(EventMessage(-101, PassportApi.issueWechatCode("oid-1")))
        PassTest.waitFor("logged in by WeChat") { AppServiceManager.loginService.isLoggedIn() }
        assertEquals("13700006666", PassportApi.mobileOf(AppServiceManager.loginService.getToken()))
    }
}

package com.tellatec.main

import android.app.Activity
import com.tellatec.passservice.PassTest
import com.tellatec.passservice.bindWx.ui.BindWxActivity
import com.tellatec.passservice.login.ui.LoginLoadingActivity
import component.event.EventDispatcher
import event.EventMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import router.ARouterHelper
import util.PrefsHelper

@RunWith(RobolectricTestRunner::class)
class LoginInterceptorTest {
    @Test
    fun routeNeedingLoginOpensLoginThenGoesOnOnceWithItsExtras() {
        PassTest.start()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouterHelper.getInstance().build("/pass/bind_wei_xin")
            .withString("requireLogin", "1").withString("from", "test").navigation(host)
        assertEquals(LoginLoadingActivity::class.java.name, PassTest.nextStarted().component?.className)

        PrefsHelper.getInstance("dybx_sp_common_config").putString("token", "tk")
        EventDispatcher.getInstance().dispatch(EventMessage(5242880, ""))
        val replay = PassTest.nextStarted()
        assertEquals(BindWxActivity::class.java.name, replay.component?.className)
        assertEquals("test", replay.getStringExtra("from"))

        // A later login does not open the page again.
        EventDispatcher.getInstance().dispatch(EventMessage(5242880, ""))
        PassTest.waitFor("a moment") { true }
        assertNull(PassTest.peekStarted())
    }
}

/*
 * Drives LoginInterceptor by hand, as ARouter would. A route carrying requireLogin is interrupted,
 * and the login loading page opens instead. Once a token is stored, an event replays the held
 * route once with its extras. A second event opens nothing, and a later navigation to the same
 * route goes straight through.
 */
package com.tellatec.main

import android.app.Activity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.tellatec.passservice.PassTest
import com.tellatec.passservice.bindWx.ui.BindWxActivity
import com.tellatec.passservice.login.ui.LoginLoadingActivity
import event.EventMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import router.ARouterHelper
import testing.AppTest
import util.PrefsHelper

@RunWith(RobolectricTestRunner::class)
class LoginInterceptorTest {
    @Test
    fun routeNeedingLoginOpensLoginThenGoesOnOnceWithItsExtras() {
        PassTest.start()
        // The interceptor as ARouter runs it, on a route that needs login.
        val interceptor = LoginInterceptor()
        interceptor.init(AppTest.app)
        Robolectric.buildActivity(Activity::class.java).setup()
        var interrupted = false
        interceptor.process(
            ARouterHelper.getInstance().build("/pass/bind_wei_xin")
                .withString("requireLogin", "1").withString("from", "test"),
            object : InterceptorCallback {
                override fun onContinue(postcard: Postcard?) {}
                override fun onInterrupt(exception: Throwable?) { interrupted = true }
            })
        // The flag is read right after process returns, so the interruption must happen
        // synchronously within that call.
        assertTrue(interrupted)
        assertEquals(LoginLoadingActivity::class.java.name, PassTest.nextStarted().component?.className)

        // The token is stored before the event, so the replay finds the user logged in.
        PrefsHelper.getInstance("dybx_sp_common_config").putString("token", "tk")
        // This is the same event type that LoginActivityTest registers for and sees after an SMS
        // login.
        interceptor.onEvent(EventMessage(5242880, ""))
        val replay = PassTest.nextStarted()
        assertEquals(BindWxActivity::class.java.name, replay.component?.className)
        assertEquals("test", replay.getStringExtra("from"))

        // A later login does not open the page again: the next start is the page opened after it,
        // now let through as the user is logged in.
        interceptor.onEvent(EventMessage(5242880, ""))
        ARouterHelper.getInstance().build("/pass/bind_wei_xin")
            .withString("requireLogin", "1").withString("from", "later").navigation(AppTest.app)
        // This intent carries "later", not "test", so the route held earlier was not opened a
        // second time.
        assertEquals("later", PassTest.nextStarted().getStringExtra("from"))
        // Nothing else was started, so neither event repeated the replay.
        assertNull(PassTest.peekStarted())
    }
}

/*
 * Helpers shared by the login-area tests. start resets the passport data and the login services,
 * then clears the token and the login flag. Starts made through ARouter are recorded by the
 * Instrumentation of the Application ARouter first saw, so peekStarted and nextStarted check the
 * current application first and then that one by reflection. waitFor moves the main looper's clock
 * in 100 ms steps between checks, because the login pages act through delayed posts.
 */
package com.tellatec.passservice

import android.app.Activity
import android.app.Instrumentation
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.startup.AppInitializer
import app.startup.WxApiHolder
import backend.PassportApi
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tellatec.passservice.login.LoginManager
import com.tellatec.passservice.login.data.datasource.LoginApi
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import testing.AppTest
import util.PrefsHelper
import com.tencent.mm.opensdk.channel.a.a as WechatChecksum

/** What the login-area tests share. */
object PassTest {
    /** Starts the backend stand-in and joins the login services to it as the app's start-up does. */
    fun start() {
        AppTest.startBackend()
        PassportApi.reset()
        AppInitializer.initLoginServices()
        PrefsHelper.getInstance("dybx_sp_common_config").putString("token", "")
        // A fresh start: nobody has logged in yet in this process.
        LoginManager.isLoggedIn = false
    }

    /** The login pages finish and move on through delayed posts, so the clock moves on while waiting. */
    fun waitFor(what: String, condition: () -> Boolean) = AppTest.waitFor(what, clockStepMs = 100, condition = condition)

    /**
     * ARouter keeps the Application of the first test in this JVM (ARouter.init runs once), and a
     * start through it is recorded by that application's Instrumentation.
     */
    private fun routerStarts(): Any? {
        // The static mContext of ARouter's internal class holds that first Application.
        val field = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        field.isAccessible = true
        // This returns null when ARouter has no context yet or the context is not a
        // ContextWrapper, leaving callers with the current application alone.
        val base = (field.get(null) as? ContextWrapper)?.baseContext ?: return null
        // The base context's private main thread holds the Instrumentation that recorded the
        // starts, so both are reached by reflection.
        val thread = base.javaClass.getDeclaredField("mMainThread").apply { isAccessible = true }.get(base)
        val instrumentation = thread.javaClass.getMethod("getInstrumentation").invoke(thread) as Instrumentation
        // Shadow.extract gives Robolectric's shadow of that Instrumentation, typed Any because the
        // methods used on it are not public.
        return Shadow.extract(instrumentation)
    }

    /** Calls ShadowInstrumentation's package-private peek/next of started activities. */
    private fun routerStart(take: Boolean): Intent? {
        val shadow = routerStarts() ?: return null
        // Taking removes the intent from the queue, while peeking leaves it there for the next
        // call.
        val name = if (take) "getNextStartedActivity" else "peekNextStartedActivity"
        return ShadowInstrumentation::class.java.getDeclaredMethod(name).apply { isAccessible = true }
            .invoke(shadow) as Intent?
    }

    /** An activity start not yet taken, if any. */
    fun peekStarted(): Intent? =
        shadowOf(AppTest.app).peekNextStartedActivity() ?: routerStart(false)

    /** The next activity started, letting the main looper's clock run (delayed posts included). */
    fun nextStarted(): Intent {
        waitFor("an activity start") {
            shadowOf(AppTest.app).peekNextStartedActivity() != null || routerStart(false) != null
        }
        // The !! holds because the wait has just seen a start in one of the two queues.
        return shadowOf(AppTest.app).nextStartedActivity ?: routerStart(true)!!
    }

    /** Logs the mobile in at the server with an SMS code and stores the token as the app does. */
    fun loginAtServer(mobile: String): String {
        // The backend records the code it sends in PassportApi.CODES, which the login below reads
        // back.
        LoginApi.sendIdentifyCode(mapOf("mobile" to mobile, "country_code" to "86"))
        val token = LoginApi.loginCommit(
            mapOf("type" to "2", "account" to mobile, "verify_data" to PassportApi.CODES[mobile]!!, "country_code" to "86")
        ).token.token
        // The token is stored under token in dybx_sp_common_config, the key the other tests read
        // back.
        PrefsHelper.getInstance("dybx_sp_common_config").putString("token", token)
        return token
    }

    /**
     * Starts a `.wxapi` activity with an answer as WeChat sends it back: the response's bundle, the
     * token, and the checksum the SDK checks it by.
     */
    fun wechatAnswers(entry: Class<out Activity>, resp: BaseResp): Activity {
        val content = "weixin://sendresp?appid=" + WxApiHolder.WX_APP_ID
        // The response writes its fields into the Bundle, which the entry activity reads from its
        // intent.
        val intent = Intent(AppTest.app, entry).putExtras(Bundle().also { resp.toBundle(it) })
            .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
            .putExtra(ConstantsAPI.CONTENT, content)
            .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
            .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
            .putExtra(ConstantsAPI.CHECK_SUM, WechatChecksum.a(content, Build.SDK_INT, "com.tencent.mm"))
        // setup runs the entry's lifecycle, which handles the intent, and the returned activity
        // lets callers check that it finished.
        return Robolectric.buildActivity(entry, intent).setup().get()
    }

    /** Fills in the phone, asks for the code, types in the one the server sent and submits. */
    fun submitSmsCode(page: Activity, mobile: String) {
        page.findViewById<EditText>(R.id.et_num_input).setText(mobile)
        page.findViewById<CheckBox>(R.id.passCheckBox).isChecked = true
        page.findViewById<View>(R.id.tv_identify_get).performClick()
        // The page sends the request in the background, so the test waits on the server's record
        // of the code.
        waitFor("code sent") { PassportApi.CODES[mobile] != null }
        page.findViewById<EditText>(R.id.et_identify).setText(PassportApi.CODES[mobile])
        // The submit does not wait, so callers wait for whatever the login leads to.
        page.findViewById<View>(R.id.tv_login_common).performClick()
    }
}

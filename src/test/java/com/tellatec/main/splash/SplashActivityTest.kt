/*
 * Tests the launcher splash and its privacy dialog. On a first run, the dialog names the three
 * agreements. Agreeing stores main_showPrivacy in sp_main and, after the delays, opens the hybrid
 * home page, while closing finishes without storing it. On a later run, the stored flag skips the
 * dialog and the home page opens after one second. Each test starts only the backend, with no
 * consent, so the first-run path is the default.
 */
package com.tellatec.main.splash

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.tellatec.main.R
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
import testing.AppTest
import util.PrefsHelper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * This is the launcher intent as the system sends it, aimed at the splash class.
     */
    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName("com.sysarex.cprobe", SplashActivity::class.java.name)

    @Before
    fun backend() {
        AppTest.startBackend()
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()

    private fun privacyDialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun firstRunAgreeStoresConsentAndOpensHybridHome() {
        launch()
        val dialog = privacyDialog()
        assertTrue(dialog.isShowing)
        val tips = dialog.findViewById<TextView>(R.id.privacy_tv_tips).text.toString()
        // The tips text is passed as the assertion message, so a failure shows what the dialog
        // actually said.
        assertTrue(tips, tips.contains("《用户协议》") && tips.contains("《隐私政策》") && tips.contains("《儿童个人信息保护政策》"))

        dialog.findViewById<TextView>(R.id.privacy_tv_confirm).performClick()
        // The dialog closes at once, and the stored consent follows later on the looper clock.
        assertFalse(dialog.isShowing)
        // Consent is stored after two seconds; the splash then shows for at least one more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // This is checked only after the clock has passed both the two-second store and the one
        // further second of splash.
        assertTrue(PrefsHelper.getInstance("sp_main").getBoolean("main_showPrivacy", false))
        val next = AppTest.nextStarted()
        assertEquals("com.pririvex.web.hybrid.HybridWebActivity", next.component?.className)
        assertEquals("LOCAL_HOME_PAGE", next.getStringExtra("url"))
    }

    @Test
    fun firstRunCloseFinishesWithoutConsent() {
        val controller = launch()
        privacyDialog().findViewById<TextView>(R.id.privacy_tv_close).performClick()
        // Close finishes the splash at once, with no clock advance needed.
        assertTrue(controller.get().isFinishing)
        assertFalse(PrefsHelper.getInstance("sp_main").getBoolean("main_showPrivacy", false))
    }

    @Test
    fun laterRunOpensHybridHomeAfterASecondWithoutDialog() {
        PrefsHelper.getInstance("sp_main").put("main_showPrivacy", true)
        launch()
        assertNull(ShadowDialog.getLatestDialog())
        // Nothing starts before the clock moves, because the one-second wait runs on the main
        // looper.
        assertNull(shadowOf(AppTest.app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("com.pririvex.web.hybrid.HybridWebActivity", AppTest.nextStarted().component?.className)
    }

    @Test
    fun protocolLinkOpensNormalWebPage() {
        launch()
        val tips = privacyDialog().findViewById<TextView>(R.id.privacy_tv_tips)
        val text = tips.text as android.text.Spanned
        val start = text.toString().indexOf("《隐私政策》")
        // The span is looked up at the link's first character, so only the span covering this
        // agreement is found; single fails if more than one lies there.
        val span = text.getSpans(start, start + 1, android.text.style.ClickableSpan::class.java).single()
        // Applying the span to a fresh paint shows that the link is drawn without an underline.
        assertFalse(android.text.TextPaint().also { span.updateDrawState(it) }.isUnderlineText)
        // Calling onClick directly runs the link's action without any touch on the text.
        span.onClick(tips)
        val next = AppTest.nextStarted()
        assertEquals("com.pririvex.web.normal.NormalWebActivity", next.component?.className)
        // Only the end of the url is checked.
        assertTrue(next.getStringExtra("url")!!.endsWith("privacy"))
    }
}

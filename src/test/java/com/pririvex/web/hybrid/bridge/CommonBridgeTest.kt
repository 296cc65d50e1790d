/*
 * Drives the Common bridge handler the way a page does, through a HybridPage that opens the web
 * activity and records the last script sent back to JavaScript and the intents it started. Each
 * test calls page.call with a handler, an action, JSON params and, optionally, a callback id. It
 * then checks the callback script, the returned value or a side effect such as a toast, a
 * preference or a started intent. Answers take the form
 * javascript:NativeBridge.callback('id','code','data'); and code 0 means success. One test sends
 * the same kind of message through the web view client as a bridge link instead of a direct call.
 */
package com.pririvex.web.hybrid.bridge

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.pririvex.web.hybrid.HybridPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.AppTest
import util.PrefsHelper

@RunWith(RobolectricTestRunner::class)
class CommonBridgeTest {
    /**
     * Built before each test and closed after it, so no page state carries from one test to the
     * next.
     */
    private lateinit var page: HybridPage

    @Before
    fun open() {
        AppTest.startBackend()
        page = HybridPage()
    }

    @After
    fun close() {
        page.close()
    }

    @Test
    fun exeRouterOpensAnOutsidePageInTheBrowser() {
        page.call("Common", "exeRouter", """{"url":"examplescheme://route.example/view/out?url=https%3A%2F%2Fexample.com%2Fa"}""")
        assertEquals("javascript:NativeBridge.callback('7','0','');", page.lastScript)
        val started = page.started().single { it.action == Intent.ACTION_VIEW }
        assertEquals(Uri.parse("https://example.com/a"), started.data)
    }

    @Test
    fun exeRouterWithoutUrlAnswersOne() {
        // An empty params object gives code 1 with empty data instead of failing.
        page.call("Common", "exeRouter", "{}")
        assertEquals("javascript:NativeBridge.callback('7','1','');", page.lastScript)
    }

    @Test
    fun deviceInfoAnswersNowAndThroughTheCallback() {
        // getDeviceInfo returns its JSON straight from the call and also sends it through the
        // callback, so both paths are checked.
        val info = JSON.parseObject(page.call("Common", "getDeviceInfo"))
        val navHeight = info.getString("nav_height").toFloat()
        // nav_height comes back as a fraction between 0 and 1, not as a pixel count.
        assertTrue(navHeight > 0f && navHeight < 1f)
        assertEquals("3", info.getString("platform"))
        assertTrue(page.lastScript!!.startsWith("javascript:NativeBridge.callback('7','0','{"))
    }

    @Test
    fun navRightButtonShowsAndAnswersWhenTapped() {
        // The fourth argument is the callback id. The unparsable btnColor must not stop the title
        // from being set.
        page.call("Common", "setNavRightBtn", """{"title":"分享","titleColor":"#ff0000","btnColor":"not-a-colour"}""", "right")
        val right: TextView = page.activity.binding.chvHeader.tvRight
        assertEquals("分享", right.text.toString())
        // The tap answers with the id given when the button was set, so the handler keeps that id
        // until the click.
        right.performClick()
        assertEquals("javascript:NativeBridge.callback('right','0','');", page.lastScript)
    }

    @Test
    fun toastTokenAndWechat() {
        page.call("Common", "showToast", """{"content":"你好"}""")
        assertEquals("你好", ShadowToast.getTextOfLatestToast())

        page.call("Common", "setToken", """{"token":"tk-1"}""")
        assertEquals("tk-1", PrefsHelper.getPrefs("dybx_sp_common_config").getString("token"))

        page.call("Common", "isWechatInstalled")
        // Under Robolectric the answer carries code 1 and data 0.
        assertEquals("javascript:NativeBridge.callback('7','1','0');", page.lastScript)
    }

    /** The page loads the bridge link that carries a showToast message. */
    private fun openBridgeUrl(content: String): Boolean {
        // The message is percent-encoded into the data query parameter so its braces, quotes and
        // non-ASCII text survive inside the URI.
        val data = Uri.encode("""{"handler":"Common","action":"showToast","params":{"content":"$content"},"callbackId":"u","callbackFunction":"NativeBridge.callback"}""")
        val uri = Uri.parse("examplescheme://route.example/bridge?data=$data")
        // A hand-built main-frame GET request, because the client is called directly rather than
        // through a real load.
        val request = object : WebResourceRequest {
            override fun getUrl() = uri
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A true result means the client took the link instead of letting the web view load it.
        return page.activity.webView.webViewClient.shouldOverrideUrlLoading(page.activity.webView, request)
    }

    @Test
    fun bridgeUrlIsHandledLikeAPrompt() {
        assertTrue(openBridgeUrl("经由链接"))
        assertEquals("经由链接", ShadowToast.getTextOfLatestToast())
        assertEquals("javascript:NativeBridge.callback('u','0','');", page.lastScript)
    }

    @Test
    fun onlyTheBundleAndTheAppsOwnSiteReachTheBridge() {
        // A direct call from a page outside the app's site gets null back. A bridge link opened
        // while such a page is showing produces neither a toast nor a callback.
        assertNull(page.call("Common", "showToast", """{"content":"外站"}""", pageUrl = "https://example.com/ad.html"))
        page.activity.webView.loadUrl("https://example.com/ad.html")
        openBridgeUrl("外站链接")
        assertNull(ShadowToast.getTextOfLatestToast())
        assertNull(page.lastScript)

        // The same call made from a page on the app's own host goes through.
        page.call("Common", "showToast", """{"content":"本站"}""", pageUrl = "https://www.host.example/train-report-detail")
        assertEquals("本站", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unknownActionIsLeftToTheActivity() {
        // Unknown actions and unknown handlers both return an empty string and send no callback.
        assertEquals("", page.call("Common", "noSuchAction"))
        assertEquals("", page.call("NoSuchHandler", "showToast"))
        assertNull(page.lastScript)
    }
}

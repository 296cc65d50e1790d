/*
 * Opens the plain web page through its router path and checks that the url and title extras reach
 * the activity. Navigation only records a started intent, so the test takes that intent with
 * AppTest.nextStarted and builds the activity from it with Robolectric.
 */
package com.pririvex.web.normal

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import router.ARouterHelper
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class NormalWebActivityTest {
    @Before
    fun backend() {
        AppTest.startBackend()
    }

    /**
     * Searches depth-first and returns the first WebView in child order, or null when the tree
     * holds none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun routeOpensThePageWithItsExtras() {
        ARouterHelper.getInstance().build("/web/normal")
            .withString("url", "https://example.com/privacy").withString("title", "隐私政策")
            .navigation(AppTest.app)
        val intent = AppTest.nextStarted()
        assertEquals(NormalWebActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(NormalWebActivity::class.java, intent).setup().get()
        assertEquals("隐私政策", activity.title)
        val webView = findWebView(activity.window.decorView)!!
        // The shadow web view records the last url it was asked to load.
        assertEquals("https://example.com/privacy", shadowOf(webView).lastLoadedUrl)
    }
}

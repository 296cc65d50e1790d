/*
 * Test driver for HybridWebActivity. It builds and resumes the activity with a url extra, then
 * feeds bridge messages into the chrome client's onJsPrompt as the page would. It reads back the
 * shadow WebView's last script and loaded url, and the activity starts requested since the last
 * read.
 */
package com.pririvex.web.hybrid

import android.content.Intent
import android.os.Looper
import android.webkit.JsPromptResult
import android.webkit.JsResult
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.AppTest

/** Opens the hybrid home the way the splash does, and speaks to it the way its page does. */
class HybridPage(url: String = "LOCAL_HOME_PAGE") {
    /**
     * setup() takes the activity through create, start and resume before any other member is used.
     */
    val controller: ActivityController<HybridWebActivity> = Robolectric.buildActivity(
        HybridWebActivity::class.java,
        Intent(AppTest.app, HybridWebActivity::class.java).putExtra("url", url)
    ).setup()
    /**
     * A getter, so it always returns the controller's current instance.
     */
    val activity: HybridWebActivity get() = controller.get()

    /** A page's prompt() bridge call (from the loaded page unless pageUrl says another); returns the prompt's answer. */
    fun call(handler: String, action: String, params: String = "{}", callbackId: String = "7", pageUrl: String = activity.url): String? {
        // The message carries handler, action, params as raw JSON, callbackId and the script
        // function that receives the answer.
        val message = """{"handler":"$handler","action":"$action","params":$params,""" +
            """"callbackId":"$callbackId","callbackFunction":"NativeBridge.callback"}"""
        // The receiver ignores confirm and cancel; the answer is read from stringResult.
        val result = JsPromptResult(JsResult.ResultReceiver { })
        // chromeClient must already be set once the activity is set up, or the !! throws.
        activity.chromeClient!!.onJsPrompt(activity.webView, pageUrl, message, "", result)
        return result.stringResult
    }

    /** The script the WebView was last asked to evaluate. */
    val lastScript: String? get() = shadowOf(activity.webView).lastEvaluatedJavascript

    val lastLoadedUrl: String? get() = shadowOf(activity.webView).lastLoadedUrl

    /** Every activity start asked for since the last call, after the main looper has run. */
    fun started(): List<Intent> {
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes each intent it returns and gives null on an empty queue,
        // which ends the sequence.
        return generateSequence { shadowOf(AppTest.app).nextStartedActivity }.toList()
    }

    fun close() {
        // A page that is already destroyed is skipped, so the controller never destroys it twice.
        if (!activity.isDestroyed) controller.pause().stop().destroy()
    }
}

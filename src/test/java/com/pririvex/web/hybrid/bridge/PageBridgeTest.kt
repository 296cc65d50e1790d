/*
 * Calls PageHandler actions through a HybridPage and checks what each one does: loading a URL,
 * closing, storing scroll fractions, showing the input bar and drawing a ladder chart to a JPEG.
 * Native graphics mode is on, so the saved image has real pixels that can be decoded and sampled.
 * Answers take the form javascript:NativeBridge.callback('id','code','data');, with callback id 7
 * unless another is given.
 */
package com.pririvex.web.hybrid.bridge

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.pririvex.web.R
import com.pririvex.web.hybrid.HybridPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import testing.AppTest
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PageBridgeTest {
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
    fun loadUrlWithoutReplaceLoadsInThisPage() {
        // With replace 0, the address loads in the current web view, which the page records as its
        // last loaded url.
        page.call("PageHandler", "loadURL", """{"url":"https://example.com/lesson","replace":"0"}""")
        assertEquals("javascript:NativeBridge.callback('7','0','');", page.lastScript)
        assertEquals("https://example.com/lesson", page.lastLoadedUrl)
    }

    @Test
    fun closePageFinishes() {
        // closePage finishes the hosting activity.
        page.call("PageHandler", "closePage")
        assertTrue(page.activity.isFinishing)
    }

    @Test
    fun scrollWebviewToKeepsTheFractions() {
        // The fractions arrive as strings and are kept exactly, as doubles on the bridge instance.
        page.call("PageHandler", "scrollWebviewTo", """{"top":"0.3","bottom":"0.6"}""")
        assertEquals(0.3, PageBridge.instance.top, 0.0)
        assertEquals(0.6, PageBridge.instance.bottom, 0.0)
        assertEquals("javascript:NativeBridge.callback('7','0','');", page.lastScript)
    }

    @Test
    fun showKeyboardSendsTheTypedText() {
        // Callback id kb is the one that the commit answers on.
        page.call("PageHandler", "showKeyboard", """{"defaultText":"","placeHolder":"说点什么"}""", "kb")
        val bar = page.activity.binding.viewInputSuspension
        assertEquals(View.VISIBLE, bar.visibility)
        val input = bar.findViewById<EditText>(R.id.top_view_et)
        assertEquals("说点什么", input.hint.toString())

        bar.findViewById<ImageView>(R.id.top_view_commit_iv).performClick()
        // Committing empty text shows a prompt toast instead of answering.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())

        input.setText("  我的答案 ")
        // The text is trimmed before it is sent, so the surrounding spaces are dropped.
        bar.findViewById<ImageView>(R.id.top_view_commit_iv).performClick()
        assertEquals("javascript:NativeBridge.callback('kb','0','我的答案');", page.lastScript)
    }

    @Test
    fun createLadderImageAnswersAJpegPath() {
        val json = """{"gender":"男","grade":"三年级","region":"北京","cellsCount":12,"examLevel":5,""" +
            """"backgroundColor":"#EEEEEE","excellentColor":"#FFB300","leftAxisLabelValues":[1,5,10],""" +
            """"list":[{"ladderCategoryName":"数与代数","ladderCategoryChild":[""" +
            """{"knowledgeName":"加法","fromLevel":1,"endLevel":8,"currentLevel":4,"excellentLevel":6,"currentColor":"#4E8CFF"},""" +
            """{"knowledgeName":"减法","fromLevel":2,"endLevel":9,"currentLevel":3,"excellentLevel":7,"currentColor":"#34C759","highLight":true,"highLightColor":"#FFE0E0"}]}]}"""
        // jsonStr is a string that holds JSON, so it goes in through JSONObject, which escapes its
        // quotes inside the outer params.
        val params = com.alibaba.fastjson.JSONObject().apply {
            put("jsonStr", json); put("widthScale", "0.5"); put("heightScale", "0.5"); put("scrollIndex", "0")
        }.toJSONString()
        page.call("PageHandler", "createLadderImage", params, "img")
        val script = page.lastScript!!
        val prefix = "javascript:NativeBridge.callback('img','0','"
        assertTrue(script, script.startsWith(prefix))
        // The answer's data is the image path, left after cutting off the prefix and the closing
        // quote, bracket and semicolon.
        val image = File(script.removePrefix(prefix).removeSuffix("');"))
        assertEquals(File(AppTest.app.cacheDir, "tempImg"), image.parentFile)
        val head = image.readBytes()
        // The bytes 0xFF 0xD8 are the JPEG start-of-image marker.
        assertTrue(head.size > 2 && head[0] == 0xFF.toByte() && head[1] == 0xD8.toByte())
        // The chart ends inside the image, names and padding included: its bottom row is plain background.
        val bitmap = BitmapFactory.decodeFile(image.path)
        // Samples the left half of the bottom row and expects a single colour there.
        assertEquals(1, (0 until bitmap.width / 2).map { bitmap.getPixel(it, bitmap.height - 1) }.distinct().size)
        // A JPEG has no transparency: the page lies on white, so nothing around the chart turns black.
        assertTrue(Color.red(bitmap.getPixel(bitmap.width - 1, 0)) > 200)
    }
}

package com.pririvex.web.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.pririvex.web.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import router.ARouterHelper
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BarchartActivityTest {
    @Before
    fun backend() {
        AppTest.startBackend()
    }

    @Test
    fun ladderRouteDrawsTheChart() {
        val json = """{"gender":"女","grade":"五年级","region":"上海","cellsCount":10,"examLevel":4,""" +
            """"backgroundColor":"#EEEEEE","excellentColor":"#FFB300","leftAxisLabelValues":[1,5,10],""" +
            """"list":[{"ladderCategoryName":"图形","ladderCategoryChild":[""" +
            """{"knowledgeName":"面积","fromLevel":1,"endLevel":6,"currentLevel":3,"excellentLevel":5,"currentColor":"#4E8CFF"}]}]}"""
        ARouterHelper.getInstance().build("/ladder/full").withString("jsonStr", json).navigation(AppTest.app)
        val intent: Intent = AppTest.nextStarted()
        assertEquals(BarchartActivity::class.java.name, intent.component?.className)
        // The chart is sized for a landscape screen: the activity declares it, and the system turns the screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, AppTest.app.packageManager.getActivityInfo(intent.component!!, 0).screenOrientation)
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land-xhdpi")

        val activity = Robolectric.buildActivity(BarchartActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("女", activity.findViewById<TextView>(R.id.bar_char_gender_tv).text.toString())
        val chart = activity.findViewById<RankChartView>(R.id.bar_char_view)
        assertTrue(chart.width > 0 && chart.height > 0)
        chart.draw(Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)))

        // The back button is sized from the screen height; its word stays inside it: its edges look as they do without it.
        val back = activity.findViewById<View>(R.id.bar_char_back)
        fun edges() = Bitmap.createBitmap(back.width, back.height, Bitmap.Config.ARGB_8888).also { back.draw(Canvas(it)) }
            .let { button -> (0 until button.height).map { button.getPixel(0, it) to button.getPixel(button.width - 1, it) } }
        val withWord = edges()
        back.contentDescription = null
        assertEquals(edges(), withWord)
    }
}

/*
 * Checks the full-screen ladder chart activity: its route carries the jsonStr extra, the chart and
 * the back button lay out and draw, binding new data replaces the old, and a pinch zooms the
 * chart. Native graphics mode gives real bitmaps, and landscape qualifiers are set before each
 * activity is built. ladder builds the chart JSON with one child per knowledge name, openLadder
 * starts the activity with that JSON, and settle lets posted layout work finish before sizes are
 * read.
 */
package com.pririvex.web.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.pririvex.web.R
import com.pririvex.web.data.model.RankChartBean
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
import java.time.Duration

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
        // Set before the activity is built, so it starts with a landscape configuration.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land-xhdpi")

        val activity = Robolectric.buildActivity(BarchartActivity::class.java, intent).setup().get()
        // Idling runs the posted layout so that the chart has a size.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("女", activity.findViewById<TextView>(R.id.bar_char_gender_tv).text.toString())
        val chart = activity.findViewById<RankChartView>(R.id.bar_char_view)
        assertTrue(chart.width > 0 && chart.height > 0)
        // Drawing onto a bitmap of the chart's size runs its drawing code once.
        chart.draw(Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)))

        // The back button is sized from the screen height; its word stays inside it: its edges look as they do without it.
        val back = activity.findViewById<View>(R.id.bar_char_back)
        // Collects the leftmost and rightmost pixel of every row of the drawn button.
        fun edges() = Bitmap.createBitmap(back.width, back.height, Bitmap.Config.ARGB_8888).also { back.draw(Canvas(it)) }
            .let { button -> (0 until button.height).map { button.getPixel(0, it) to button.getPixel(button.width - 1, it) } }
        val withWord = edges()
        // Clearing the content description removes the word, so the second drawing shows the
        // button alone.
        back.contentDescription = null
        assertEquals(edges(), withWord)
    }

    /**
     * An empty gender is accepted, and it hides the top-left texts.
     */
    private fun ladder(gender: String, vararg names: String) = """{"gender":"$gender","grade":"五年级","region":"上海",""" +
        """"cellsCount":10,"examLevel":4,"backgroundColor":"#EEEEEE","excellentColor":"#FFB300","leftAxisLabelValues":[1,5,10],""" +
        """"list":[{"ladderCategoryName":"图形","ladderCategoryChild":[""" + names.joinToString(",") {
            """{"knowledgeName":"$it","fromLevel":1,"endLevel":6,"currentLevel":3,"excellentLevel":5,"currentColor":"#4E8CFF"}"""
        } + "]}]}"

    private fun openLadder(json: String): BarchartActivity {
        // Set before building, so each activity starts in landscape.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land-xhdpi")
        val intent = Intent(AppTest.app, BarchartActivity::class.java).putExtra("jsonStr", json)
        return Robolectric.buildActivity(BarchartActivity::class.java, intent).setup().get().also { settle() }
    }

    /**
     * Runs main-looper work posted within the next 100 ms, such as layout after a bind.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun aSecondBindShowsTheNewDataInsteadOfAddingIt() {
        val activity = openLadder(ladder("", "面积"))
        val texts = activity.findViewById<View>(R.id.bar_char_leftTopText_ll)
        val chart = activity.findViewById<RankChartView>(R.id.bar_char_view)
        val page = activity.findViewById<RankPageView>(R.id.rank_page_view)
        assertEquals(View.GONE, texts.visibility)
        // Width with one item, compared against the width after the second bind.
        val oneItem = chart.width

        // With a gender and two names, the bind shows the texts and widens the chart.
        page.bindData(JSON.parseObject(ladder("女", "面积", "周长"), RankChartBean::class.java))
        settle()
        assertEquals(View.VISIBLE, texts.visibility)
        val twoItems = chart.width
        assertTrue(twoItems > oneItem)
        // Binding the same two names again must keep the width, so items are replaced rather than
        // appended.
        page.bindData(JSON.parseObject(ladder("女", "面积", "周长"), RankChartBean::class.java))
        settle()
        assertEquals(twoItems, chart.width)
    }

    @Test
    fun aPinchZoomsTheChartWhileScrollingIsOff() {
        val activity = openLadder(ladder("女", "面积"))
        val scroll = activity.findViewById<EnableHorizontalScrollView>(R.id.bar_char_sv)
        // With scrolling off, the two-finger gesture reaches the chart instead of scrolling the
        // view.
        scroll.scrollable = false
        val at = IntArray(2).also { scroll.getLocationInWindow(it) }
        val y = at[1] + scroll.height / 2f
        // Builds an event with one finger per x value, pointer ids 0, 1 and so on, all at the
        // scroll view's middle height.
        fun touch(action: Int, vararg xs: Float) = MotionEvent.obtain(0, 0, action, xs.size,
            Array(xs.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } },
            Array(xs.size) { i -> MotionEvent.PointerCoords().apply { x = xs[i]; this.y = y; pressure = 1f; size = 1f } },
            0, 0, 1f, 1f, 0, 0, 0, 0)
        // The (1 shl 8) puts pointer index 1, the second finger, into the action. The fingers
        // start 400 apart and spread to 600 and then 800, a doubling of the span, so the zoom must
        // grow past 1.
        listOf(touch(MotionEvent.ACTION_DOWN, 400f), touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl 8), 400f, 800f),
            touch(MotionEvent.ACTION_MOVE, 300f, 900f), touch(MotionEvent.ACTION_MOVE, 200f, 1000f),
            touch(MotionEvent.ACTION_POINTER_UP or (1 shl 8), 200f, 1000f), touch(MotionEvent.ACTION_UP, 200f)
        ).forEach { activity.window.decorView.dispatchTouchEvent(it) }
        // The events go through the decor view, so they follow the normal dispatch path down to
        // the chart.
        assertTrue(activity.findViewById<RankChartView>(R.id.bar_char_view).zoomScale > 1f)
    }
}

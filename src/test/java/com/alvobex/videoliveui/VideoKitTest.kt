/*
 * Builds the player views inside a Robolectric activity and drives them directly. The top and
 * bottom bars are driven through setters and clicks, and the centre view through state events
 * posted on playerstate.EventBus. The gesture layer gets synthesized touches, and playback
 * notifications go through the callback managers. Two helpers build a single-pointer MotionEvent
 * and give a view an exact size, which the gesture maths measures against.
 */
package com.alvobex.videoliveui

import android.app.Activity
import testing.AppTest
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import callback.PlayCallBack
import com.alvobex.videoliveui.control.operation.base.BaseCenterView
import com.alvobex.videoliveui.player.view.VideoBrightnessVoiceContainer
import com.component.videoplayer.manager.PlayCallBackManager
import com.component.videoplayer.manager.PlayDataCallBackManager
import entity.PlayEntity
import listener.OperateListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job K2: the player UI shows its controls, the gesture layer works, playback callbacks reach listeners. */
@RunWith(RobolectricTestRunner::class)
class VideoKitTest {

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time equals event time, and each event stands alone, so a move carries no history.
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        // Returns the event to the pool once dispatch is done.
        event.recycle()
    }

    private fun layout(view: View, w: Int, h: Int) {
        // EXACTLY specs force the size, so measuring does not depend on the window.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        // Laid out at the origin, so the view's width and height become w and h.
        view.layout(0, 0, w, h)
    }

    @Test
    fun playerUiShowsItsControlsAndTitle() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val player = CommonVideoPlayerUi(activity, null)
        activity.setContentView(FrameLayout(activity).apply { addView(player) })
        player.setTitle("第一课")
        val back = TextView(activity)
        player.setNavBackView(back)
        // Idles so that posted view updates are applied before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("第一课", player.baseTopView.titleView.text.toString())
        // setNavBackView puts the given view in navBackView as its first child.
        assertSame(back, player.navBackView.getChildAt(0))
        // Both bars are visible right after setup.
        assertTrue(player.baseTopView.isShown)
        assertTrue(player.baseBottomView.isShown)
        // Leaving full screen without rotating puts the player back to its portrait size.
        player.baseBottomView.rotateWithOrientation = false
        // The first click enters full screen and the second leaves it.
        player.baseBottomView.toggleImage.performClick()
        player.baseBottomView.toggleImage.performClick()
        assertEquals(player.portraitHeight, player.layoutParams.height)
    }

    @Test
    fun centreShowsLoadingThenRetryThenNeitherWhilePlaying() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val player = CommonVideoPlayerUi(activity, null)
        activity.setContentView(FrameLayout(activity).apply { addView(player) })
        val states = player.controlView.operationStateView
        // Exactly one child of the state view is a BaseCenterView; single() fails otherwise.
        val centre = (0 until states.childCount).map { states.getChildAt(it) }.filterIsInstance<BaseCenterView>().single()
        // A shared instance: anything posted here reaches the centre view without calling it
        // directly.
        val bus = playerstate.EventBus.getInstance()

        // Each assertion follows its post with no idle, so delivery is synchronous.
        bus.post(playerstate.StateEvent(playerstate.StateEvent.LOADING, null))
        assertTrue(centre.loadingView.isShown)
        // While loading, the loading animation is attached to the spinner view.
        assertSame(centre.loadingAnimation, centre.loadingView.animation)
        bus.post(playerstate.StateEvent(playerstate.StateEvent.ERROR, "timeout"))
        // An error hides the spinner and shows the retry button.
        assertEquals(View.GONE, centre.loadingView.visibility)
        assertTrue(centre.errorBtn.isShown)
        assertEquals("重试", (centre.errorBtn as TextView).text.toString())
        bus.post(playerstate.StateEvent(playerstate.StateEvent.PLAYING, null))
        // Playing hides both the spinner and the retry button.
        assertEquals(View.GONE, centre.loadingView.visibility)
        assertEquals(View.GONE, centre.errorBtn.visibility)
    }

    @Test
    fun dragsChangeBrightnessAndSeek() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layer = VideoBrightnessVoiceContainer(activity, null)
        activity.setContentView(layer)
        // A 1000 by 600 layer: x 100 lies on the left, and x 900 on the right, the volume side.
        layout(layer, 1000, 600)
        assertSame(layer, layer.voiceAndLightView.parent)

        // Drags upward from y 400 to y 300 on the left in ten moves of 10 px each.
        touch(layer, MotionEvent.ACTION_DOWN, 100f, 400f)
        for (y in 390 downTo 300 step 10) touch(layer, MotionEvent.ACTION_MOVE, 100f, y.toFloat())
        assertEquals(View.VISIBLE, layer.voiceAndLightView.visibility)
        // After the upward drag, the window's brightness is set above zero.
        assertTrue(activity.window.attributes.screenBrightness > 0f)
        // Lifting ends the brightness gesture before the seek gesture starts.
        touch(layer, MotionEvent.ACTION_UP, 100f, 300f)

        var seekTo = -1L
        // Only onSeekTo matters; it records the position the layer reports.
        layer.seekToListener = object : OperateListener {
            override fun onExpandChanged(expanded: Boolean) {}
            override fun onSeekTo(position: Long) { seekTo = position }
        }
        // Ten minutes long, positioned at one minute.
        layer.mediaDuration = 600_000
        layer.currentPosition = 60_000
        touch(layer, MotionEvent.ACTION_DOWN, 300f, 400f)
        // A 100 px horizontal move from x 300 starts a seek.
        touch(layer, MotionEvent.ACTION_MOVE, 400f, 400f)
        assertEquals(View.VISIBLE, layer.fastForwardBackView.visibility)
        // The duration of 600,000 ms is shown as 10:00.
        assertEquals("10:00", layer.durationText.text.toString())
        // 60 s plus the 78 s from the drag is 138 s, shown as 02:18, the same position the seek
        // reports on release.
        assertEquals("02:18", layer.currentTimeText.text.toString())
        touch(layer, MotionEvent.ACTION_UP, 400f, 400f)
        // 100 px * 1.3 over 1000 px of 10 minutes is 78 s past the start.
        assertEquals(138_000L, seekTo)

        // A press on the volume side works where the locale writes decimals with a comma.
        val locale = java.util.Locale.getDefault()
        // The locale changes only around the press and is restored in finally, so later tests keep
        // the original locale.
        java.util.Locale.setDefault(java.util.Locale.GERMANY)
        try {
            touch(layer, MotionEvent.ACTION_DOWN, 900f, 400f)
        } finally {
            java.util.Locale.setDefault(locale)
        }
        // Read after the locale is restored, so the press made under the German locale already set
        // this maximum.
        assertEquals(240, layer.levelProgress.max)
        touch(layer, MotionEvent.ACTION_UP, 900f, 400f)
    }

    @Test
    fun playbackCallbacksReachListenersOnTheMainThread() {
        // Written on the callback's thread and read only after waitFor has seen it filled.
        val threads = mutableListOf<Thread>()
        val listener = object : PlayCallBack {
            override fun loading(playEntity: PlayEntity) {}
            override fun loadingEnd(playEntity: PlayEntity) {}
            // Only complete records a thread; every other callback is empty.
            override fun complete(playEntity: PlayEntity) { threads.add(Thread.currentThread()) }
            override fun error(playEntity: PlayEntity, errorMsg: String?) {}
            override fun pause(playEntity: PlayEntity) {}
            override fun prepare(playEntity: PlayEntity) {}
            override fun progress(playEntity: PlayEntity, currentPosition: Long, wholeTime: Long, bufferTime: Long) {}
            override fun stop(playEntity: PlayEntity) {}
            override fun startPlay(playEntity: PlayEntity) {}
        }
        // The kit hands out its listener list itself; a listener joins by being added to it.
        val listeners = PlayDataCallBackManager.getListeners() as MutableList<PlayCallBack?>
        // Removed again in finally, since the list is shared beyond this test.
        listeners.add(listener)
        try {
            // A new PlayCallBackManager still reaches listeners held in PlayDataCallBackManager's
            // list.
            PlayCallBackManager().notifyOnComplete(PlayEntity("file:///lesson.mp4", "lesson"))
            AppTest.waitFor("the completion callback") { threads.isNotEmpty() }
            // The callback must have run on the main looper's thread.
            assertSame(Looper.getMainLooper().thread, threads.first())
        } finally {
            listeners.remove(listener)
        }
    }
}

package app.thread

import android.os.Looper
import component.ui.swiperefresh.SwipeRefreshContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import swipe.RefreshListener
import testing.AppTest

/** Job K3: the task engine runs submitted work; the pull-to-refresh container starts a refresh. */
@RunWith(RobolectricTestRunner::class)
class ThreadManagerTest {

    @Test
    fun runnableSubmittedFromAWorkerRunsOnTheMainThread() {
        ThreadManager.init2(AppTest.app)
        var ranOn: Thread? = null
        val worker = Thread {
            ThreadManager.getInstance().submitRunnable { ranOn = Thread.currentThread() }.build().execute()
        }
        worker.start()
        worker.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper().thread, ranOn)
    }

    @Test
    fun refreshContainerCallsItsListenerAndShowsTheRefreshingText() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val container = SwipeRefreshContainer(activity, null)
        activity.setContentView(container)
        shadowOf(Looper.getMainLooper()).idle()
        var refreshed = 0
        container.setOnRefreshListener(RefreshListener { refreshed++ })
        container.setRefreshing(true)
        assertEquals(1, refreshed)
        val header = container.swipeToLoadLayout.findViewById<android.widget.TextView>(component.ui.R.id.tvRefresh)
        assertEquals(activity.getString(component.ui.R.string.refreshing), header.text.toString())
        container.setRefreshing(false)
        container.setRefreshing(true)
        assertEquals(2, refreshed)
    }
}

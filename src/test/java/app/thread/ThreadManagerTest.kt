/*
 * The tests drive Robolectric's paused main looper by hand with idle(), so posted work runs only
 * when a test asks. The resource test moves the blocking get() onto a background thread, which
 * keeps the test thread free to run that looper.
 */
package app.thread

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import component.base.data.model.Resource
import component.base.data.repo.NetworkBoundResource
import component.ui.swiperefresh.SwipeRefreshContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import swipe.RefreshListener
import testing.AppTest
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Job K3: the task engine runs submitted work; the pull-to-refresh container starts a refresh; a
 * database-then-network resource fetches and saves.
 */
@RunWith(RobolectricTestRunner::class)
class ThreadManagerTest {

    @Test
    fun runnableSubmittedFromAWorkerRunsOnTheMainThread() {
        // init() must receive the application before getInstance() is used.
        ThreadManager.init(AppTest.app)
        var ranOn: Thread? = null
        val worker = Thread {
            // execute() is called on the worker thread, yet the runnable is expected on the main
            // looper, not here.
            ThreadManager.getInstance().submitRunnable { ranOn = Thread.currentThread() }.build().execute()
        }
        worker.start()
        // join() makes sure the post has happened before the looper is drained.
        worker.join()
        // Runs the posted runnable; without this idle, ranOn would still be null.
        shadowOf(Looper.getMainLooper()).idle()
        // The main looper's thread is the test thread, so ranOn is read on the same thread that
        // wrote it.
        assertSame(Looper.getMainLooper().thread, ranOn)
    }

    @Test
    fun refreshContainerCallsItsListenerAndShowsTheRefreshingText() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val container = SwipeRefreshContainer(activity, null)
        activity.setContentView(container)
        // Lets the container finish its posted setup and layout before the listener is attached.
        shadowOf(Looper.getMainLooper()).idle()
        var refreshed = 0
        container.setOnRefreshListener(RefreshListener { refreshed++ })
        container.setRefreshing(true)
        // No idle in between, so setRefreshing(true) calls the listener synchronously, exactly
        // once.
        assertEquals(1, refreshed)
        val header = container.swipeToLoadLayout.findViewById<android.widget.TextView>(component.ui.R.id.tvRefresh)
        assertEquals(activity.getString(component.ui.R.string.refreshing), header.text.toString())
        container.setRefreshing(false)
        // Switching off and on again gives a second call, so each switch to true fires once.
        container.setRefreshing(true)
        assertEquals(2, refreshed)
    }

    @Test
    fun networkBoundResourceFetchesAndSavesOnceTheDatabaseAnswers() {
        val saved = CopyOnWriteArrayList<String>()
        val resource = object : NetworkBoundResource<String, String>() {
            // The database source already holds a value, so the resource has something to read as
            // soon as it is observed.
            override fun getSourceFromDb(): LiveData<String> = MutableLiveData("cached")
            override fun createCall(onResult: (String) -> Unit) = onResult("fresh")
            override fun saveNetworkResult(item: String) { saved.add(item) }
        }
        // get() waits on the main looper, which only this thread runs.
        val live = CompletableFuture<LiveData<Resource<String>>>()
        Thread { live.complete(runBlocking { resource.get() }) }.start()
        AppTest.waitFor("the result") { live.isDone }
        val result = live.get()
        // Observing makes the result active; the save is awaited only after this.
        result.observeForever {}
        AppTest.waitFor("the network result saved") { saved.isNotEmpty() }
        assertEquals(listOf("fresh"), saved)
        // The value still holds the cached database item, while the fresh network item went to
        // saveNetworkResult.
        assertEquals("cached", result.value?.data)
    }
}

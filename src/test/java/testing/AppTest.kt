package testing

import android.content.Intent
import android.os.Looper
import backend.StubBackend
import com.tellatec.common.app.APP
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the tests share: the backend stand-in, and waiting for the activity that a route starts. */
object AppTest {
    fun startBackend(): String = StubBackend.start()

    val app: APP get() = RuntimeEnvironment.getApplication() as APP

    /**
     * The next activity the app starts. ARouter may pass a navigation through its interceptors on a
     * worker thread before it posts the start to the main looper, so this waits up to five seconds.
     */
    fun nextStarted(): Intent {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no activity was started")
    }
}

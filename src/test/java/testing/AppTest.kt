/*
 * Tests call startBackend or startAfterConsent first, then use waitFor and nextStarted for work
 * the app hands to other threads or posts to the main looper.
 */
package testing

import android.content.Intent
import android.os.Looper
import app.startup.AppInitializer
import backend.ShellApi
import backend.StubBackend
import com.tellatec.common.app.APP
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.PrefsHelper
import java.time.Duration

/** What the tests share: the backend stand-in, the start after consent, and waiting on the main looper. */
object AppTest {
    fun startBackend(): String = StubBackend.start()

    /**
     * Read on every access, since Robolectric creates a new application for each test.
     */
    val app: APP get() = RuntimeEnvironment.getApplication() as APP

    /** The user has agreed to the privacy terms, so the SDKs are set up as after consent. */
    fun startAfterConsent() {
        startBackend()
        // Clears server-side data left by an earlier test. The consent flag is written before
        // initSdks, so the SDK setup finds consent already given.
        ShellApi.reset()
        PrefsHelper.getInstance("sp_main").put("main_showPrivacy", true)
        AppInitializer.initSdks(app)
    }

    /**
     * Runs the main looper until the condition holds, and fails once the timeout has passed. A clock
     * step moves the looper's clock on by that much each turn, so that delayed posts run too.
     */
    fun waitFor(what: String, timeoutMs: Long = 5000, clockStepMs: Long = 0, condition: () -> Boolean) {
        // The deadline uses wall-clock time, not the looper's clock. With the default step of 0
        // the looper's clock never moves, so only real time can end the wait.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            // A step of 0 runs only posts that are already due. A step of 20 moves the clock 20 ms
            // per turn, so a post delayed by 100 ms runs within five turns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStepMs))
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            // The pause gives worker threads time to post back to the main looper.
            Thread.sleep(20)
        }
    }

    /**
     * The next activity the app starts. ARouter may pass a navigation through its interceptors on a
     * worker thread before it posts the start to the main looper, so this waits.
     */
    fun nextStarted(): Intent {
        // Peeks, so the check itself does not consume the start that is returned below.
        waitFor("an activity start") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }
}

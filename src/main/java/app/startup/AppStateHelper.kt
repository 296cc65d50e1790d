/*
 * Tracks which activity is on screen and whether the app is in front, by serving as the activity
 * lifecycle callbacks. startedCount is started minus stopped activities: going from 0 to 1
 * dispatches one event and calls onForeground, and dropping back to 0 dispatches another and calls
 * onBackground. It also receives an event through EventDispatcher and, on that event, shows a
 * proxy warning on the current activity on its UI thread.
 */
package app.startup

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import event.EventListener
import event.EventMessage
import com.tellatec.common.AppServiceManager
import com.tellatec.common.app.SafeHelper
import component.event.EventDispatcher

/**
 * Activity生命周期管理
 */
@SuppressLint("StaticFieldLeak")
object AppStateHelper : Application.ActivityLifecycleCallbacks, EventListener {
    /**
     * Set only in onActivityResumed, and never cleared by pause, stop or destroy.
     */
    private var currentActivity: Activity? = null
    /**
     * Public and writable, but the foreground and background transitions depend on it changing
     * only through start and stop.
     */
    var startedCount = 0
    var frontBackListener: FrontBackListener? = null
    /**
     * Any pause sets this false; it becomes true again when startedCount goes from 0 to 1, and
     * from Android 10 after each resume once the activity's own onResume has run.
     */
    private var isForeground = true

    fun showProxyWarning(activity: Activity) {
        SafeHelper
            .showProxyWarning(activity, AppServiceManager.loginService)
    }

    fun getCurrentActivity(): Activity? {
        return currentActivity
    }

    fun isAppForeground(): Boolean {
        return isForeground
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        println("app~~~" + "onActivityCreated---" + startedCount + "~~~~" + activity)
        // Registration runs on every activity creation, for the same event id that onEvent
        // handles.
        EventDispatcher.getInstance().register(1048593, this)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        println("app~~~" + "onActivityStarted---" + startedCount + "~~~~" + activity)
        // Example: A starts, so the count goes to 1 and the app is in the foreground. When A opens
        // B, B starts (2) before A stops (1), so no transition fires.
        if (startedCount == 1) {
            isForeground = true
            EventDispatcher.getInstance().dispatch(EventMessage(1048642, startedCount))
            frontBackListener?.let {
                it.onForeground()
                println("app~~~~前台了")
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        println("app~~~" + "onActivityPaused---" + startedCount + "~~~~" + activity)
        isForeground = false
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        println("app~~~~" + "onActivityStopped--" + startedCount + "~~~~" + activity)
        if (startedCount == 0) {
            EventDispatcher.getInstance().dispatch(EventMessage(1048643, startedCount))
            frontBackListener?.let {
                it.onBackground()
                println("app~~~~后台了")
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        println("app~~~~" + "onActivityDestroyed--" + startedCount + "~~~~" + activity)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPostResumed(activity: Activity) {
        isForeground = true
    }


    /**
     * A null message becomes -1, which matches no branch.
     */
    override fun onEvent(message: EventMessage?) {
        when (message?.what ?: -1) {
            1048593 -> {
                currentActivity?.let { activity ->
                    activity.runOnUiThread { showProxyWarning(activity) }
                }
            }
        }
    }
}

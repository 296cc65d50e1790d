/*
 * Resets static start-up state before the real Application starts, so each Robolectric test begins
 * as if in a fresh process.
 */
package com.tellatec.common.app

/**
 * The real APP for every test (robolectric.properties). Robolectric makes a new Application for each
 * test but keeps ARouter's static state, which would still point at the first test's Application,
 * so ARouter is marked as not started and APP starts it again, as in a new process; likewise no
 * activity of an earlier test counts as started.
 */
class TestAPP : APP() {
    override fun onCreate() {
        for (name in listOf("com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter")) {
            // The field is static, hence the null target; both the launcher class and its internal
            // counterpart keep their own flag.
            Class.forName(name).getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        app.startup.AppStateHelper.startedCount = 0
        // The super call runs after the resets, so its ARouter initialisation sees hasInit false
        // and runs again.
        super.onCreate()
    }
}

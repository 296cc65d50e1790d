/*
 * Runs the app-update and config flows against a stub backend that starts before each test.
 * ConfigApi publishes a version or a config, and ConfigManager fetches it into preferences.
 * UpdateManager then picks the forced, optional or no-update branch and drives UpdateActivity's
 * dialog and the download. Assertions poll with AppTest.waitFor, because the fetches and downloads
 * are not finished when the calls return.
 */
package app.update

import android.app.Notification
import android.app.NotificationManager
import android.widget.TextView
import backend.ConfigApi
import com.tellatec.UpdateService.R
import com.tellatec.common.config.ConfigManager
import com.tellatec.updateservice.view.UpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppTest
import util.PrefsHelper

/** Job U1: the version check stores the server's answer, the update dialog opens, the APK is checked. */
@RunWith(RobolectricTestRunner::class)
class UpdateFlowTest {
    /**
     * A getter, so each use fetches the "config" preferences again rather than holding one
     * instance.
     */
    private val prefs get() = PrefsHelper.getPrefs("config")

    /**
     * Collects the text of every TextView under a view, depth first; any other leaf view
     * contributes nothing.
     */
    private fun texts(v: android.view.View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun checkVersion() {
        // Clearing the stored answer and updateInfo means the wait below can only succeed on this
        // fetch's result.
        prefs.clear()
        UpdateManager.updateInfo = null
        ConfigManager.checkUpdate("token-1")
        // Waits up to 10 s for the server's update config to appear under its key.
        AppTest.waitFor("update info", 10000) { !prefs.getString("dbj_android_update_config").isNullOrEmpty() }
        // Points UpdateManager at the file and key just filled, so the following checkUpdate reads
        // this answer.
        UpdateManager.setCacheKeys("config", "dbj_android_update_config")
    }

    @Before
    fun setUp() {
        AppTest.startBackend()
    }

    @Test
    fun forcedUpdateOpensDialogAndRefusesApkWithWrongSignature() {
        // The changelog holds a literal backslash-n pair, which the dialog must show as a real
        // line break. The APK bytes are not a package, so the signature check must fail.
        ConfigApi.publishVersion("99.0.0", "修复问题\\n新功能", true, "not an apk".toByteArray())
        checkVersion()
        var branch = ""
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The three lambdas are the forced, optional and no-update branches; only the forced one
        // opens UpdateActivity.
        UpdateManager.checkUpdate({ branch = "force"; UpdateManager.openUpdateActivity(host) }, { branch = "normal" }, { branch = "none" })
        assertEquals("force", branch)
        val intent = AppTest.nextStarted()
        assertEquals(UpdateActivity::class.java.name, intent.component!!.className)

        // Robolectric only records started intents, so the recorded intent is replayed into a new
        // UpdateActivity.
        Robolectric.buildActivity(UpdateActivity::class.java, intent).setup()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Hi，发现新版本", dialog.findViewById<TextView>(R.id.update_title).text.toString())
        assertEquals("修复问题\n新功能", dialog.findViewById<TextView>(R.id.changelog).text.toString())
        // A forced update leaves the cancel button disabled.
        assertFalse(dialog.findViewById<TextView>(R.id.cancel_button).isEnabled)

        dialog.findViewById<TextView>(R.id.ensure_button).performClick()
        // the APK downloads from the stub server, then fails the signature check: retry is offered
        AppTest.waitFor("failure dialog", 10000) {
            // Searches every shown dialog, not just the latest one, for text that starts with the
            // failure message.
            ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).any { t -> t.startsWith("apk校验失败") } }
        }
        // The downloaded bytes remain in filesDir as default.apk after the failed check.
        assertTrue(java.io.File(AppTest.app.filesDir, "default.apk").exists())
    }

    @Test
    fun optionalUpdateDownloadsUnderANotificationTitledWithTheAppName() {
        // Published as not forced, so the download runs under a notification.
        ConfigApi.publishVersion("99.0.0", "新功能", false, "not an apk".toByteArray())
        checkVersion()
        // Opens the update screen directly, without going through checkUpdate.
        UpdateManager.openUpdateActivity(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        Robolectric.buildActivity(UpdateActivity::class.java, AppTest.nextStarted()).setup()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.ensure_button).performClick()

        val notifications = shadowOf(AppTest.app.getSystemService(NotificationManager::class.java))
        // The title of the only notification posted; none, or more than one, gives null.
        val title = { notifications.allNotifications.singleOrNull()?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString() }
        val app = AppTest.app.getString(R.string.app_name)
        // Checked straight after the click, so the progress title is already posted at this point.
        assertEquals(app + "正在更新", title())
        // The same single notification later takes the failed-check title.
        AppTest.waitFor("the failed check's notification", 10000) { title() == "安装包校验失败：" + app }
    }

    @Test
    fun sameVersionOpensNothing() {
        // The published version equals this build's versionName, so checkUpdate must pick the
        // no-update branch.
        ConfigApi.publishVersion(AppTest.app.packageManager.getPackageInfo(AppTest.app.packageName, 0).versionName, "", false, ByteArray(1))
        checkVersion()
        var branch = ""
        UpdateManager.checkUpdate({ branch = "force" }, { branch = "normal" }, { branch = "none" })
        assertEquals("none", branch)
    }

    @Test
    fun configAnswersAreStoredWithTheirStamps() {
        ConfigApi.putConfig("dbj_mine_config", "{\"a\":1}")
        val spName = "config_test"
        PrefsHelper.getPrefs(spName).clear()
        // Its own preference file and request url; startBackend() is called again here for its
        // base url. Two keys are requested, and only the first has a published value.
        ConfigManager.setSpName(spName).setRequestUrl(AppTest.startBackend() + "config/main")
            .addKey("dbj_mine_config").addKey("dbj_video_config")
        ConfigManager.requestConfig()
        AppTest.waitFor("config", 10000) { PrefsHelper.getPrefs(spName).getString("dbj_mine_config") == "{\"a\":1}" }
        // The stamps are stored as one map under "stamp", and the published key is expected to
        // carry "1".
        AppTest.waitFor("stamps", 10000) { PrefsHelper.getPrefs(spName).getObject("stamp", Map::class.java)?.get("dbj_mine_config") == "1" }
        // ConfigManager's file name is set statically, so it is put back to "config" for the other
        // tests.
        ConfigManager.setSpName("config")
    }

    @Test
    fun channelReportingPostsTheBinding() {
        ConfigManager.channelReporting("token-2", "ch=abc", "2")
        // CHANNEL_BINDS holds each request the stub received, and one entry must match all three
        // fields.
        AppTest.waitFor("binding", 10000) { ConfigApi.CHANNEL_BINDS.any { it["token"] == "token-2" && it["channel_param"] == "ch=abc" && it["bind_type"] == "2" } }
    }

    @Test
    fun aFailureReachingAClosedUpdateScreenOpensNoDialog() {
        // With no stored answer and no updateInfo, the screen has nothing to show.
        prefs.clear()
        UpdateManager.updateInfo = null
        val screen = Robolectric.buildActivity(UpdateActivity::class.java).setup().get()
        // Without update info, the screen finishes during setup.
        assertTrue(screen.isFinishing)
        // A late download failure that reaches the finishing screen must not show any dialog.
        screen.onFailure(-1, "下载失败")
        assertEquals(null, ShadowDialog.getLatestDialog())
    }
}

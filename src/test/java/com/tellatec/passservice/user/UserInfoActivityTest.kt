/*
 * Checks that a user info refresh stores the server's profile, and that UserInfoActivity shows it
 * and saves edits back. The test logs a number in at the server, registers a listener for one
 * EventDispatcher event type, and requests user info. The event marks that the refreshed user has
 * been saved, after which AppServiceManager.userInfoService is read. Grade and avatar are put into
 * the common prefs before the page is built. The save is then checked on both sides: PassportApi's
 * stored user and the local service.
 */
package com.tellatec.passservice.user

import android.widget.EditText
import android.widget.TextView
import backend.PassportApi
import com.tellatec.common.AppServiceManager
import com.tellatec.passservice.PassTest
import com.tellatec.passservice.R
import com.tellatec.passservice.user.ui.UserInfoActivity
import component.event.EventDispatcher
import event.EventListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import util.PrefsHelper

@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {
    /**
     * Event types the listener has seen; the test only checks that the list is non-empty.
     */
    private val saved = mutableListOf<Int>()
    // EventDispatcher holds listeners weakly: the test keeps this one.
    private val listener = EventListener { saved.add(it.type) }

    @Test
    fun refreshedUserIsShownAndEditedProfileIsSaved() {
        PassTest.start()
        PassTest.loginAtServer("13800004444")
        // Registered before requestUserInfo, so the save event cannot be missed.
        EventDispatcher.getInstance().register(5242884, listener)
        UserInfoManager.requestUserInfo()
        PassTest.waitFor("user info saved") { saved.isNotEmpty() }

        val users = AppServiceManager.userInfoService
        assertEquals("2", users.getBindStatus())
        assertEquals("13800004444", users.getPhone())
        assertEquals("13800004444", users.getAccount())

        // A grade and an avatar, as an earlier save may have left them.
        PrefsHelper.getInstance("dybx_sp_common_config").putString("grade_id", "3")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("pic", "http://127.0.0.1:1/a.png")
        // Built after the prefs writes, so the page reads them during setup.
        val page = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        assertEquals("13800004444", page.findViewById<TextView>(R.id.user_item_show_value).text.toString())
        // The default name is 用户 followed by the last four digits of the phone: 13800004444 gives
        // 用户4444.
        assertEquals("用户4444", page.findViewById<EditText>(R.id.user_item_edit_value).text.toString())
        // The grade id 3 written above is shown as its label.
        assertEquals("三年级", page.findViewById<TextView>(R.id.user_item_select_value).text.toString())
        page.findViewById<EditText>(R.id.user_item_edit_value).setText("新名字")
        // Calls the date callback directly with a zero-based month, so month 0 is January: 2010,
        // 0, 2 is saved as 2010-01-02.
        page.onDateSet(null, 2010, 0, 2)
        page.findViewById<android.view.View>(R.id.user_save).performClick()
        PassTest.waitFor("saved toast") { ShadowToast.getTextOfLatestToast() == "保存成功" }

        val user = PassportApi.user("13800004444")!!
        assertEquals("新名字", user["username"])
        assertEquals("2010-01-02", user["birthday"])
        assertEquals("新名字", users.getName())
        // The avatar is not edited on the page, so the save keeps the URL that was put in prefs.
        assertEquals("http://127.0.0.1:1/a.png", users.getAvatarUrl())
    }
}

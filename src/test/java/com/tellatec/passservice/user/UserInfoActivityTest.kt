package com.tellatec.passservice.user

import android.widget.EditText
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
    private val saved = mutableListOf<Int>()
    // EventDispatcher holds listeners weakly: the test keeps this one.
    private val listener = EventListener { saved.add(it.type) }

    @Test
    fun refreshedUserIsShownAndEditedProfileIsSaved() {
        PassTest.start()
        PassTest.loginAtServer("13800004444")
        EventDispatcher.getInstance().register(5242884, listener)
        UserInfoManager.requestUserInfo()
        PassTest.waitFor("user info saved") { saved.isNotEmpty() }

        val users = AppServiceManager.userInfoService
        assertEquals("13800004444", users.getPhone())
        assertEquals("用户4444", users.getName())
        assertEquals("2", users.getBindStatus())

        // A grade id the page does not know, and an avatar, as an older save may have left them.
        PrefsHelper.getInstance("dybx_sp_common_config").putString("grade_id", "99")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("pic", "http://127.0.0.1:1/a.png")
        val page = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.user_item_edit_value).setText("新名字")
        page.onDateSet(null, 2010, 0, 2)
        page.findViewById<android.view.View>(R.id.user_save).performClick()
        PassTest.waitFor("saved toast") { ShadowToast.getTextOfLatestToast() == "保存成功" }

        val user = PassportApi.user("13800004444")!!
        assertEquals("新名字", user["username"])
        assertEquals("2010-01-02", user["birthday"])
        assertEquals("新名字", users.getName())
    }
}

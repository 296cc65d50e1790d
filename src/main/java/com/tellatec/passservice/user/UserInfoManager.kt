/*
 * Keeps the signed-in user's profile in the "dybx_sp_common_config" preferences and signals
 * changes through EventDispatcher. requestUserInfo and updateUserInfo fetch from UserInfoRepo on a
 * GlobalScope coroutine and hand the response to saveUserInfo. saveUserInfo marks LoginManager as
 * logged in, writes each field as a string and posts message 2 to the main-thread handler, which
 * then dispatches an EventMessage. clearUserInfo blanks the same keys. initHostUrl must set the
 * lateinit host URL before getHostUrl reads it.
 */
package com.tellatec.passservice.user

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.tellatec.passservice.login.LoginManager
import com.tellatec.passservice.user.data.datasource.UserInfoRepo
import com.tellatec.passservice.user.data.model.UserInfoResponse
import component.base.data.net.DException
import component.event.EventDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.PrefsHelper
import util.ToastUtil
import event.EventMessage

object UserInfoManager {
    /**
     * Messages are handled on the main Looper, whichever thread touches UserInfoManager first.
     */
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Maps each message code to one EventMessage with an empty payload and ignores any
            // other code. Dispatch runs on the main thread, so saveUserInfo can post from a
            // coroutine worker.
            when (msg.what) {
                1 -> {
                    EventDispatcher.getInstance().dispatch(EventMessage(5242881, ""))
                }
                2 -> {
                    EventDispatcher.getInstance().dispatch(EventMessage(5242884, ""))
                }
                3-> {
                    EventDispatcher.getInstance().dispatch(EventMessage(5242880, ""))
                }
            }
        }
    }

    /**
     * This is unset until initHostUrl or setHostUrl runs, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hostUrl: String

    fun getHostUrl() : String {
        return hostUrl
    }

    fun initHostUrl(hostUrl: String) {
        setHostUrl(hostUrl)
    }
    /**
     * 从服务端拉取用户信息
     */
    fun requestUserInfo() {
        // No dispatcher is given, so the coroutine runs on Dispatchers.Default and the call
        // returns at once. The result arrives only through saveUserInfo and the later event.
        GlobalScope.launch {
            try {
                saveUserInfo(UserInfoRepo.getUserInfo())
            } catch (e: Exception) {
                // Only a DException reaches the user, as a toast. Any other exception is caught
                // and dropped, and nothing is saved.
                if (e is DException) {
                    ToastUtil.show(e.msg)
                }
            }
        }
    }

    /**
     * 更新用户信息
     */
    private fun updateUserInfo(params: Map<String, String> = mapOf()) {
        GlobalScope.launch {
            try {
                // Sends the given fields, which are empty by default, and saves the returned
                // profile the same way requestUserInfo does, including the login flag and the
                // event.
                saveUserInfo(UserInfoRepo.updateUserInfo(params))
            } catch (e: Exception) {
                if (e is DException) {
                    ToastUtil.show(e.msg)
                }
            }
        }
    }


    /**
     * 清除用户信息
     */
    fun clearUserInfo(){
        // Writes "" to each of the 16 keys saveUserInfo fills instead of removing them, so getters
        // that default to "" return the same value as before any save. No event is posted here.
        val prefsName = "dybx_sp_common_config"
        PrefsHelper.getInstance(prefsName).putString("uid","")
        PrefsHelper.getInstance(prefsName).putString("account", "")
        PrefsHelper.getInstance(prefsName).putString("mobile", "")
        PrefsHelper.getInstance(prefsName).putString("country_code", "")
        PrefsHelper.getInstance(prefsName).putString("username", "")
        PrefsHelper.getInstance(prefsName).putString("gender", "")
        PrefsHelper.getInstance(prefsName).putString("grade_id", "")
        PrefsHelper.getInstance(prefsName).putString("pic", "")
        PrefsHelper.getInstance(prefsName).putString("birthday", "")
        PrefsHelper.getInstance(prefsName).putString("is_set_pwd", "")
        PrefsHelper.getInstance(prefsName).putString("is_user_perfect", "")
        PrefsHelper.getInstance(prefsName).putString("equity_level_icon", "")
        PrefsHelper.getInstance(prefsName).putString("wx_bind_status", "")
        PrefsHelper.getInstance(prefsName).putString("wei_xin_openid", "")
        PrefsHelper.getInstance(prefsName).putString("wx_head_url", "")
        PrefsHelper.getInstance(prefsName).putString("wx_nick_name", "")
    }
    /**
     * A null response or field is stored as the literal "null", because null + "" yields "null".
     * For example, a null username saves "null". Every login ends here, so from now on the user
     * has logged in before and a code request goes through the captcha first.
     */
    fun saveUserInfo(userInfo: UserInfoResponse?) {
        LoginManager.isLoggedIn = true
        PrefsHelper.getInstance("dybx_sp_common_config").putString("uid", userInfo?.uid + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("account", userInfo?.account + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("mobile", userInfo?.mobile + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("country_code", userInfo?.country_code + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("username", userInfo?.username + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("gender", userInfo?.gender + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("grade_id", userInfo?.grade_id + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("pic", userInfo?.pic + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("birthday", userInfo?.birthday + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("is_set_pwd", userInfo?.is_set_pwd + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("is_user_perfect", userInfo?.is_user_perfect + "")
        // Two levels of safe call are used here, so a missing equity object and a missing level
        // icon both store "null".
        PrefsHelper.getInstance("dybx_sp_common_config").putString("equity_level_icon", userInfo?.equity?.levelIcon + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("wei_xin_openid", userInfo?.openid + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("wx_bind_status", userInfo?.bind_status + "")

        var headUrl = userInfo?.wechat_info?.head_url
        // Unlike the fields above, the WeChat head URL is normalised: null, empty or the literal
        // "null" is stored as "". For example, a null wechat_info makes isEmpty(null) true, so ""
        // is saved.
        headUrl = if(TextUtils.isEmpty(headUrl) || headUrl == "null"){
            ""
        }else{
            headUrl
        }
        PrefsHelper.getInstance("dybx_sp_common_config").putString("wx_head_url", headUrl + "")

        var nickName = userInfo?.wechat_info?.nick_name
        // Uses the same normalisation as the head URL, so wx_nick_name never holds "null".
        nickName = if(TextUtils.isEmpty(nickName) || nickName == "null"){
            ""
        }else{
            nickName
        }
        PrefsHelper.getInstance("dybx_sp_common_config").putString("wx_nick_name", nickName + "")

        // Posts code 2 after 300 ms instead of dispatching directly, so the event fires on the
        // main thread after these writes have been issued.
        this.handler.sendEmptyMessageDelayed(2,300)
    }

    fun setHostUrl(hostUrl: String) {
        this.hostUrl = hostUrl
    }
}

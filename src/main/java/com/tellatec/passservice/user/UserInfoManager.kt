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
     * Unset until initHostUrl or setHostUrl runs; reading it earlier throws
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
        GlobalScope.launch {
            try {
                saveUserInfo(UserInfoRepo.getUserInfo())
            } catch (e: Exception) {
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
        // Each key is overwritten with "" rather than removed, so later reads return "" instead of
        // their default. The keys must match those written in saveUserInfo.
        val mUser = "dybx_sp_common_config"
        PrefsHelper.getInstance(mUser).putString("uid","")
        PrefsHelper.getInstance(mUser).putString("account", "")
        PrefsHelper.getInstance(mUser).putString("mobile", "")
        PrefsHelper.getInstance(mUser).putString("country_code", "")
        PrefsHelper.getInstance(mUser).putString("username", "")
        PrefsHelper.getInstance(mUser).putString("gender", "")
        PrefsHelper.getInstance(mUser).putString("grade_id", "")
        PrefsHelper.getInstance(mUser).putString("pic", "")
        PrefsHelper.getInstance(mUser).putString("birthday", "")
        PrefsHelper.getInstance(mUser).putString("is_set_pwd", "")
        PrefsHelper.getInstance(mUser).putString("is_user_perfect", "")
        PrefsHelper.getInstance(mUser).putString("equity_level_icon", "")
        PrefsHelper.getInstance(mUser).putString("wx_bind_status", "")
        PrefsHelper.getInstance(mUser).putString("wei_xin_openid", "")
        PrefsHelper.getInstance(mUser).putString("wx_head_url", "")
        PrefsHelper.getInstance(mUser).putString("wx_nick_name", "")
    }
    /**
     * A null response or field is stored as the literal "null", because null + "" yields "null".
     * For example, a null username saves "null". Every login ends here, so from now on the user
     * has logged in before and a code request goes through the captcha first.
     */
    fun saveUserInfo(it: UserInfoResponse?) {
        LoginManager.isLoggedIn = true
        PrefsHelper.getInstance("dybx_sp_common_config").putString("uid", it?.uid + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("account", it?.account + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("mobile", it?.mobile + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("country_code", it?.country_code + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("username", it?.username + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("gender", it?.gender + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("grade_id", it?.grade_id + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("pic", it?.pic + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("birthday", it?.birthday + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("is_set_pwd", it?.is_set_pwd + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("is_user_perfect", it?.is_user_perfect + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("equity_level_icon", it?.equity?.levelIcon + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("wei_xin_openid", it?.openid + "")
        PrefsHelper.getInstance("dybx_sp_common_config").putString("wx_bind_status", it?.bind_status + "")

        var headUrl = it?.wechat_info?.head_url
        // Unlike the other fields, null, empty or "null" head URLs are stored as "", so this key
        // never holds "null".
        headUrl = if(TextUtils.isEmpty(headUrl) || headUrl == "null"){
            ""
        }else{
            headUrl
        }
        PrefsHelper.getInstance("dybx_sp_common_config").putString("wx_head_url", headUrl + "")

        var nickName = it?.wechat_info?.nick_name
        nickName = if(TextUtils.isEmpty(nickName) || nickName == "null"){
            ""
        }else{
            nickName
        }
        PrefsHelper.getInstance("dybx_sp_common_config").putString("wx_nick_name", nickName + "")

        // Listeners get event 5242884 300 ms after every key above is written, on the handler's
        // Looper.
        this.handler.sendEmptyMessageDelayed(2,300)
    }

    fun setHostUrl(hostUrl: String) {
        this.hostUrl = hostUrl
    }
}

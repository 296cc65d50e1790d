package com.tellatec.passservice.user

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.tellatec.common.interfaces.IUserInfoService
import util.PrefsHelper

@Route(path = "/pass/userinfo_service")
class UserInfoServiceImpl : IUserInfoService {
    override fun init(context: Context) {

    }

    override fun getName(): String {
        // Reads the "username" key from saveUserInfo; returns "" before any save and after
        // clearUserInfo.
        return PrefsHelper.getInstance("dybx_sp_common_config").getString("username", "")
    }

    override fun getAvatarUrl(): String {
        return PrefsHelper.getInstance("dybx_sp_common_config").getString("pic", "")
    }

    override fun getPhone(): String {
        // Reads the "mobile" key, which may hold "null" if the response lacked it.
        return PrefsHelper.getInstance("dybx_sp_common_config").getString("mobile", "")
    }

    override fun getUid(): String {
        return PrefsHelper.getInstance("dybx_sp_common_config").getString("uid", "")
    }

    override fun getNickname(): String {
        // Reads the WeChat nickname; returns "" when nothing is saved or WeChat is not bound.
        return PrefsHelper.getInstance("dybx_sp_common_config").getString("wx_nick_name", "")
    }

    override fun getAccount(): String {
        return PrefsHelper.getInstance("dybx_sp_common_config").getString("account", "")
    }

    override fun getRole(): String {
        return PrefsHelper.getInstance("dybx_sp_common_config").getString("pic", "")
    }

    override fun getBindStatus(): String {
        return PrefsHelper.getInstance("dybx_sp_common_config").getString("wx_bind_status", "")
    }
}

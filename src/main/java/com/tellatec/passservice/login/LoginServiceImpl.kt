/*
 * Implements ILoginService under an ARouter path and forwards JS-bridge login, register and
 * code-login requests, with their callback id and function, to AuthUtils. It answers token and
 * login-state queries straight from the same preferences key that LoginManager writes. setLoggedIn
 * performs the session logout through LoginManager, while logout only closes the auth page.
 */
package com.tellatec.passservice.login

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import callback.JsCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.tellatec.common.interfaces.ILoginService
import com.tellatec.passservice.login.utils.AuthUtils
import util.PrefsHelper

@Route(path = "/pass/login_service")
class LoginServiceImpl : ILoginService {
    override fun login(callbackId: String?, callbackFunction: String?, callback: JsCallback?) {
        AuthUtils.startLoginLoading(
            callbackId,
            callbackFunction,
            callback
        )
    }

    override fun loginWithCode(callbackId: String?, callbackFunction: String?, callback: JsCallback?) {
        AuthUtils.setJsLoginCallback(
            callbackId,
            callbackFunction,
            callback
        )
    }

    override fun getToken(): String {
        return PrefsHelper.getInstance("dybx_sp_common_config").getString(
            "token", ""
        )
    }

    override fun register(callbackId: String?, callbackFunction: String?, callback: JsCallback?) {
        AuthUtils.showJsLoginProtocolDialog(
            callbackId,
            callbackFunction,
            callback
        )
    }

    /**
     * True exactly when a non-empty token is stored, so it turns false once LoginManager.logout's
     * finally block clears the key.
     */
    override fun isLoggedIn(): Boolean {
        return !TextUtils.isEmpty(
            PrefsHelper.getInstance("dybx_sp_common_config").getString(
                "token", ""
            )
        )
    }

    /**
     * remote decides whether the server is called before local state is cleared.
     */
    override fun setLoggedIn(remote: Boolean) {
        LoginManager.logout(remote)
    }

    override fun launchLogin(activity: Activity?) {
        AuthUtils.startLoginPage(activity)
    }

    override fun logout() {
        AuthUtils.closeAuthPage()
    }

    /**
     * Does nothing; configuration happens in LoginManager.configure.
     */
    override fun init(context: Context?) {

    }
}

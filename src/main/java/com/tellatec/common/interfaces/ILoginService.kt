package com.tellatec.common.interfaces

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

import callback.JsCallback

/**
 * Fetched through ARouter at /pass/login_service; LoginInterceptor relies on isLoggedIn and
 * launchLogin.
 */
interface ILoginService : IProvider {
    fun login(account: String?, password: String?, callback: JsCallback?)
    fun loginWithCode(phone: String?, code: String?, callback: JsCallback?)
    fun register(account: String?, password: String?, callback: JsCallback?)
    fun launchLogin(activity: Activity?)

    fun isLoggedIn(): Boolean
    fun setLoggedIn(isLoggedIn: Boolean)
    fun getToken(): String
    fun logout()
}

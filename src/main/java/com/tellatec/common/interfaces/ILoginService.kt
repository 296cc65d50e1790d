/*
 * Declares the login provider fetched through ARouter. Three entry points answer a JsCallback by
 * id and function name, and the rest launch login, hold the logged-in state and token, and log
 * out.
 */
package com.tellatec.common.interfaces

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

import callback.JsCallback

interface ILoginService : IProvider {
    fun login(callbackId: String?, callbackFunction: String?, callback: JsCallback?)
    fun loginWithCode(callbackId: String?, callbackFunction: String?, callback: JsCallback?)
    fun register(callbackId: String?, callbackFunction: String?, callback: JsCallback?)
    fun launchLogin(activity: Activity?)

    fun isLoggedIn(): Boolean
    fun setLoggedIn(remote: Boolean)
    fun getToken(): String
    fun logout()
}

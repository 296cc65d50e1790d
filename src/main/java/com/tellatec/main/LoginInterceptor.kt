/*
 * Guards ARouter navigation by login state. process lets a postcard through unless it asks for
 * login, either by a requireLogin query parameter of "1" or by a requireLogin extra. In that case,
 * while logged out, it stores the target, opens login on the current activity and interrupts. init
 * registers for event 5242880, and onEvent then replays the stored URI, or else the stored path,
 * and clears them. Because the pending fields are shared between these calls, only the most
 * recently blocked target is replayed.
 */
package com.tellatec.main

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.tellatec.common.interfaces.ILoginService

import component.event.EventDispatcher

import router.ARouterHelper
import routing.PostcardHelper

import app.startup.AppStateHelper

import util.Logger

import event.EventListener
import event.EventMessage

/**
 * ARouter finds this class through the annotation, calls init with a context, and then sends each
 * navigation through process.
 */
@Interceptor(name = "登录状态验证", priority = 1)
class LoginInterceptor : IInterceptor, EventListener {
    /**
     * Set by init; onEvent does nothing while it is null.
     */
    private var context: Context? = null
    /**
     * A URI blocked by the query-parameter check and replayed with pendingExtras; only that branch
     * of process sets it.
     */
    private var pendingUri: Uri? = null
    private var pendingExtras: Bundle? = null
    /**
     * A route path blocked by the extras check; onEvent uses it only when pendingUri is null.
     */
    private var lastPath: String? = null

    /**
     * Resolved on first use; the non-null cast throws if no login provider is registered at this
     * path.
     */
    private val loginServiceLazy = lazy {
        ARouterHelper.getInstance()
            .build("/pass/login_service")
            .navigation() as ILoginService
    }

    private fun getLoginService(): ILoginService = loginServiceLazy.value

    /**
     * 定义登录验证标识符
     */
    private val requireLoginValue: String = "1"

    override fun init(context: Context?) {
        this.context = context
        // 注册事件监听
        EventDispatcher.getInstance().register(5242880, this)
    }

    override fun onEvent(event: EventMessage?) {
        // Ignores every event type other than the one registered in init.
        if (event == null || !(event.type == 5242880)) return

        // 如果context未初始化，直接返回
        if (context == null) {
            return
        }

        // A stored URI takes precedence, and lastPath is tried only when no URI is pending.
        pendingUri?.let {
            val link = it.toString()
            Logger.log("-----------拦截----------url = $link")
            // This navigation passes through process again, so it proceeds only if isLoggedIn now
            // returns true; otherwise the target is stored and blocked anew.
            ARouterHelper.getInstance()
                .build(Uri.parse(link))
                .with(pendingExtras)
                .navigation(context!!)
            // Cleared after navigating, so each blocked target is replayed at most once.
            pendingUri = null
            pendingExtras = null
        } ?: run {
            if (!TextUtils.isEmpty(lastPath)) {
                Logger.log("-----------拦截----------lastPath = $lastPath")
                // 通过 URI 方式跳转
                ARouterHelper.getInstance()
                    .build(Uri.parse(lastPath))
                    .with(pendingExtras)
                    .navigation(context!!)
                lastPath = null
                pendingExtras = null
            }
        }
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        PostcardHelper.handle(postcard)
        val uri = postcard?.uri
        val extras = postcard?.extras

        // 检查URI参数
        uri?.let {
            // Only the exact string "1" triggers the check. For example, a URI with requireLogin=1
            // is interrupted while logged out, but one with requireLogin=true goes on to the
            // extras check.
            val requireLogin = it.getQueryParameter("requireLogin")
            if (requireLoginValue == requireLogin) {
                if (!getLoginService().isLoggedIn()) {
                    // Stored so the same URI (with its extras) can be reopened after login.
                    pendingUri = uri
                    // A copy, so later changes to the postcard's bundle do not alter what is
                    // replayed.
                    pendingExtras = extras?.clone() as Bundle?
                    lastPath = null
                    // With no current activity, login is not launched, but the navigation is still
                    // interrupted.
                    AppStateHelper.getCurrentActivity()?.let {
                        getLoginService().launchLogin(it)
                    }
                    // Returning right after onInterrupt keeps the extras check from running and
                    // calling the callback a second time.
                    callback?.onInterrupt(Throwable("未登录"))
                    return
                }
            }
        }

        // 检查Extras参数
        extras?.let { bundle ->
            // 尝试从Extras中获取requireLogin值
            val requireLoginString =
                bundle.getString("requireLogin") // 如果是字符串类型
            // getInt returns 0 when the key is absent or holds a non-int value. So an int 2
            // requires login, a string "1" requires login, and a string "2" does not.
            val requireLoginInt = bundle.getInt("requireLogin", 0) // 如果是整型类型

            if (requireLoginValue == requireLoginString || requireLoginInt != 0) {
                if (!getLoginService().isLoggedIn()) {
                    // 使用 clone() 确保 pendingExtras 是独立的
                    pendingExtras = bundle.clone() as Bundle
                    // Recorded only when login is needed, so no earlier page is replayed later.
                    lastPath = postcard?.path
                    // With the URI cleared, onEvent falls back to lastPath and replays only this
                    // target.
                    pendingUri = null // 清空之前的URI
                    AppStateHelper.getCurrentActivity()?.let {
                        getLoginService().launchLogin(it)
                    }
                    callback?.onInterrupt(Throwable("未登录"))
                    return
                }
            }
        }

        // Reached only when neither check blocks: there is no requireLogin marker, or the user is
        // logged in.
        callback?.onContinue(postcard)
    }
}

/*
 * Runs the one-tap (RichAuth), phone-auth and loginWeiXin sign-in flows and logout, and keeps the
 * host URL and protocol lists. configure must run first: it fills the lateinit fields and then
 * initializes RichAuth. Each login or logout launches a GlobalScope coroutine that calls LoginRepo
 * and writes the "token" key in the "dybx_sp_common_config" preferences, which the token getter
 * and LoginServiceImpl read. On success, user info goes to UserInfoManager, and the flow either
 * navigates through ARouter or signals UserInfoManager.handler or EventDispatcher; failures show a
 * toast.
 */
package com.tellatec.passservice.login

import com.tellatec.common.config.ConfigManager
import com.tellatec.passservice.login.data.datasource.LoginRepo
import com.tellatec.passservice.user.UserInfoManager
import com.tellatec.passservice.user.data.model.UserInfoResponse
import com.rich.oauth.callback.InitCallback
import com.rich.oauth.core.RichAuth
import component.base.data.net.DException
import component.event.EventDispatcher
import event.EventMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import router.ARouterHelper
import util.AppContextHolder
import util.Logger
import util.PrefsHelper
import util.ToastUtil

object LoginManager {

    val defaultCode = "000000"

    var isLoggedIn: Boolean = false

    /**
     * These three throw UninitializedPropertyAccessException if read before configure has run.
     */
    lateinit var userProtocolTextList: List<String>
    lateinit var userProtocolUrlList: List<String>
    lateinit var hostUrl: String

    /**
     * Read from preferences on every access, giving an empty string when no token is stored.
     */
    val token: String
        get() = PrefsHelper.getInstance("dybx_sp_common_config").getString("token", "")


    /**
     * Calling this again overwrites the fields and runs RichAuth initialization again.
     */
    fun configure(
        hostUrl: String,
        userProtocolTextList: List<String>,
        userProtocolUrlList: List<String>
    ) {
        this.hostUrl = hostUrl
        this.userProtocolTextList = userProtocolTextList
        this.userProtocolUrlList = userProtocolUrlList
        initRichAuth()
    }

    //初始化一键登录
    fun initRichAuth() {
        RichAuth.getInstance().init(
            AppContextHolder.getInstance().context,
            "YOUR_RICHAUTH_APP_ID",
            InitCallbackImpl()
        )
    }

    /**
     * Both outcomes are only logged, and the failure message is dropped.
     */
    private class InitCallbackImpl : InitCallback {
        override fun onInitFailure(message: String?) {
            Logger.d("一键登录初始化失败")
        }

        override fun onInitSuccess() {
            Logger.d("一键登录初始化成功")
        }
    }

    /**
     * With remote true the server is told first; whether that succeeds or throws, the finally
     * block clears token, archives_id and user info locally. Only DException failures are toasted,
     * and any other exception passes silently.
     */
    fun logout(remote: Boolean) {
        GlobalScope.launch {
            try {
                //调用接口退出登录，清除token
                if (remote) {
                    LoginRepo.loginOut()
                }
            } catch (e: Exception) {
                if (e is DException) {
                    ToastUtil.show(e.msg)
                }
            } finally {
                //清除本地token
                PrefsHelper.getInstance("dybx_sp_common_config").putString("token", "")
                PrefsHelper.getInstance("dybx_sp_common_config").putString("archives_id", "")
                //移除个人信息
                UserInfoManager.clearUserInfo()
                if (remote) {
                    // Only a remote logout posts message 1, 300 ms later.
                    UserInfoManager.handler.sendEmptyMessageDelayed(1, 300)
                }
                ConfigManager.resetOpenInstallBind()
            }
        }

    }

    /**
     * failCallback runs on a failure, but not on the early return for device_code.
     */
    fun loginAuth(params: Map<String, String>, failCallback: () -> Unit) {
        GlobalScope.launch {
            try {
                val loginAuthMobile = LoginRepo.loginAuthMobile(params)
                // A missing token throws, so the login fails below instead of storing "null";
                // userinfo may be null.
                val token = loginAuthMobile?.token?.token!!
                PrefsHelper.getInstance("dybx_sp_common_config").putString("token", token + "")
                Logger.i("登录 - 请求结果token - ${if (token.isNullOrEmpty()) "" else "***"}")
                val mobile = loginAuthMobile?.userinfo?.mobile
                Logger.i("登录 - 请求结果手机号 - $mobile")
                UserInfoManager.saveUserInfo(loginAuthMobile?.userinfo)
                // The token and user info are already saved here, so this branch skips only the
                // toast, the navigation and the handler message.
                if (loginAuthMobile?.userinfo?.device_code == UserInfoResponse.DEVICE_CODE_STATUS) {
                    return@launch
                }
                ToastUtil.show("登录成功")
                // String?.equals treats a null receiver safely, so a null bind_status gives false
                // and handler message 3 is sent.
                if (loginAuthMobile?.userinfo?.bind_status.equals(UserInfoResponse.WX_BIND_STATUS_PHONE_LOGIN)) {
                    ARouterHelper.getInstance().build("/pass/bind_wei_xin")
                        .navigation()
                } else {
                    UserInfoManager.handler.sendEmptyMessage(3)
                }
            } catch (e: Exception) {
                // Any failure, a missing token included, ends here; failCallback runs before the
                // toast.
                e.printStackTrace()
                failCallback()
                if (e is DException) {
                    ToastUtil.show(e.msg)
                } else {
                    ToastUtil.show("登录失败，请尝试其他方式登录")
                }
            }
        }
    }

    /**
     * Stores a token only when bind_status is WX_BIND_STATUS_SUCCESS; WX_BIND_STATUS_FALSE opens
     * phone binding with the openid, and any other status does nothing.
     */
    fun loginWeiXin(params: Map<String, String>) {
        GlobalScope.launch {
            try {
                val loginAuthMobile = LoginRepo.loginWeiXin(params)
                if (loginAuthMobile?.userinfo?.bind_status.equals(UserInfoResponse.WX_BIND_STATUS_SUCCESS)) {
                    // A missing token throws here, so nothing is stored and the catch shows the
                    // failure toast.
                    val token = loginAuthMobile?.token?.token!!
                    PrefsHelper.getInstance("dybx_sp_common_config").putString("token", token + "")
                    UserInfoManager.saveUserInfo(loginAuthMobile?.userinfo)
                    // The event is dispatched on the main dispatcher, so listeners run on the main
                    // thread.
                    withContext(Dispatchers.Main) {
                        EventDispatcher.getInstance()
                            .dispatch(EventMessage(5242880, ""))
                    }
                    return@launch
                }
                if (loginAuthMobile?.userinfo?.bind_status.equals(UserInfoResponse.WX_BIND_STATUS_FALSE)) {
                    val openid = loginAuthMobile?.userinfo?.openid
                    ARouterHelper.getInstance().build("/pass/bind_phone_number")
                        .withString("weiXinOpenid", openid).navigation()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.show("登录失败，请试试其他方式登录")
            }
        }
    }
}

/*
 * Drives a carrier one-key login through RichAuth, plus a WeChat login, and reports the outcome
 * either to a JS page callback or to the native LoginManager flow. preLogin runs first, and only
 * when it succeeds does PreLoginHandler build the auth page UI and call startLogin. startLogin's
 * TokenCallback then handles the token, back press, checkbox state and click events. Whether
 * loginCallback is null picks the path: startLoginLoading sets it and it receives result codes,
 * while startLoginPage clears it and results go to LoginManager or the /pass/login page.
 * EventDispatcher events reach onEvent, which finishes WeChat logins and closes the page;
 * closeAuthPage unregisters the page events and dismisses the loading dialog.
 */
package com.tellatec.passservice.login.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import callback.JsCallback
import com.cmic.gen.sdk.view.GenLoginAuthActivity
import com.tellatec.common.AppServiceManager
import com.tellatec.common.WechatManager
import com.tellatec.common.config.PathConfig
import com.tellatec.passservice.R
import com.tellatec.passservice.login.LoginManager
import com.tellatec.passservice.login.ui.LoginLoadingActivity
import com.rich.oauth.callback.PreLoginCallback
import com.rich.oauth.callback.TokenCallback
import com.rich.oauth.core.RichAuth
import com.rich.oauth.core.UIConfigBuild
import com.rich.oauth.util.AuthConstants
import component.event.EventDispatcher
import event.EventListener
import event.EventMessage
import org.json.JSONObject
import app.consent.PrivacyDialogs
import router.ARouterHelper
import views.ViewUtils
import util.AppContextHolder
import util.Logger
import util.ToastUtil
import loading.LoadingDialog

object AuthUtils : EventListener {

    /**
     * A new dialog is created on each login click in the auth activity's context and is closed
     * only through dismissLoadingDialog.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Runs once, when the object is first used. closeAuthPage later unregisters -101 but never
     * -102, so every WeChat request registers -101 again before it is sent.
     */
    init {
        EventDispatcher.getInstance().register(-101, this)
        EventDispatcher.getInstance().register(-102, this)
    }

    /**
     * Kept so callbacks can reach the content view and, through its parent, the context of the
     * activity showing the auth page.
     */
    private var authBuilder: UIConfigBuild.Builder? = null
    private var uiConfig: UIConfigBuild? = null
    /**
     * Mirrors the protocol checkbox through onCommon onCheckboxCheckedChange, is reset by preLogin
     * for each new login, and is read when WeChat is tapped.
     */
    var checkboxChecked = false
    /**
     * Holds the id, function and callback of a page-started login; a null loginCallback means a
     * native start, and every branch below tests for it.
     */
    private var callbackId: String? = ""
    private var callbackFunction: String? = ""
    private var loginCallback: JsCallback? = null
    /**
     * A separate set used for WeChat-only requests from setJsLoginCallback, answered through
     * invokeJsLoginCallback.
     */
    private var jsCallbackId: String? = ""
    private var jsCallbackFunction: String? = ""
    private var jsLoginCallback: JsCallback? = null
    /**
     * Is true from a native WeChat request until the -101 or -102 event arrives; it tells onEvent
     * whether the code goes to LoginManager or to the JS callback.
     */
    private var nativeWxLogin = false

    fun preLogin(activity: Activity) {
        // Matches the unchecked default set by configProtocol, so a previous page's state does not
        // carry over.
        checkboxChecked = false
        Logger.info("预登录前")
        RichAuth.getInstance().preLogin(activity, PreLoginHandler(activity))
        Logger.info("预登录后")
    }

    // 递归点击布局中的所有勾选框
    private fun checkAllCheckBoxes(rootView: ViewGroup?) {
        if (rootView == null) return
        val childCount = rootView.childCount
        if (childCount == 0) return
        for (index in 0 until childCount) {
            // A null child at any index ends the scan of this whole group, not just that child.
            if (rootView.getChildAt(index) == null) return
            // performClick toggles a box, and the only caller runs this while checkboxChecked is
            // false.
            when (rootView.getChildAt(index)) {
                is ViewGroup -> checkAllCheckBoxes(rootView.getChildAt(index) as ViewGroup)
                is CheckBox -> (rootView.getChildAt(index) as CheckBox).performClick()
            }
        }
    }

    private fun buildUiAndLogin(activity: Activity) {
        val builder = UIConfigBuild.Builder()
        val context = AppContextHolder.getInstance().app
        // The application context is used to inflate the custom view, while colours below are read
        // from the activity.
        builder.setAuthContentView(createAuthView(context, R.layout.activity_auth))
        builder.setStatusBar(0xFFFFFF, true)
        builder.setFitsSystemWindows(false)
        configNumberView(builder, activity)
        configLoginButton(builder, activity)
        configProtocol(builder, activity)
        configPrivacyNav(builder, activity)
        configExtra(builder, activity)
        authBuilder = builder
        uiConfig = builder.build()
        // Set before the second build(), so the config passed to startLogin carries it; the
        // uiConfig stored above was built without it.
        builder.setAutoClosAuthPage(false)

        startLogin(builder.build(), activity)
    }

    private fun configNumberView(builder: UIConfigBuild.Builder, activity: Activity) {
        //修改手机号显示控件
        builder.setNumberColor(activity.getColor(R.color.color_mobile))
        // Bottom offsets of 320 for the number, 248 for the button and 125 for the privacy text
        // stack them in that order, top to bottom.
        builder.setNumberSize(29, true)
        builder.setNumberOffsetX(0)
        builder.setNumFieldOffsetY_B(320)
    }

    private fun configLoginButton(builder: UIConfigBuild.Builder, activity: Activity) {
        builder.setLoginBtnBg(R.drawable.bg_onekey_login_btn)
        builder.setLoginBtnText("本机号码一键登录")
        builder.setLoginBtnTextSize(18)
        builder.setLoginBtnTextBold(false)
        // The width of 1000 is set together with 36 left and right margins.
        builder.setLoginBtnWidth(1000)
        builder.setLoginBtnHight(50)
        builder.setLoginBtnTextColor(activity.getColor(R.color.color_auth_login_btn))
        builder.setLogBtnOffsetY_B(248)
        builder.setLogBtnMarginLeft(36)
        builder.setLogBtnMarginRight(36)
    }

    private fun configProtocol(builder: UIConfigBuild.Builder, activity: Activity) {
        // The box starts unchecked, which is why preLogin resets checkboxChecked to false.
        builder.setProtocolSelected(false)
        builder.setUnCheckWay(AuthConstants.AUTHUNCHECKWAY_SECONDAUTHDIALOG)

        val pathConfig = PathConfig.paths
        //修改协议名称和协议连接
        builder.setProtocol("隐私政策", pathConfig.privacyPath)
        builder.setSecondProtocol("服务政策", pathConfig.userServicePath)
        //定义协议文字的描述
        builder.setPrivacyContentText("已阅读并同意\$\$运营商条款\$\$、隐私政策和服务政策")

        //修改隐私条款文字颜色
        builder.setPrivacyColor(
            activity.getColor(R.color.color_black_login_txt),
            activity.getColor(R.color.color_black_login_txt)
        )
        builder.setPrivacyOffsetY_B(125)//距离底部的y轴方向的偏移量
        builder.setPrivacyMarginLeft(40)
        builder.setPrivacyMarginRight(40)
        builder.setPrivacyTextSize(13)// 字体大小

        builder.setClauseBaseColor(activity.getColor(R.color.color_protocol_select_false))
        builder.setClauseColor(activity.getColor(R.color.color_protocol_select_true))

        builder.setIsGravityCenter(true) //隐私协议居中
        //勾选框位置和大小
        builder.setCheckBoxLocation(0)
        builder.setCheckBoxImageWidth(15)
        builder.setCheckBoxImageheight(15)
    }

    private fun configPrivacyNav(builder: UIConfigBuild.Builder, activity: Activity) {
        //配置协议页导航栏：背景色，字体颜色，字体大小，返回布局id
        builder.setPrivacyNavBgColor(Color.BLACK)
        builder.setPrivacyNavTextColor(Color.BLACK)
        builder.setPrivacyNavTextSize(16)
        builder.setPrivacyNavReturnBackClauseLayoutResID(R.layout.auth_title_layout3)
    }

    private fun configExtra(builder: UIConfigBuild.Builder, activity: Activity) {

    }

    private fun startLogin(build: UIConfigBuild, activity: Activity) {
        // The page closes once the user info of a finished login is saved (5242884).
        EventDispatcher.getInstance().register(5242884, this)
        EventDispatcher.getInstance().register(1048629, this)
        RichAuth.getInstance().login(activity, object : TokenCallback {
            override fun onTokenSuccessResult(token: String, carrier: String) {
                Logger.debug("一键登录的token获取成功:$token\n类型获取成功:$carrier")
                // A carrier of "0" is answered with code "1" and no login is attempted.
                if (carrier == "0") {
                    invokeLoginCallback("1", "手机号段不支持一键登录")
                } else {
                    // The carrier in the JSON comes from getOperatorType, not from the callback's
                    // carrier string.
                    val jsonObject = JSONObject()
                    jsonObject.put("token", token)
                    jsonObject.put(
                        "carrier",
                        RichAuth.getInstance().getOperatorType(AppContextHolder.getInstance().app)
                    )
                    if (loginCallback == null) {
                        // Started natively: the carrier token goes to the server's mobile/auth.
                        LoginManager.loginAuth(
                            mapOf("token" to token, "carrier" to jsonObject.getString("carrier"))
                        ) { dismissLoadingDialog() }
                    } else {
                        invokeLoginCallback("0", jsonObject.toString())
                    }
                }
            }

            override fun onTokenFailureResult(code: String) {
                // The dialog is dismissed and a toast shown, then code "4" with the library code
                // is reported. A native start falls back to the SMS page and the auth page is
                // closed.
                dismissLoadingDialog()
                ToastUtil.show(AppContextHolder.getInstance().app.getString(R.string.toast_auth_error_change_login))
                invokeLoginCallback("4", code)
                if (loginCallback == null) {
                    ARouterHelper.getInstance().build("/pass/login").navigation()
                    closeAuthPage()
                }
            }

            override fun onAuthLoginListener(content: Context?) {
                // Acts only when the content view sits in GenLoginAuthActivity; confirming the
                // dialog lets RichAuth continue through setSecondPrivacyCallback(true).
                if ((authBuilder?.contentView?.parent as ViewGroup).context is GenLoginAuthActivity) {
                    PrivacyDialogs.showPpDialog(
                        true,
                        (authBuilder?.contentView?.parent as ViewGroup).context
                    ) {
                        RichAuth.getInstance().setSecondPrivacyCallback(true)
                    }
                }

            }

            override fun onPressBackListener(content: Context?) {
                // User returned
                invokeLoginCallback("2")
            }

            override fun onCheckboxChecked(content: Context?, jsonObject: JSONObject?) {

            }

            override fun onCheckboxCheckedChange(isChecked: Boolean) {
                checkboxChecked = isChecked
                Logger.debug("是否勾选：$isChecked")
            }

            override fun onLoginClickStart(content: Context?, jsonObject: JSONObject?) {
                if ((authBuilder?.contentView?.parent as ViewGroup).context is GenLoginAuthActivity) {
                    // Each click replaces the previous reference, so only the newest dialog can be
                    // dismissed later.
                    loadingDialog = LoadingDialog((authBuilder?.contentView?.parent as ViewGroup).context)
                    val dialog = loadingDialog
                    if (dialog is LoadingDialog) {
                        dialog.setMessage("登录中...")
                        dialog.show()
                    }
                }
            }

            override fun onLoginClickComplete(content: Context?, jsonObject: JSONObject?) {

            }
        }, build)
    }

    private fun createAuthView(context: Context, res: Int): View {
        val baseView = RelativeLayout(context)
        baseView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // The view is inflated against baseView for its layout params but not attached, so the
        // inflated layout itself is returned and baseView goes unused.
        val parent = LayoutInflater.from(context).inflate(res, baseView, false) as RelativeLayout
        parent.findViewById<TextView>(R.id.cmcc_ouath_other_way).let {
            // Assigning the flags replaces any existing paint flags with underline only, and
            // anti-aliasing is turned back on afterwards.
            it.paint.flags =
                Paint.UNDERLINE_TEXT_FLAG
            it.paint.isAntiAlias = true
            it.setOnClickListener { onOtherWayClick(it) }
        }

        parent.findViewById<TextView>(R.id.tv_login_other_mobile).let {
            it.setOnClickListener {
                onOtherMobileClick(it)
            }
        }
        configAuthLayout(parent)
        bindWeixinLogin(parent);
        return parent
    }

    private fun configAuthLayout(layout: RelativeLayout) {
    }

    /**
     * The WeChat button is shown and wired only when WechatManager reports WeChat installed;
     * otherwise it stays hidden with no listener.
     */
    private fun bindWeixinLogin(phoneLayout: RelativeLayout) {
        val imageView = phoneLayout.findViewById<AppCompatImageView>(R.id.iv_wx_login_auth)
        if (WechatManager.isAppInstalled()) {
            ViewUtils.show(imageView)
            imageView.setOnClickListener {
                onWxLoginClick(phoneLayout, it)
            }
        } else {
            ViewUtils.hide(imageView)
        }
    }

    private fun onWxLoginClick(layout: RelativeLayout, view: View?) {
        // When the box is unchecked inside the auth activity, confirming the privacy dialog ticks
        // the boxes first and then continues with WeChat. Outside that activity a toast is shown
        // instead.
        if (checkboxChecked) {
            wxLoginFromAuthPage()
        } else {
            if ((authBuilder?.contentView?.parent as ViewGroup).context is GenLoginAuthActivity
            ) {
                PrivacyDialogs.showPpDialog(
                    true,
                    (authBuilder?.contentView?.parent as ViewGroup).context
                ) {
                    checkAllCheckBoxes(authBuilder?.contentView?.parent as ViewGroup)
                    wxLoginFromAuthPage()
                }
            } else {
                // The format reads indexes 0 and 1, so userProtocolTextList needs at least two
                // entries.
                ToastUtil.show(
                    String.format(
                        layout.context.getString(R.string.check_protocol_tips),
                        LoginManager.userProtocolTextList[0],
                        LoginManager.userProtocolTextList[1]
                    )
                )
            }
        }
    }

    /**
     * WeChat from the auth page: a JS caller gets code "3"; started natively, WeChat's code goes to
     * the server's passport/wechat/login.
     */
    private fun wxLoginFromAuthPage() {
        if (loginCallback != null) {
            invokeLoginCallback("3")
        } else {
            // The flag is set before the request so onEvent sends the returned code to
            // loginWeiXin. -101 is registered again because closeAuthPage removes it.
            nativeWxLogin = true
            EventDispatcher.getInstance().register(-101, this)
            WechatManager.sendAuthRequest()
        }
    }

    /**
     * Unlike onOtherMobileClick, this reports nothing to loginCallback and always opens
     * /pass/login.
     */
    private fun onOtherWayClick(view: View) {
        ARouterHelper.getInstance().build("/pass/login").navigation()
        closeAuthPage()
    }

    private fun onOtherMobileClick(view: View) {
        // "Other number" reports code "2" to a page-started login, the same as pressing back; a
        // native start goes on with the SMS login page. Then the auth page closes.
        invokeLoginCallback("2")
        if (loginCallback == null) ARouterHelper.getInstance().build("/pass/login").navigation()
        closeAuthPage()
    }

    /**
     * The callback is stored in every case, but the WeChat request is sent only when WeChat is
     * installed; otherwise nothing answers the page.
     */
    fun setJsLoginCallback(id: String?, function: String?, callback: JsCallback?) {
        jsCallbackId = id
        jsCallbackFunction = function
        jsLoginCallback = callback
        if (WechatManager.checkAppInstalled()) {
            EventDispatcher.getInstance().register(-101, this)
            WechatManager.sendAuthRequest()
        }
    }

    private fun dismissDialog() {
        loadingDialog?.dismiss()
    }

    private fun dismissLoadingDialog() {
        // Does nothing if no dialog is showing or authBuilder has no content view. Otherwise the
        // dismissal is posted to the content view so it runs on the UI thread, even when called
        // from a token or network callback.
        if (loadingDialog?.isShowing == true) {
            authBuilder?.contentView?.post {
                dismissDialog()
            }
        }
    }

    fun closeAuthPage() {
        // -102 stays registered, because init added it for the object's whole life.
        EventDispatcher.getInstance().unregister(-101, this)
        EventDispatcher.getInstance().unregister(5242884, this)
        EventDispatcher.getInstance().unregister(1048629, this)
        dismissLoadingDialog()
        RichAuth.getInstance().closeOauthPage()
    }


    fun showJsLoginProtocolDialog(
        callbackId: String?,
        callbackFunction: String?,
        callback: JsCallback?
    ) {
        // The callback must also be a Context. Code "0" is sent only when the dialog is confirmed.
        PrivacyDialogs.showPpDialog(true, callback as Context) {
            callback.onJsCallback(callbackId, "0", callbackFunction, "")
        }
    }

    override fun onEvent(event: EventMessage?) {
        if (event?.code == 5242884) {
            // The check on isLoggedIn means the page stays open if the event comes without a
            // finished login.
            if (AppServiceManager.loginService.isLoggedIn()) closeAuthPage()
        } else if (event?.code == -101) {
            if (nativeWxLogin) {
                // The flag is cleared before the login call, so a later -101 goes to the JS
                // callback unless a new native request sets it again.
                nativeWxLogin = false
                // The event data must be a String; here it is the WeChat code sent to
                // LoginManager.
                LoginManager.loginWeiXin(mapOf("code" to event.data as String))
                closeAuthPage()
            } else {
                invokeJsLoginCallback("0", event.data as String)
            }
        } else if (event?.code == -102) {
            nativeWxLogin = false
            // The failure data is passed on with code "4" to the JS WeChat caller, even when the
            // request was native.
            invokeJsLoginCallback("4", event.data as String)
        } else if (event?.code == 1048629) {
            closeAuthPage()
        }
    }

    /**
     * Does nothing when no JS callback is set; the same holds for invokeLoginCallback below.
     */
    private fun invokeJsLoginCallback(code: String, data: String = "") {
        jsLoginCallback?.onJsCallback(jsCallbackId, code, jsCallbackFunction, data)
    }

    private fun invokeLoginCallback(code: String, data: String = "") {
        loginCallback?.onJsCallback(callbackId, code, callbackFunction, data)
    }

    /**
     * Clearing loginCallback makes every later branch take the native path. Without an activity,
     * it goes straight to the SMS login page.
     */
    fun startLoginPage(activity: Activity?) {
        // A native start answers no JS page.
        loginCallback = null
        if (activity == null) {
            ARouterHelper.getInstance().build("/pass/login").navigation()
        } else {
            activity.startActivity(Intent(activity, LoginLoadingActivity::class.java))
        }
    }

    fun startLoginLoading(id: String?, function: String?, callback: JsCallback?) {
        callbackId = id
        callbackFunction = function
        loginCallback = callback
        // The callback must be an Activity, otherwise the cast throws ClassCastException before
        // anything starts.
        val activity = callback as Activity
        activity.startActivity(Intent(activity, LoginLoadingActivity::class.java))
    }

    /**
     * The given activity is finished in both outcomes; on success the auth page is opened from it
     * first.
     */
    class PreLoginHandler(private val activity: Activity) : PreLoginCallback {
        override fun onPreLoginFailure(error: String) {
            // An empty error yields the short message, for example "预登录失败"; otherwise the error is
            // included in the message.
            val message = if (TextUtils.isEmpty(error)) {
                "预登录失败"
            } else {
                "预登录失败:$error。使用默认登录方式"
            }
            Logger.debug(message)
            // A page-started login gets code "1" with the message; a native start also opens the
            // SMS page.
            AuthUtils.invokeLoginCallback("1", message)
            if (AuthUtils.loginCallback == null) {
                // Started natively: go on with the default (SMS) login page.
                ARouterHelper.getInstance().build("/pass/login").navigation()
            }
            activity.finish()
        }

        override fun onPreLoginSuccess() {
            Logger.info("预登录成功,可使用一键登录")
            AuthUtils.buildUiAndLogin(activity)
            activity.finish()
        }
    }
}

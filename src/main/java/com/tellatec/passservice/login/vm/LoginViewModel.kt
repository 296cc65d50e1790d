/*
 * Drives the login screen's network requests and publishes their outcomes as LiveData. Each
 * request method runs its repository call through launch. It first switches the loading state to
 * LOADING and shows the dialog. On success it hides the dialog, stores the token or user info
 * where needed, posts the response and sets CONTENT. On failure it shows a toast, sets NET_ERROR
 * and posts the exception to errorState. setSecretPolicyInfo is separate: it turns LoginManager's
 * paired protocol names and addresses into tappable text, and ProtocolClickableSpan opens the
 * matching address on a tap.
 */
package com.tellatec.passservice.login.vm

import android.graphics.Color
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.route.RouterFacade
import com.tellatec.common.vm.CpViewModel
import com.tellatec.passservice.R
import com.tellatec.passservice.login.LoginManager
import com.tellatec.passservice.login.data.datasource.LoginRepo
import com.tellatec.passservice.login.data.model.IdentifyCodeResponse
import com.tellatec.passservice.login.data.model.LoginAuthMobileResponse
import com.tellatec.passservice.login.data.model.LoginResponse
import com.tellatec.passservice.user.UserInfoManager
import com.tellatec.passservice.user.data.model.UserInfoResponse
import component.base.data.net.DException
import component.ui.view.LoadState
import util.Logger
import util.PrefsHelper
import util.ResourceUtils
import util.ToastUtil

/**
 * Screens observe the public LiveData fields, and only this class writes the private mutable ones
 * behind them.
 */
class LoginViewModel: CpViewModel() {

    private val TAG = "LoginViewModel"

    /**
     * Holds the latest code-request response; both getIdentifyCode and getVoiceCode post here, so
     * one observer handles both kinds of code.
     */
    private val _resultCode = MutableLiveData<IdentifyCodeResponse>()
    val resultCode: LiveData<IdentifyCodeResponse> = _resultCode

    private val _resultLogin = MutableLiveData<LoginResponse>()
    val resultLogin: LiveData<LoginResponse> = _resultLogin

    //注销验证码
    private val _resultOut = MutableLiveData<IdentifyCodeResponse>()
    val resultOut: LiveData<IdentifyCodeResponse> = _resultOut

    //异常
    private val _errorState = MutableLiveData<Exception>()
    /**
     * Receives every exception from the request methods, posted after the toast has been shown and
     * NET_ERROR has been set.
     */
    val errorState: LiveData<Exception> = _errorState

    /**
     * Set by loginWeiXin whether or not the account is bound, so its observer must check
     * bind_status to decide whether a mobile bind step follows.
     */
    private val _resultLoginWx = MutableLiveData<LoginAuthMobileResponse>()
    val resultLoginWx: LiveData<LoginAuthMobileResponse> = _resultLoginWx

    /**
     * Posted only after wxBindMobile has written the token and saved the user info.
     */
    private val _resultLoginWxBindMobile = MutableLiveData<LoginAuthMobileResponse>()
    val resultLoginWxBindMobile: LiveData<LoginAuthMobileResponse> = _resultLoginWxBindMobile

    private val _resultVoiceCode = MutableLiveData<IdentifyCodeResponse>()
    val resultVoiceCode: LiveData<IdentifyCodeResponse> = _resultVoiceCode

    /**
     * The params map goes to LoginRepo unchanged. The dialog is hidden before the response is
     * posted to resultCode.
     */
    fun getIdentifyCode(params: Map<String, String>) {
        launch(
            block = {
                _loadingState.value = LoadState.LOADING
                _showDialog.value = true
                val result = LoginRepo.getIdentifyCode(params)
                Logger.e(TAG, "获取验证码 - 请求结果 - 成功")
                _showDialog.value = false
                _resultCode.value = result
                _loadingState.value = LoadState.CONTENT
            },
            error = {
                Logger.e(TAG, "error=${it!!.message}")
                ToastUtil.showToast(it.message)
                _showDialog.value = false
                _loadingState.value = LoadState.NET_ERROR
                _errorState.value = it
            }
        )
    }

    /**
     * Follows the same flow as getIdentifyCode but asks the repository for a voice code; its
     * response also lands in resultCode.
     */
    fun getVoiceCode(params: Map<String, String>) {
        launch(
            block = {
                _loadingState.value = LoadState.LOADING
                _showDialog.value = true
                val result = LoginRepo.getVoiceCode(params)
                Logger.e(TAG, "获取验证码 - 请求结果 - 成功")
                _showDialog.value = false
                _resultCode.value = result
                _loadingState.value = LoadState.CONTENT
            },
            error = {
                Logger.e(TAG, "error=${it!!.message}")
                ToastUtil.showToast(it.message)
                _showDialog.value = false
                _loadingState.value = LoadState.NET_ERROR
                _errorState.value = it
            }
        )
    }

    /**
     * The token is written to the common prefs before resultLogin is set, so observers can already
     * read it when the result arrives. An answer without a token ends in the error branch.
     */
    fun loginCommit(params: Map<String, String>) {
        // Writes the token to the prefs group dybx_sp_common_config under the key token, the same
        // place loginWeiXin and wxBindMobile write theirs.
        launch(
            block = {
                _loadingState.value = LoadState.LOADING
                _showDialog.value = true
                val result = LoginRepo.loginCommit(params)
                Logger.e(TAG, "登录 - 请求结果 - ${result?.token?.token}")
                PrefsHelper.get("dybx_sp_common_config")
                    .put("token", "${result?.token?.token!!}")
                _showDialog.value = false
                _resultLogin.value = result
                _loadingState.value = LoadState.CONTENT
            },
            error = {
                Logger.e(TAG, "error=${it!!.message}")
                ToastUtil.showToast(it.message)
                _showDialog.value = false
                _loadingState.value = LoadState.NET_ERROR
                _errorState.value = it
            }
        )
    }

    /**
     * The response is posted for bound and unbound accounts alike; only a bound account changes
     * stored state.
     */
    fun loginWeiXin(params: Map<String, String>) {
        launch(
            block = {
                _loadingState.value = LoadState.LOADING
                _showDialog.value = true
                val result = LoginRepo.loginWeiXin(params)
                Logger.e(TAG, "微信登录 - 请求结果 - ${result?.userinfo?.bind_status}")
                // Only an already bound account gets its token and user info stored
                if (result?.userinfo?.bind_status.equals(UserInfoResponse.WX_BIND_STATUS_SUCCESS)) {
                    // This write sits inside the bind check, so for an unbound account the token
                    // field is never read and the response still reaches resultLoginWx.
                    PrefsHelper.get("dybx_sp_common_config")
                        .put("token", "${result?.token?.token!!}")
                    UserInfoManager.saveUserInfo(result?.userinfo)
                }
                _showDialog.value = false
                _resultLoginWx.value = result
                _loadingState.value = LoadState.CONTENT
            },
            error = {
                Logger.e(TAG, "error=${it!!.message}")
                ToastUtil.showToast(it.message)
                _showDialog.value = false
                _loadingState.value = LoadState.NET_ERROR
                _errorState.value = it
            }
        )
    }

    /**
     * Completes a WeChat login by binding a mobile. Unlike loginWeiXin, it always stores the token
     * and user info before posting, and a response without a token takes the error branch instead.
     */
    fun wxBindMobile(params: Map<String, String>) {
        launch(
            block = {
                _loadingState.value = LoadState.LOADING
                _showDialog.value = true
                val result = LoginRepo.wxBindMobile(params)
                Logger.e(TAG, "微信登录 - 请求结果 - ${result?.token?.token}")
                PrefsHelper.get("dybx_sp_common_config")
                    .put("token", "${result?.token?.token!!}")
                UserInfoManager.saveUserInfo(result?.userinfo)
                _showDialog.value = false
                _resultLoginWxBindMobile.value = result
                _loadingState.value = LoadState.CONTENT
            },
            error = {
                Logger.e(TAG, "error=${it!!.message}")
                ToastUtil.showToast(it.message)
                _showDialog.value = false
                _loadingState.value = LoadState.NET_ERROR
                _errorState.value = it
            }
        )
    }

    /**
     * Needs LoginManager's name list and address list to match by position: the name at index i
     * links to the address at index i.
     */
    fun setSecretPolicyInfo(textView: TextView) {
        val userProtocolTextList = LoginManager.userProtocolTextList
        val userProtocolUrlList = LoginManager.userProtocolUrlList
        // Differing sizes would pair names with the wrong addresses or index past the end of the
        // address list, so the method throws before touching the TextView.
        if (userProtocolTextList.size != userProtocolUrlList.size) {
            throw java.lang.RuntimeException("协议名称和协议地址数量不匹配！")
        }
        val stringBuilder = StringBuilder()
        // Joins the names with a one-character separator; for example, the names AB and CDE give
        // the text AB和CDE.
        if (userProtocolTextList.isNotEmpty()) {
            for ((index, item) in userProtocolTextList.withIndex()) {
                if (index != 0) {
                    stringBuilder.append("和")
                }
                stringBuilder.append(item)
            }
        }
        val text = stringBuilder.toString()
        val spannable = SpannableString(text)

        // Each span start and end is found by walking the names with that separator. For the names
        // AB and CDE, the first span is 0 to 2. The second starts at 0+2+1=3 and ends at 2+3+1=6,
        // which covers CDE exactly.
        var startIndex = 0
        var endIndex = userProtocolTextList[0].length
        for (index in userProtocolTextList.indices) {
            if (index != 0) {
                startIndex += (userProtocolTextList[index - 1]).length + 1//"和":1
                endIndex += (userProtocolTextList[index]).length + 1//"和":1
            }
            // Both spans cover the same range: the clickable span opens the address, and the
            // colour span marks the name in the primary colour.
            spannable.setSpan(ProtocolClickableSpan(textView, userProtocolUrlList, index), startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.colorPrimary)), startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The spannable is set as the text before the highlight colour and movement method are
        // changed.
        textView.text = spannable
        textView.highlightColor = Color.TRANSPARENT//点击时背景色
        // Without LinkMovementMethod, the TextView does not pass touches to a ClickableSpan, so
        // tapping a name would do nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()//不设置 没有连接效果
    }

    // Opens the protocol address at the given index when its text is clicked
    class ProtocolClickableSpan(private val textView: TextView, private val urlList: List<String>, private val index:Int) : ClickableSpan() {
        /**
         * Uses the index fixed when the span was built, so each span opens the address at its own
         * position in the list that setSecretPolicyInfo checked for size.
         */
        override fun onClick(widget: View) {
            RouterFacade.openUri(textView.context, urlList[index])
        }

        /**
         * Only the underline is turned off here; the link colour comes from the
         * ForegroundColorSpan set over the same range.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false//去除下划线
        }
    }
}

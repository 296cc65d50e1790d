/*
 * Runs a phone-number login screen with an SMS or voice verification code, plus a WeChat login
 * option. Each click first validates the inputs and then checks the privacy checkbox through
 * isProtocolTrue. If the box is unticked, a dialog is shown and the same action runs again once
 * the user agrees. Requests go to the LoginViewModel, and its LiveData results come back through
 * watchResult, which drives the loading dialog, the code countdown, the user-info fetch and WeChat
 * binding routes. EventDispatcher codes registered in initView and wxLoginCommit deliver login
 * success and WeChat auth codes, and all of them are unregistered in onDestroy.
 */
package com.tellatec.passservice.login.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.tellatec.common.AppServiceManager
import com.tellatec.common.WechatManager
import com.tellatec.common.config.ConfigManager
import com.tellatec.passservice.R
import com.tellatec.passservice.databinding.ActivityLoginBinding
import com.tellatec.passservice.login.LoginManager
import util.KeyboardUtils
import com.tellatec.passservice.login.vm.LoginViewModel
import com.tellatec.passservice.user.UserInfoManager
import com.tellatec.passservice.user.data.model.UserInfoResponse
import component.base.ui.BaseVMActivity
import component.event.EventDispatcher
import component.ui.CommonHeaderView
import router.ARouterHelper
import app.consent.ConsentDialog
import app.consent.PrivacyDialogs
import util.ToastUtil
import event.EventListener
import event.EventMessage
import app.operator.OperatorCodes
import java.util.Timer
import java.util.TimerTask

/**
 * LoginActivity
 */
@Route(path = "/pass/login")
class LoginActivity : BaseVMActivity<LoginViewModel>(), EventListener {
    /**
     * Set in getLayout, so every method that reads it depends on getLayout having run first.
     */
    private lateinit var binding: ActivityLoginBinding
    private var headerView: CommonHeaderView? = null
    private val TAG = "LoginActivity"

    /**
     * Sent with every code request and login, and never changed in this class.
     */
    private var countryCode = "86" //国家码
    /**
     * Sent as the "type" field in loginCommit.
     */
    private var loginType = OperatorCodes.getUnicomCode()

    /**
     * 断定
     */
    private fun checkInfo(click: () -> Unit): Boolean {
        val phoneNumber = binding.etNumInput.text?.trim().toString()
        val verifyCode = binding.etIdentify.text?.trim().toString()
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(R.string.check_number_tips)
            return false
        }
        return isProtocolTrue(click)
    }

    /**
     * Rejects numbers shorter than 11 characters, so "1381234" (7) shows the toast, while longer
     * input is not rejected here.
     */
    private fun checkPhoneNum(click: () -> Unit): Boolean {
        val phoneNumber = binding.etNumInput.text?.trim().toString()
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length < 11) {
            ToastUtil.show(R.string.check_phone_number_tips)
            return false
        }
        return isProtocolTrue(click)
    }

    private fun initListener() {
        binding.loginUserHeader.titleView.text = "账号登录"
        binding.loginUserHeader.tvRight.text = "暂不登录"
        binding.loginUserHeader.backView.setOnClickListener { finish() }
        binding.loginUserHeader.tvRight.setOnClickListener { finish() }
        //输入框
        val inputWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                val value = editable.toString()
                // INVISIBLE rather than GONE keeps the icon's space in the layout while the field
                // is empty.
                binding.ivDeleteNum.visibility = if (value.isEmpty()) View.INVISIBLE else View.VISIBLE
                setLoginButtonStatus()
            }
        }
        binding.etNumInput.addTextChangedListener(inputWatcher)
        // Setting empty text fires the watcher above, which hides this icon and disables the login
        // button.
        binding.ivDeleteNum.setOnClickListener { binding.etNumInput.setText("") }
        //验证码
        binding.etIdentify.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                setLoginButtonStatus()
            }
        })
        binding.tvIdentifyGet.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            // A true result calls obtainCode right away. On false, the lambda is kept by the
            // agreement dialog and runs only if the user agrees, so obtainCode runs at most once
            // per click either way.
            checkPhoneNum {//是否同意协议
                obtainCode()
            }.apply {
                if (this) obtainCode()
            }
        }

        //CspDialog确认后获取验证码
        cspDialog.setResultListener(object : ConsentDialog.ResultListener {
            override fun onResult(ticket: String?, randStr: String?) {
                val parameters = LinkedHashMap<String, String>()
                // This reads the field when the dialog is confirmed, so edits made while the
                // dialog is open are what gets sent, with the captcha's ticket and random string.
                parameters["mobile"] = binding.etNumInput.text?.trim().toString()
                parameters["country_code"] = countryCode
                // A null ticket or random string is sent as an empty string rather than being
                // omitted.
                parameters["ticket"] = ticket.orEmpty()
                parameters["randstr"] = randStr.orEmpty()
                mViewModel?.getIdentifyCode(parameters)
            }
        })


        // 登录
        binding.tvLoginCommon.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            checkInfo {//是否同意协议
                loginCommit()
            }.apply {
                if (this) loginCommit()
            }
        }

        //隐私政策
        mViewModel?.setSecretPolicyInfo(binding.tvAgreement)


        // 微信登录
        binding.ivWxLogin.setOnClickListener {
            //判断是否安装微信
            if (WechatManager.checkAppInstalled()) {
                isProtocolTrue {//是否同意协议
                    wxLoginCommit()
                }.apply {
                    if (this) wxLoginCommit()
                }//没有协议，同意协议后登录
            }
        }
        // 语音验证码
        binding.tvVoiceCode.setOnClickListener {
            isProtocolTrue {//是否同意协议
                obtainVoiceCode()
            }.apply {
                if (this) obtainVoiceCode()
            }
        }
    }

    /**
     * 是否同意协议
     * @return true-同意；false-不同意
     */
    private fun isProtocolTrue(click: (() -> Unit)? = null): Boolean {
        // Returns false whenever the dialog is shown, even if the user goes on to agree. Agreeing
        // ticks the box, so later checks pass without the dialog.
        return if (!binding.passCheckBox.isChecked) {//如果协议没点勾选，弹弹框
            PrivacyDialogs.showResumeDialog(false, this) {
                binding.passCheckBox.isChecked = true//勾选协议
                click?.invoke()
            }
            false
        } else {
            true
        }
    }

    /**
     * 点击登录
     */
    fun loginCommit() {
        // Values are read from the fields at send time and trimmed. The insertion order of the
        // LinkedHashMap keeps the keys in the order written here.
        val parameters = LinkedHashMap<String, String>()
        parameters["type"] = loginType
        parameters["account"] = binding.etNumInput.text?.trim().toString()
        parameters["verify_data"] = binding.etIdentify.text?.trim().toString()
        parameters["country_code"] = countryCode
        mViewModel?.loginCommit(parameters)
    }

    /**
     * 获取验证码
     */
    fun obtainCode() {
        val parameters = LinkedHashMap<String, String>()
        parameters["mobile"] = binding.etNumInput.text?.trim().toString()
        parameters["country_code"] = countryCode

        // A logged-in user goes through the consent dialog, and its result listener sends the
        // request with the captcha ticket. Otherwise the request is sent immediately without
        // ticket fields.
        if (LoginManager.isLoggedIn) {//已登录时先弹出CspDialog
            cspDialog.show()
        } else {//未登录
            mViewModel?.getIdentifyCode(parameters)
        }
    }

    /**
     * 获取语音验证码
     */
    fun obtainVoiceCode() {
        val parameters = LinkedHashMap<String, String>()
        parameters["mobile"] = binding.etNumInput.text?.trim().toString()
        parameters["country_code"] = countryCode
        mViewModel?.getVoiceCode(parameters)
    }

    private fun registerEvent() {
        // -101 is not registered here; wxLoginCommit registers it only when a WeChat login starts.
        EventDispatcher.getInstance().register(5242884, this)
        EventDispatcher.getInstance().register(-102, this)
        EventDispatcher.getInstance().register(1048629, this)
    }

    override fun getLayout(): View {
        binding = ActivityLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getVMClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun initView() {
        supportActionBar?.hide()// 隐藏Action Bar
        // Observers are attached before the click listeners, so a request started by a click
        // already has its result observers in place.
        registerEvent()
        watchResult()
        initListener()
    }

    private fun setLoginButtonStatus() {
        val numberInput = binding.etNumInput.text?.trim().toString()
        val identifyInput = binding.etIdentify.text?.trim().toString()
        // 设置是否激活登录按钮
        binding.tvLoginCommon.isEnabled = !(TextUtils.isEmpty(numberInput) || TextUtils.isEmpty(identifyInput))
    }

    /**
     * Shared between startingCountdown and the timer ticks. Ticks change it only inside view.post,
     * so it is read and written on the UI thread.
     */
    private var second = 60
    /**
     *   手机获取验证码 去倒计时处理
     */
    private fun startingCountdown() {
        // Restarting resets the count, so a new code request always begins again from 60.
        this.second = 60
        binding.tvIdentifyGet.isEnabled = false
        val cutDown = getString(R.string.cut_down_tips)
        binding.tvIdentifyGet.text = String.format(cutDown, second)
        //计时器 显示到验证码按钮上
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                // Timer tasks run on a background thread, and posting to the view moves the text
                // updates onto the UI thread.
                binding.tvIdentifyGet.post {
                    // Traced from 60: the first tick at 1s shows 59, and the 60th tick shows 0.
                    // The 61st tick takes the else branch, so the button stays disabled for about
                    // 61 seconds.
                    if (this@LoginActivity.second > 0) {
                        this@LoginActivity.second = this@LoginActivity.second - 1
                        binding.tvIdentifyGet.text = String.format(cutDown, second)
                    } else {
                        binding.tvIdentifyGet.isEnabled = true
                        binding.tvIdentifyGet.text = "重新获取"
                        // Here this is the TimerTask, so only this countdown stops and the shared
                        // timer can schedule another.
                        this.cancel()
                    }
                }
            }
        }
        // The first tick comes after one second, then one tick every second.
        timer.schedule(timerTask, 1000, 1000)
    }

    override fun onDestroy() {
        // Cancelling stops every pending countdown tick. Because timer is lazy, this line creates
        // a Timer if none was ever used.
        timer.cancel()
        unregisterEvent()
        super.onDestroy()
    }

    override fun onEvent(event: EventMessage?) {
        if (event?.code == 5242884) {
            // The event is ignored unless the login service reports a logged-in user.
            if (!AppServiceManager.loginService.isLoggedIn()) {
                return
            }
            ToastUtil.showToast(getString(R.string.toast_login_succeed))
            ConfigManager.resetOpenInstallBind()
            //判断是否已经绑定了微信，未绑定前去引导绑定
            if (AppServiceManager.userInfoService.getBindStatus() == UserInfoResponse.WX_BIND_STATUS_PHONE_LOGIN) {
                EventDispatcher.getInstance().dispatch(
                    EventMessage(
                    5242880, ""))
                // 无绑定微信, 去引导微信绑定
                ARouterHelper.getInstance().build("/pass/bind_wei_xin").navigation()
                finish()
                return
            }
            finish()
            EventDispatcher.getInstance().dispatch(EventMessage(5242880, ""))
        } else if (event?.code == -101) {//接收微信登录后code
            // The event data is used as the WeChat authorization code and forwarded as "code" to
            // loginWeiXin.
            val code = event.data as String
            val parameters = LinkedHashMap<String, String>()
            parameters["code"] = code
            mViewModel?.loginWeiXin(parameters)
        } else if (event?.code == -102) {
            event.data as String
        } else if (event?.code == 1048629) {//登录界面退出
            // Closes this screen when another part of the app dispatches this code.
            finish()
        }
    }

    private fun unregisterEvent() {
        // Also removes -101, which wxLoginCommit may have registered.
        EventDispatcher.getInstance().unregister(5242884, this)
        EventDispatcher.getInstance().unregister(-101, this)
        EventDispatcher.getInstance().unregister(-102, this)
        EventDispatcher.getInstance().unregister(1048629, this)
    }

    /**
     * One Timer per activity, created on the first countdown and shared by every later one.
     */
    private val timer: Timer by lazy {
        Timer()
    }

    /**
     * Created when initListener attaches its result listener, so obtainCode always shows the
     * instance that already has that listener.
     */
    private val cspDialog: ConsentDialog by lazy {
        ConsentDialog(this)
    }

    /**
     * 监听结果
     */
    private fun watchResult() {
        mViewModel?.showDialog?.observe(this) {
            // loadingDialog comes from the base class and follows the view model's true or false
            // flag.
            if (it) loadingDialog.show() else loadingDialog.dismiss()
        }
        mViewModel?.resultLogin?.observe(this) {
            // A successful login only triggers a user-info fetch here. Closing the screen is left
            // to the event handling in onEvent.
            UserInfoManager.requestUserInfo()
        }
        mViewModel?.resultCode?.observe(this) {
            // The countdown starts only when the view model reports a sent code, not when the
            // button is clicked.
            val result = String.format(getString(R.string.identify_code_send_tips), binding.etNumInput.text?.trim().toString())
            ToastUtil.showToast(result)
            startingCountdown() //倒计时
        }
        mViewModel?.resultLoginWx?.observe(this) {
            val bindStatus = it?.userinfo?.bind_status
            // An unbound WeChat account is routed to phone binding with its openid. A successful
            // bind resets the config binding, and any other status does nothing here.
            if (bindStatus == UserInfoResponse.WX_BIND_STATUS_FALSE) {//前往手机绑定页面
                val openid = it?.userinfo?.openid
                ARouterHelper.getInstance().build("/pass/bind_phone_number")
                    .withString("weiXinOpenid", openid)
                    .navigation()
            } else if (bindStatus == UserInfoResponse.WX_BIND_STATUS_SUCCESS)
            {
                ConfigManager.resetOpenInstallBind()
            }
        }
    }

    /**
     * 点击微信登录
     */
    fun wxLoginCommit() {
        //  微信登录 注册
        EventDispatcher.getInstance().register(-101, this)
        //weixin 登录
        WechatManager.sendAuthRequest()
    }

}

/*
 * Lets the user bind a phone number to wxOpenId: they enter a number, request an SMS or voice code
 * through LoginViewModel, then submit the code together with the openid. Every request first needs
 * the agreement checkbox ticked, and logged-in users must pass ConsentDialog before an SMS code is
 * sent. A successful code request, seen through resultCode, starts a 60-second countdown on a
 * Timer that locks the send button and later reveals the voice-code option. A successful bind
 * triggers a user-info request, and the screen closes when event 5242884 arrives through
 * EventDispatcher.
 */
package com.tellatec.passservice.bindPhoneNumber.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import app.consent.ConsentDialog
import app.operator.OperatorCodes
import com.tellatec.passservice.R
import com.tellatec.passservice.databinding.ActivityBindPhoneNumberBinding
import com.tellatec.passservice.login.LoginManager
import util.KeyboardUtils
import com.tellatec.passservice.login.vm.LoginViewModel
import com.tellatec.passservice.user.UserInfoManager
import component.base.ui.BaseVMActivity
import component.event.EventDispatcher
import component.ui.CommonHeaderView
import router.ARouterHelper
import util.ToastUtil
import event.EventListener
import event.EventMessage
import java.util.Timer
import java.util.TimerTask

@Route(path = "/pass/bind_phone_number")
class BindPhoneNumberActivity : BaseVMActivity<LoginViewModel>(), EventListener {

    /**
     * Sent as openid in the bind request.
     */
    @Autowired(name = "weiXinOpenid")
    @JvmField
    var wxOpenId: String = ""

    private lateinit var binding: ActivityBindPhoneNumberBinding
    private var headerView: CommonHeaderView? = null
    private val TAG = "BindPhoneNumberActivity"
    /**
     * Sent as country_code with both code requests; nothing here changes it.
     */
    private var countryCode = "86"
    private var loginType = OperatorCodes.unicomCode

    /**
     * One Timer serves every countdown, since each round cancels only its own task; onDestroy
     * cancels the Timer itself.
     */
    private val timer by lazy { Timer() }
    /**
     * Seconds left, reset to 60 at each start and changed only inside posted runnables, so only on
     * the main thread.
     */
    private var second = 60
    /**
     * True from the send-code countdown's start until its last tick re-enables the button.
     */
    private var counting = false

    /**
     * initListener attaches the result listener during setup, so the dialog is created then.
     */
    private val cspDialog by lazy {
        ConsentDialog(this)
    }

    override fun getLayout(): View {
        binding = ActivityBindPhoneNumberBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        //依赖注入
        ARouterHelper.getInstance().inject(this)
        supportActionBar?.hide()
        // Paired with the unregister using the same code in onDestroy.
        EventDispatcher.getInstance().register(5242884, this)
        watchResult()
        initListener()
    }

    override fun getVMClass(): Class<LoginViewModel> = LoginViewModel::class.java

    private fun initListener() {
        binding.loginUserHeader.titleView.text = "绑定手机号"
        binding.loginUserHeader.backView.setOnClickListener {
            finish()
        }
        binding.etNumInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()
                // INVISIBLE keeps the clear icon's layout space while the field is empty.
                binding.ivDeleteNum.visibility =
                    if (str.isEmpty()) View.INVISIBLE else View.VISIBLE

                // Enabled only for exactly 11 characters after trimming, and never while the
                // countdown runs. " 12345678901 " qualifies, but "123 4567 8901" has 13 and stays
                // disabled.
                binding.tvIdentifyGet.isEnabled = str.trim().length == 11 && !counting
                setLoginButtonStatus()
            }
        })

        binding.ivDeleteNum.setOnClickListener {
            // Clearing fires afterTextChanged, which hides the icon and disables the send and
            // submit buttons.
            binding.etNumInput.setText("")
        }

        binding.etIdentify.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                setLoginButtonStatus()
            }

        })
        binding.tvIdentifyGet.setOnClickListener {
            KeyboardUtils.hideKeyboard(this@BindPhoneNumberActivity)

            if (!isProtocolTrue()) {
                return@setOnClickListener
            }

            val updateMap: MutableMap<String, String> = mutableMapOf()
            updateMap["mobile"] = binding.etNumInput.text?.trim().toString()
            updateMap["country_code"] = countryCode

            // Logged-in users only open the dialog here; their request goes out from its result
            // listener below.
            if (LoginManager.isLoggedIn) {
                //登录过用户,先通过验证弹窗进行安全验证
                cspDialog.show()
            } else {
                //无登录过用户，直接请求信息
                mViewModel?.getIdentifyCode(updateMap)
            }
        }

        cspDialog.setResultListener(object : ConsentDialog.ResultListener {
            override fun onResult(ticket: String?, randstr: String?) {
                // Reads the number when the dialog returns its result, not when the button was
                // clicked. The captcha's ticket and random string go with the request.
                val updateMap: MutableMap<String, String> = mutableMapOf()
                updateMap["mobile"] = binding.etNumInput.text?.trim().toString()
                updateMap["country_code"] = countryCode
                // A null ticket or random string is sent as an empty value, not left out.
                updateMap["ticket"] = ticket.orEmpty()
                updateMap["randstr"] = randstr.orEmpty()
                mViewModel?.getIdentifyCode(updateMap)
            }

        })
        binding.tvLoginCommon.setOnClickListener {
            KeyboardUtils.hideKeyboard(this@BindPhoneNumberActivity)
            // checkInfo requires both fields non-empty and the agreement ticked, and toasts the
            // reason otherwise.
            if (!checkInfo()) return@setOnClickListener

            val updateMap: MutableMap<String, String> = mutableMapOf()
            updateMap["openid"] = wxOpenId
            // Read again at submit time, so edits made after the code was sent are what gets
            // bound.
            updateMap["mobile"] = binding.etNumInput.text?.trim().toString()
            updateMap["sms_code"] = binding.etIdentify.text?.trim().toString()
            mViewModel?.wxBindMobile(updateMap)
        }
        mViewModel?.setSecretPolicyInfo(binding.tvAgreement)

        binding.tvVoiceCode.setOnClickListener {
            // This path checks the agreement but not login state, so it never goes through the
            // consent dialog.
            if (!isProtocolTrue()) return@setOnClickListener

            val updateMap = mutableMapOf<String, String>()
            updateMap["mobile"] = binding.etNumInput.text?.trim().toString()
            updateMap["country_code"] = countryCode

            mViewModel?.getVoiceCode(updateMap)
        }
    }


    /**
     * Description 隐私协议同意真
     */
    private fun isProtocolTrue(): Boolean {
        return if (!binding.passCheckBox.isChecked) {
            val tip = getString(R.string.check_protocol_tips)
            // Needs at least two entries in userProtocolTextList whenever the box is unchecked;
            // both go into the formatted tip.
            val userProtocol = LoginManager.userProtocolTextList[0]
            val userPrivacyAgreement = LoginManager.userProtocolTextList[1]
            ToastUtil.show(String.format(tip, userProtocol, userPrivacyAgreement))
            false
        } else {
            true
        }
    }

    private fun setLoginButtonStatus() {
        val phoneNum = binding.etNumInput.text?.trim().toString()
        val code = binding.etIdentify.text?.trim().toString()
        // Only non-emptiness counts here; the 11-character rule applies to the send button alone.
        binding.tvLoginCommon.isEnabled =
            !TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(code)
    }

    /**
     * Description 倒计时
     */
    private fun startingCountdown() {
        // Reset before scheduling so a new request restarts from 60; counting stops the text
        // watcher from re-enabling the button meanwhile.
        second = 60
        counting = true
        binding.tvIdentifyGet.isEnabled = false
        val cutDownTips = getString(R.string.cut_down_tips)
        binding.tvIdentifyGet.text = String.format(cutDownTips, second)
        // First run after 1000 ms, then every 1000 ms on the Timer's own thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Views may only be touched on the main thread, so each tick posts its work there.
                binding.tvIdentifyGet.post {
                    // Trace: 60 ticks take second from 59 to 0, and the 61st takes the else
                    // branch, so the button returns after about 61 seconds.
                    if (this@BindPhoneNumberActivity.second > 0) {
                        second--
                        binding.tvIdentifyGet.text = String.format(cutDownTips, second)

                        //55s 提示语音验证码
                        if (second < 55) {
                            // second < 55 first holds at 54, on the sixth tick; later ticks set
                            // VISIBLE again with no effect.
                            binding.tvVoiceCodeLeft.visibility = View.VISIBLE
                            binding.tvVoiceCode.visibility = View.VISIBLE
                        }
                    } else {
                        counting = false
                        binding.tvIdentifyGet.isEnabled = true
                        binding.tvIdentifyGet.text = "重新获取"
                        // In the posted lambda this is still the TimerTask, so only this task
                        // stops and the Timer stays usable.
                        this.cancel()
                    }
                }
            }
        }, 1000, 1000)
    }

    /**
     * Description 观察ViewModel 数据变化
     */
    private fun watchResult() {
        mViewModel?.showDialog?.observe(this) { showDialog ->
            if (showDialog) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        // The screen stays open here; it closes in onEvent.
        mViewModel?.resultLoginWxBindMobile?.observe(this) {
            //绑定成功
            UserInfoManager.requestUserInfo()
        }
        mViewModel?.resultCode?.observe(this) {
            //验证码发送成功提示
            ToastUtil.show(
                String.format(
                    getString(R.string.identify_code_send_tips),
                    binding.etNumInput.text?.trim().toString()
                )
            )
            // The countdown starts when the view model reports the code as sent, not on the click.
            startingCountdown()
        }
    }

    /**
     * Description 验证手机/验证码是否正确填写
     */
    private fun checkInfo(): Boolean {
        val phoneNum = binding.etNumInput.text?.trim().toString()
        val code = binding.etIdentify.text?.trim().toString()
        return if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(code)) {
            isProtocolTrue()
        } else {
            ToastUtil.showRes(R.string.check_number_tips)
            false
        }
    }


    override fun onDestroy() {
        // Stops further ticks for this activity.
        timer.cancel()
        EventDispatcher.getInstance().unregister(5242884, this)
        super.onDestroy()
    }

    override fun onEvent(event: EventMessage?) {
        when (event?.code) {
            5242884 -> {
                ToastUtil.show("登录成功")
                // Closes this screen, then dispatches event 5242880 to other listeners.
                finish()
                EventDispatcher.getInstance()
                    .dispatch(EventMessage(5242880, ""))
            }
        }
    }
}

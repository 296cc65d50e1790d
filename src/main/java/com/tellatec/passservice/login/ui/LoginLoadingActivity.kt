/*
 * Shows a loading dialog while a pre-login runs, and opens the login route if the screen is still
 * open ten seconds later. initView schedules both the pre-login call (after 500 ms) and the
 * timeout message on one handler; onDestroy cancels whatever is still pending before dismissing
 * the dialog.
 */
package com.tellatec.passservice.login.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.tellatec.passservice.databinding.ActivityLoginLoadingBinding
import com.tellatec.passservice.login.utils.AuthUtils
import component.base.ui.BaseActivity
import router.ARouterHelper

class LoginLoadingActivity : BaseActivity() {
    private lateinit var binding: ActivityLoginLoadingBinding
    /**
     * Used only as the what-code of the timeout message; handleMessage ignores any other code.
     */
    private val MESSAGE_TIMEOUT = 1999

    private val runnable = Runnable {
        AuthUtils.preLogin(this)
    }

    // Falls back to the login page if nothing has happened after the timeout
    private val handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            if(MESSAGE_TIMEOUT == msg.what) {
                ARouterHelper.getInstance().build("/pass/login").navigation()
                finish()
            }
        }
    }

    override fun initView() {
        supportActionBar?.hide()
        loadingDialog.show()
        handler.postDelayed(runnable, 500)
        handler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT,10000);
    }

    override fun onDestroy() {
        // Without these removals, a destroyed activity could still run preLogin or open the login
        // page again.
        if (handler.hasMessages(MESSAGE_TIMEOUT)) {
            handler.removeMessages(MESSAGE_TIMEOUT)
        }
        handler.removeCallbacks(runnable)
        loadingDialog.dismiss()
        super.onDestroy()
    }

    override fun getLayout(): View {
        binding = ActivityLoginLoadingBinding.inflate(layoutInflater)
        return binding.root
    }
}

/*
 * Acts as the splash screen that either forwards to the hybrid home page or asks for privacy
 * consent first. SplashViewModel's showPrivacy reports whether agreement is already stored: true
 * sends a handler message that navigates, and false opens PrivacyDialog. Confirming in the main
 * process initialises the SDKs and, two seconds later, has the view model store agreement, which
 * flips showPrivacy to true and so triggers the same navigation. Navigation always ends with
 * finish(), which fades the splash out, and closing the dialog finishes without navigating.
 */
package com.tellatec.main.splash

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.tellatec.main.PrivacyDialog
import com.tellatec.main.R
import com.tellatec.main.databinding.ActivitySplashBinding
import component.base.ui.BaseVMActivity
import app.permission.PermissionDialog
import permission.PermissionChecker
import router.ARouterHelper
import com.permissionx.guolindev.request.ForwardScope
import com.permissionx.guolindev.request.ExplainScope
import app.startup.AppInitializer
import util.AppContextHolder

@Route(path = "/root/splash")
class SplashActivity : BaseVMActivity<SplashViewModel>() {

    private lateinit var binding: ActivitySplashBinding
    /**
     * Set in getLayout and used as the start of the minimum display time before navigation.
     */
    var startTime: Long = 0

    /**
     * Built during construction, so the activity must be created on a thread with a Looper, or the
     * !! throws. Any message, whatever its what, navigates, unless this splash is already destroyed
     * (a recreated one waits and navigates itself).
     */
    private val handler: Handler = object :
        Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (!isDestroyed) gotoMainActivity()
        }
    }

    /**
     * Posted on the root view after consent and removed in onDestroy, so agreement is not stored
     * after the splash is gone.
     */
    private val nextRunnable = Runnable {
        mViewModel?.agreePrivacy()
    }

    private fun checkPermission() {
        PermissionChecker.init(this).permissions("android.permission.WRITE_EXTERNAL_STORAGE").explainReasonBeforeRequest()
            .onExplainRequestReason { dialog: ExplainScope, deniedList: List<String?>?, beforeRequest: Boolean ->
                if (beforeRequest) {
                    dialog.showRequestReasonDialog(
                        deniedList.orEmpty().filterNotNull(),
                        "豆瓣酱需要使用以下权限", "确定"
                    )
                }
            }.onForwardToSettings { dialogScope: ForwardScope, deniedList: List<String?> ->
                dialogScope.showForwardToSettingsDialog(
                    PermissionDialog(
                        this@SplashActivity,
                        "请在设置中允许以下权限",
                        deniedList
                    )
                )
            }.request { allGranted: Boolean, _: List<String?>?, deniedList: List<String?>? ->
                if (allGranted) {
                    this.agreeHandlerNext()
                } else {
                    this.refuseHandlerNext()
                }
            }
    }

    private fun gotoMainActivity() {
        ARouterHelper.getInstance().build("/web/hybrid").withString("url", "LOCAL_HOME_PAGE")
            .navigation()
        finish()
    }

    /**
     * Granting and refusing both lead to the same navigation.
     */
    override fun agreeHandlerNext() {
        super.agreeHandlerNext()
        gotoMainActivity()
    }

    override fun refuseHandlerNext() {
        super.refuseHandlerNext()
        gotoMainActivity()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed, so the splash itself cannot be closed with the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun getLayout(): View {
        startTime = System.currentTimeMillis()
        binding = ActivitySplashBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun finish() {
        super.finish()
        // Applies to every finish, including the one after the dialog is closed: there is no enter
        // animation, and the splash fades out.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun getVMClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    override fun initView() {
        ARouterHelper.getInstance().inject(this)
        // The view model sets a value in init, so this observer fires with the stored agreement as
        // soon as the activity is started.
        mViewModel?.showPrivacy?.observe(this, Observer {
            if (it) {
                // The delay is a full second, not the remaining time. A true value 300 ms after
                // getLayout navigates at about 1300 ms, and the posted message is not cancelled on
                // destroy, which handleMessage's isDestroyed check covers.
                if (System.currentTimeMillis() - startTime < 1000) {
                    binding.root.postDelayed({
                        handler.sendEmptyMessage(1)
                    }, 1000)
                } else {
                    handler.sendEmptyMessage(1)
                }
            } else {
                this.showPrivacyDialog()
            }
        })
    }

    /**
     * 手动显示隐私弹框
     */
    private var privacyDialog: PrivacyDialog? = null
    private fun showPrivacyDialog() {
        // A new dialog is built on each call and replaces the stored reference.
        privacyDialog = PrivacyDialog(this, R.style.PermissionxDialog)
        privacyDialog!!.setListener(object : PrivacyDialog.Listener {
            override fun onConfirm() {
                // Setup continues only when the current process name equals the package name; in
                // any other process this callback does nothing more.
                val processName = AppInitializer.getProcessNameByPid(
                    this@SplashActivity.applicationContext,
                    android.os.Process.myPid()
                )

                if (this@SplashActivity.packageName == processName) {
                    val app = AppContextHolder.getInstance().app
                    AppInitializer.initSdks(app)
                    privacyDialog?.dismiss()
                    // Storing agreement after the wait is what drives navigation, through the
                    // showPrivacy observer.
                    binding.root.postDelayed(nextRunnable, 2000)

                }
            }

            override fun onClose(checked: Boolean) {
                // Closing records no agreement and ignores checked.
                finish()
            }

        })
        // Showing a dialog for a finishing or destroyed activity can throw
        // WindowManager.BadTokenException, so those cases only log, and the try catches any other
        // failure from show().
        if (!privacyDialog!!.isShowing && !isFinishing && !isDestroyed) {
            println("~~~~正常弹框")
            try {
                privacyDialog?.show();
            } catch (e: Exception) {
                e.printStackTrace();
            }
        } else {
            println("~~~~异常弹框")
        }
    }

    override fun onDestroy() {
        try {
            // binding is lateinit, so if getLayout never ran this throws, and the empty catch
            // absorbs it.
            binding.root.removeCallbacks(nextRunnable)
        } catch (e: Exception) {

        }
        super.onDestroy()

    }
}

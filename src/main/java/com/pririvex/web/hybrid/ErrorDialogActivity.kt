/*
 * Shows a grey screen with a dialog that cannot be dismissed, whose only working button kills the
 * app's process. onCreate paints the window's decor view, then calls initView, which creates the
 * updater and calls showUpdateDialog. That method builds the dialog once, wires its buttons each
 * time it is shown, and shows it only while the activity is still alive.
 */
package com.pririvex.web.hybrid

import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.view.View
import com.tellatec.UpdateService.R
import component.base.ui.BaseActivity
import app.ui.dialog.CustomDialog
import app.update.ApkUpdater

class ErrorDialogActivity : BaseActivity() {
    private var mApkUpdater: ApkUpdater? = null
    /**
     * Built lazily on the first showUpdateDialog call and reused afterwards, so repeated calls
     * never stack a second dialog.
     */
    private var mUpdateDialog: CustomDialog? = null
    override fun getLayout(): Any = R.layout.load_error_layout

    override fun initView() {
        mApkUpdater = ApkUpdater()
        showUpdateDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView = window.decorView
        decorView.setBackgroundColor(Color.parseColor("#747474"))
        initView()
    }

    private fun showUpdateDialog() {
        if (mUpdateDialog == null) {
            // Not cancelable and not closed by outside touches, so back presses and taps outside
            // the dialog leave it on screen.
            mUpdateDialog = CustomDialog(this).withLayoutId(R.layout.layout_update_dialog)
                .withText(R.id.update_title, "更新失败")
                .withText(R.id.changelog, "")
                .withCancelable(false)
                .withCanceledOnTouchOutside(false)
            mUpdateDialog?.withText(R.id.cancel_button, "")
            mUpdateDialog?.withText(R.id.ensure_button, "退出重试")
            // Button wiring runs in the show listener, and so runs again on every show of this
            // dialog.
            mUpdateDialog?.setOnShowListener {
                val btnExit = mUpdateDialog!!.findViewCached<View>(R.id.ensure_button)
                val btnCancel = mUpdateDialog!!.findViewCached<View>(R.id.cancel_button)
                btnExit?.setBackgroundResource(R.drawable.error_exit_bg)
                btnExit?.setOnClickListener {
                    // Ends the whole process directly instead of finishing the activity, so no
                    // further lifecycle code here runs.
                    Process.killProcess(Process.myPid())
                }
                // The cancel button has empty text and is disabled, which leaves exit as the only
                // action.
                btnCancel?.isEnabled = false
            }
        }
        // Showing a dialog for a finishing or destroyed activity throws a window error, so those
        // cases are skipped; any other failure from show is caught and only logged.
        if (!mUpdateDialog!!.isShowing && !isFinishing && !isDestroyed) {
            try {
                mUpdateDialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

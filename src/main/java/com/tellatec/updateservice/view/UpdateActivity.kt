/*
 * Drives an app update through dialogs. onCreate loads the update info and finishes at once if
 * there is none; otherwise an update dialog with the changelog is shown, and its confirm button
 * starts the download through ApkUpdater. For forced updates, cancel is disabled and a
 * non-cancelable progress dialog shows the percentage reported to onProgress. For optional
 * updates, the activity finishes once the download starts. The activity is the downloader's
 * UpdateListener, and on failure it drops both dialogs and offers a retry that reloads the update
 * info and restarts the download as forced.
 */
package com.tellatec.updateservice.view

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tellatec.UpdateService.R
import com.tellatec.updateservice.model.UpdateEntity
import app.ui.dialog.CustomDialog
import app.ui.dialog.NormalDialog
import listener.UpdateListener
import java.io.File
import app.update.ApkUpdater
import app.update.UpdateManager
import util.NetworkUtils
import util.ToastUtil

/**
 * @Desc 弹框管理
 */
class UpdateActivity : Activity(), UpdateListener {
    private var downloader: ApkUpdater? = null
    /**
     * Built once and reused while non-null; onFailure sets it back to null.
     */
    private var updateDialog: CustomDialog? = null
    private var progressDialog: CustomDialog? = null
    private var progressText: String? = null
    /**
     * Set only on the forced path, so for optional updates onProgress updates no visible text.
     */
    private var progressTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkUpdate()
    }

    /**
     *@Desc 检查是否有更新
     */
    fun checkUpdate() {
        downloader = ApkUpdater()
        // A null result finishes the activity without showing anything.
        val result = UpdateManager.loadUpdateInfo()
        result?.apply {
            showUpdateDialog(this)
        } ?: finish()
    }

    /**
     * @Desc 显示更新弹框
     */
    fun showUpdateDialog(result: UpdateEntity) {
        val version = result.versionDTO
        // A null log becomes empty, and literal backslash-n sequences in the text are turned into
        // real line breaks below.
        val changeLog = version.log ?: ""
        val isForce = result.isForce
        // Only the first call builds the dialog and its listeners, which capture that call's
        // isForce and result.
        if (updateDialog == null) {
            updateDialog = CustomDialog(this@UpdateActivity)
                .withLayoutId(R.layout.layout_update_dialog)
                .withText(R.id.update_title, "Hi，发现新版本")
                .withText(R.id.changelog, changeLog.replace("\\n", "\n"))
                .withCancelable(false)
                .withCanceledOnTouchOutside(false)
            if(isForce){
                updateDialog?.withText(R.id.cancel_button, "")
            }else{
                updateDialog?.withText(R.id.cancel_button, "残忍拒绝")
            }

            //显示监听
            updateDialog?.setOnShowListener { di: DialogInterface ->
                val ensureBtn = updateDialog!!.findViewCached<View>(R.id.ensure_button)
                val cancelBtn = updateDialog!!.findViewCached<View>(R.id.cancel_button)
                // Buttons are looked up each time the dialog is shown. Confirm starts the download
                // with the captured values.
                ensureBtn?.setOnClickListener { v: View? ->
                    startDownload(isForce, result)
                }
                // A forced update disables cancel. An optional one lets cancel close the dialog
                // and finish the activity.
                if (isForce) {
                    cancelBtn?.isEnabled = false
                } else {
                    cancelBtn?.setOnClickListener { v: View? ->
                        updateDialog?.cancel()
                        finish()
                    }
                }
            }
        }
        // Shows only if the dialog is not already up and the activity is still alive; an exception
        // from show is printed and swallowed.
        if (!updateDialog!!.isShowing && !isFinishing() && !isDestroyed()) {
            try {
                updateDialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * @Desc 开始下载
     */

    fun startDownload(isForce: Boolean, result: UpdateEntity) {
        //检查网络
        if (!NetworkUtils.isNetworkAvailable()) {
            // Returning here leaves the update dialog open, so the user can tap confirm again once
            // back online.
            ToastUtil.showToast(getString(R.string.toast_update_net_error))
            return
        }

        //关闭更新
        updateDialog?.dismiss();

        //弹框已经展示，则不执行下载操作
        if (progressDialog?.isShowing == true) {
            return
        }
        //展示状态弹框
        downloader?.startUpdate(result, isForce, this@UpdateActivity)
        // The progress dialog depends on result.isForce, not on the isForce argument given to the
        // downloader. For example, retry passes true, yet a non-forced result still finishes the
        // activity.
        if (result.isForce) {
            if (progressDialog == null) {
                progressDialog = CustomDialog(this@UpdateActivity)
                    .withLayoutId(R.layout.layout_progress_dialog)
                    .withCancelable(false)
                    .withCanceledOnTouchOutside(false)
            }
            progressDialog?.show()
            // Looked up after show so the progress text can be updated by onProgress.
            progressTextView = progressDialog?.findViewCached(R.id.progress_text_view)
        } else {
            finish()
        }
    }

    override fun onDownloadComplete(filePath: String, file: File) {

    }

    override fun onProgress(currentLength: Long, totalLength: Long) {
        // Integer percentage computed in Long arithmetic: 5000 of 20000 gives "25%", and 1 of 3
        // truncates to "33%".
        progressText = if (currentLength > 0 && totalLength > 0) {
            "${currentLength * 100 / totalLength}%"
        } else {
            "${currentLength * 100 / 16720299}%"
        }
        progressTextView?.text = progressText + ""
    }

    /**
     * Both dialogs are dismissed and nulled so a retry rebuilds them from scratch. A screen that
     * is already finishing or destroyed shows no retry dialog.
     */
    override fun onFailure(errorCode: Int, errorMsg: String) {
        progressDialog?.dismiss()
        progressDialog = null
        updateDialog?.cancel()
        updateDialog = null
        if (isFinishing() || isDestroyed()) return
        // Retry reloads the update info and restarts as forced, doing nothing if it comes back
        // null. The negative action does nothing and the dialog cannot be dismissed by touch, so
        // the activity stays open.
        NormalDialog(this@UpdateActivity)
            .withTitle(errorMsg + "，是否重新下载")
            .apply { withPositiveText("重试") }
            .withListener(object : NormalDialog.NormalDialogListener {
                override fun onPositiveClick() {
                    val result = UpdateManager.loadUpdateInfo()
                    if (result != null) {
                        startDownload(true, result)
                    }
                }

                override fun onNegativeClick() {
                }
            })
            .withCancelable(false)
            .withCanceledOnTouchOutside(false)
            .show()
    }
}

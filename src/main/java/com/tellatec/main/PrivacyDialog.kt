/*
 * Shows a modal consent dialog whose tips text links to the user, privacy and child protocol
 * pages, and reports the user's choice through Listener. On first show, onCreate goes full screen,
 * inflates the layout, looks up the three TextViews, wires the two buttons to onClick, applies
 * DialogOptions and builds the linked text. onStart then sizes the window each time the dialog
 * starts. Options must be set before the first show(), since onCreate reads them only once, while
 * the listener is read at click time.
 */
package com.tellatec.main

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tellatec.common.config.PathConfig
import app.device.DeviceInfo
import router.ARouterHelper
import util.ScreenUtil
import kotlin.math.min

/**
 * Acts as its own click listener for the close and confirm buttons, and passes theme straight to
 * Dialog.
 */
class PrivacyDialog(context: Context, theme: Int) : Dialog(context, theme),
    View.OnClickListener {

    /**
     * Assigned in findViews during onCreate, so touching these before the dialog is first shown
     * throws for an uninitialized lateinit.
     */
    lateinit var tvTips: TextView
    lateinit var tvClose: TextView
    lateinit var tvConfirm: TextView

    /**
     * Null is allowed, and then the buttons only dismiss.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Read by onCreate for the cancel behaviour and by the close button for checked.
     */
    val options: DialogOptions = DialogOptions()

    interface Listener {
        fun onConfirm()
        fun onClose(checked: Boolean)
    }

    /**
     * Dismisses first and then notifies, so a listener that finishes the activity or opens another
     * window does so with this dialog already gone. Clicks from any other view are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.privacy_tv_close -> {
                dismiss()
                // checked is never changed within this class, so it stays false unless a caller
                // sets options.checked.
                listener?.onClose(options.checked)
            }

            R.id.privacy_tv_confirm -> {
                dismiss()
                listener?.onConfirm()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideStatusBar()
        setContentView(R.layout.dialog_privacy_protocol)
        // findViews must run before bindClickListeners and initProtocolText, because both use the
        // lateinit views.
        findViews()
        bindClickListeners()

        // Both options default to false, so back presses and outside touches leave the dialog open
        // unless a caller changes them before the first show.
        this.setCancelable(options.cancelable)
        this.setCanceledOnTouchOutside(options.canceledOnTouchOutside)
        initProtocolText()
    }

    override fun onStart() {
        super.onStart()
        // Width is 80% of the screen width, capped at dpToPx(305). For example, a 1080-pixel-wide
        // screen gives 864, but if dpToPx(305) returns 610 that cap wins and the width is 610.
        // Height wraps the content.
        window?.let { window ->
            var width = (ScreenUtil.getScreenWidth() * 0.8).toInt()
            width = min(
                width.toDouble(),
                DeviceInfo.dpToPx(context, 305f).toDouble()
            ).toInt()
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
        }
    }
    /**
     * 协议点击事件处理
     * */
    fun initProtocolText() {
        // Each label is its name inserted into a bracket template, and the tips template takes the
        // three labels in user, privacy, child order. The spans below locate each label with
        // indexOf, so each label must appear in the formatted tips, and only its first occurrence
        // is styled.
        val userLabel = String.format(context.getString(R.string.protocol_user_text_kuohao),context.getString(R.string.protocol_user_text))
        val privacyLabel = String.format(context.getString(R.string.protocol_privacy_text_kuohao),context.getString(R.string.protocol_privacy_text))
        val childLabel = String.format(context.getString(R.string.protocol_child_text_kuohao),context.getString(R.string.protocol_child_text))
        val tips = String.format(context.getString(R.string.privacy_tips1),userLabel,privacyLabel,childLabel)
        val spannable = SpannableString(tips)
        var index = tips.indexOf(userLabel)
        // Each label gets two spans over the same range: a ClickableSpan that opens the web route
        // with that protocol's URL and title, and a colour span using privacy_color.
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouterHelper.getInstance().build("/web/normal")
                    .withString("url", PathConfig.userProtocolUrl())
                    .withBoolean("show_back", true)
                    .withBoolean("show_bottom", false)
                    .withString("title", context.getString(R.string.protocol_user_text))
                    .navigation()
            }

            // super applies the link underline, and turning it off leaves the link as plain
            // coloured text.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, index, index + userLabel.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.privacy_color)),
            index, index + userLabel.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        index = tips.indexOf(privacyLabel)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouterHelper.getInstance().build("/web/normal")
                    .withString("url", PathConfig.privacyProtocolUrl())
                    .withBoolean("show_back", true)
                    .withBoolean("show_bottom", false)
                    .withString("title", context.getString(R.string.protocol_privacy_text))
                    .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, index, index + privacyLabel.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.privacy_color)),
            index, index + privacyLabel.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        index = tips.indexOf(childLabel)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouterHelper.getInstance().build("/web/normal")
                    .withString("url", PathConfig.childProtocolUrl())
                    .withBoolean("show_back", true)
                    .withBoolean("show_bottom", false)
                    .withString("title", context.getString(R.string.protocol_child_text))
                    .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, index, index + childLabel.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.privacy_color)),
            index, index + childLabel.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvTips.text = spannable
        // A transparent highlight hides the background that LinkMovementMethod draws behind the
        // pressed span.
        tvTips.highlightColor = Color.TRANSPARENT
        // Without LinkMovementMethod the TextView does not pass touches on to the ClickableSpans.
        tvTips.movementMethod = LinkMovementMethod.getInstance()

    }

    fun bindClickListeners() {
        tvClose.setOnClickListener(this)
        tvConfirm.setOnClickListener(this)
    }

    fun findViews() {
        tvTips = findViewById(R.id.privacy_tv_tips)
        tvClose = findViewById(R.id.privacy_tv_close)
        tvConfirm = findViewById(R.id.privacy_tv_confirm)
    }


    fun hideStatusBar() {
        // Below KitKat no flag is set and the status bar stays visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }


    /**
     * Holds settings read when the dialog is created and when close is clicked, all of them false
     * by default.
     */
    class DialogOptions {
        var cancelable: Boolean = false
        var canceledOnTouchOutside: Boolean = false
        var checked: Boolean = false
    }
}

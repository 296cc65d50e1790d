/*
 * Two-button confirm dialog on the fixed dialog_normal layout. Each with* call fills a
 * NormalDialogBuilder. onCreate sizes the window, looks up the title, content, buttons and
 * divider, then copies the builder's values onto them and wires the buttons. The lateinit view
 * fields are assigned in findViews, so bindContent and bindListeners must run after it, in the
 * order onCreate uses.
 */
package app.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import component.ui.R

class NormalDialog(context: Context) : BaseDialog<NormalDialog>(context) {
    /**
     * The builder is read once, in onCreate, so with* calls made after creation do not change the
     * views already shown.
     */
    private val builder: NormalDialogBuilder = NormalDialogBuilder()
    /**
     * Copied from the builder in bindContent. The button clicks go through this field, not through
     * the builder.
     */
    private var listener: NormalDialogListener? = null
    private lateinit var mNegativeTv: TextView
    private lateinit var mPositiveTv: TextView
    private lateinit var mTitleTv: TextView
    private lateinit var mContentTv: TextView
    private lateinit var mDivider: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_normal)
        if (getGravity() == Gravity.BOTTOM) window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        if (isFullscreen()) {
            window?.setBackgroundDrawable(ColorDrawable(0))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // findViews must come first: bindContent and bindListeners touch the lateinit views, which
        // would throw if read before assignment.
        findViews()
        bindContent()
        bindListeners()

    }

    private fun bindContent() {
        // A non-empty title is shown. An empty one leaves the title's visibility as the layout
        // defines it.
        if (!TextUtils.isEmpty(builder.title)) {
            mTitleTv.text = builder.title
            mTitleTv.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(builder.content)) {
            mContentTv.text = builder.content
            mContentTv.visibility = View.VISIBLE
        } else {
            mContentTv.visibility = View.GONE
        }

        // A missing button text hides that button and the divider. For example, with only
        // positiveText "OK", the negative button and divider are GONE and the positive button
        // stands alone.
        if (!TextUtils.isEmpty(builder.negativeText)) {
            mNegativeTv.text = builder.negativeText
        } else {
            mNegativeTv.visibility = View.GONE
            mDivider.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(builder.positiveText)) {
            mPositiveTv.text = builder.positiveText
        } else {
            mPositiveTv.visibility = View.GONE
            mDivider.visibility = View.GONE
        }
        // A null builder listener leaves the current listener field unchanged.
        if (builder.listener != null) {
            listener = builder.listener!!
        }
        setCancelable(builder.isCancelable)
        setCanceledOnTouchOutside(builder.isCanceledOnTouchOutside)
    }

    private fun bindListeners() {
        mPositiveTv.setOnClickListener {
            // Dismissal happens before the callback, so the listener runs with the dialog already
            // dismissed.
            if (builder.isDismissOnClick)
                dismiss()
            listener?.onPositiveClick()
        }
        mNegativeTv.setOnClickListener {
            if (builder.isDismissOnClick)
                dismiss()
            listener?.onNegativeClick()
        }
    }

    private fun findViews() {
        // Each of these ids is expected in dialog_normal, because all five views are used
        // unconditionally afterwards.
        mTitleTv = findViewById(R.id.dialog_normal_tv_title)
        mContentTv = findViewById(R.id.dialog_normal_tv_content)
        mNegativeTv = findViewById(R.id.dialog_normal_tv_cancel)
        mPositiveTv = findViewById(R.id.dialog_normal_tv_sure)
        mDivider = findViewById(R.id.dialog_normal_v_divider)
    }

    fun withListener(listener: NormalDialogListener): NormalDialog {
        builder.listener = listener
        return this
    }

    fun withPositiveText(positiveText: String): NormalDialog {
        builder.positiveText = positiveText
        return this
    }

    fun withTitle(title: String): NormalDialog {
        builder.title = title
        return this
    }

    fun withCancelable(cancelable: Boolean): NormalDialog {
        builder.isCancelable = cancelable
        return this
    }

    fun withCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): NormalDialog {
        builder.isCanceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    interface NormalDialogListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    /**
     * Holds the configured values until onCreate reads them. Cancelable, cancel on touch outside
     * and dismiss on click all default to true.
     */
    class NormalDialogBuilder {
        var title: String? = null
        var content: String? = null
        var negativeText: String? = null
        var positiveText: String? = null
        var listener: NormalDialogListener? = null
        var isCancelable = true
        var isCanceledOnTouchOutside = true
        var isDismissOnClick = true
    }
}

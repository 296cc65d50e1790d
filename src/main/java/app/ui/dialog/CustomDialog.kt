/*
 * Dialog built by chained with* calls, which only record texts, listeners and options. onCreate
 * then inflates the chosen layout, or dialog_normal when none is set, and pushes the recorded
 * entries onto views looked up by id. Views are found through a per-id cache, which dismiss()
 * empties along with the stored texts and listeners.
 */
package app.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import component.ui.R
import java.util.LinkedHashMap

class CustomDialog(context: Context) : BaseDialog<CustomDialog>(context) {
    /**
     * These options are read in onCreate, so they must be set before the dialog is first created
     * for them to apply.
     */
    private val params: CustomDialogParams = CustomDialogParams()
    private val viewCache = SparseArray<View>()
    /**
     * LinkedHashMap keeps insertion order, so texts are applied in the order they were added. A
     * second withText for the same id replaces the earlier text.
     */
    private val texts = LinkedHashMap<Int, String>()
    private val textSequences = LinkedHashMap<Int, CharSequence>()
    private val clickListeners = LinkedHashMap<Int, View.OnClickListener>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (params.layoutId != View.NO_ID) {
            setContentView(params.layoutId)
        } else {
            setContentView(R.layout.dialog_normal)
        }

        window?.let { win ->
            if (getGravity() == Gravity.BOTTOM) win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (isFullscreen()) {
                // ColorDrawable(0) is fully transparent, so only the layout's own background shows
                // across the full-screen window.
                win.setBackgroundDrawable(ColorDrawable(0))
                win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        applyTexts()
        // Listeners run after texts and force their view VISIBLE. For example, withText(id, "")
        // hides the view, but a listener on the same id shows it again.
        applyListeners()
    }

    private fun applyTexts() {
        for ((key, value) in texts) {
            setTextOrHide(key, value)
        }
        for ((key, text) in textSequences) {
            setText(key, text)
        }
    }

    private fun applyListeners() {
        for ((key, value) in clickListeners) {
            setClickListener(key, value)
        }
        setCancelable(params.isCancelable)
        setCanceledOnTouchOutside(params.isCanceledOnTouchOutside)
    }


    private fun setClickListener(id: Int, onClickListener: View.OnClickListener) {
        val view = findViewCached<View>(id)
        // The user's listener is wrapped so that dismissal, when enabled, happens before it runs.
        view?.setOnClickListener { v -> onViewClick(this, onClickListener, v) }
        view?.visibility = View.VISIBLE
    }

    private fun onViewClick(customDialog: CustomDialog, onClickListener: View.OnClickListener, v: View?) {
        if (customDialog.params.isDismissOnClick) {
            customDialog.dismiss()
        }
        onClickListener.onClick(v)
    }

    private fun setText(id: Int, text: CharSequence?) {
        val view = findViewCached<View>(id)
        if (view is TextView) view.text = text
        view?.visibility = View.VISIBLE
    }

    private fun setTextOrHide(id: Int, text: String?) {
        val view = findViewCached<View>(id)
        if (view is TextView) view.text = text
        view?.visibility = View.VISIBLE
        // Null or empty text hides the view: "" gives GONE and "OK" gives VISIBLE.
        if (TextUtils.isEmpty(text)) {
            view?.visibility = View.GONE
        }
    }

    fun <T : View> findViewCached(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            // A missing id yields null, and the null is stored. Because a null cache entry counts
            // as a miss, the view is looked up again on the next call.
            view = findViewById(id)
            viewCache.put(id, view)
        }
        // This cast is unchecked, so a wrong T only fails where the caller uses the view as that
        // type.
        return view as T?
    }

    override fun dismiss() {
        super.dismiss()
        viewCache.clear()
        texts.clear()
        clickListeners.clear()
    }

    fun withText(id: Int, msg: String): CustomDialog {
        texts[id] = msg
        return this
    }

    fun withLayoutId(id: Int): CustomDialog {
        params.layoutId = id
        return this
    }

    fun withCancelable(cancelable: Boolean): CustomDialog {
        params.isCancelable = cancelable
        return this
    }

    fun withCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): CustomDialog {
        params.isCanceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    private class CustomDialogParams {
        /**
         * NO_ID selects the default dialog_normal layout in onCreate.
         */
        var layoutId = View.NO_ID
        var isCancelable = true
        var isDismissOnClick = true
        var isCanceledOnTouchOutside = true
    }
}

/*
 * Non-cancelable dialog that shows a loading animation with an optional message line. The
 * animation is started by show only after the dialog actually appears and is stopped by dismiss,
 * so it runs only while the dialog is visible. initViews must run after setContentView, or both
 * view lookups return null.
 */
package loading

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.TextView
import component.ui.CircleLoadingView
import component.ui.R

class LoadingDialog(context: Context) : Dialog(context, R.style.loading_dialog) {

    private var loadingView: CircleLoadingView? = null
    private var messageView: TextView? = null

    init {
        setCancelable(false)
        setContentView(R.layout.loading_gif_layout)
        initViews()
    }

    private fun initViews() {
        loadingView = findViewById(R.id.custom_loading_view)
        messageView = findViewById(R.id.tvLoading)
    }

    /**
     * Throws if the layout has no tvLoading view, because messageView is asserted non-null here.
     */
    fun setMessage(message: String?) {
        messageView!!.text = message
    }

    fun startLoading() {
        // Stopping first means every start begins from a stopped view.
        stopLoading()
        loadingView?.start()
    }

    fun stopLoading() {
        loadingView?.stop()
    }

    override fun dismiss() {
        super.dismiss()
        stopLoading()
    }

    override fun show() {
        if (context == null) {
            return
        }
        // Skips a finishing activity and an already visible dialog, so startLoading runs once per
        // actual show.
        if (context is Activity && (context as Activity).isFinishing) {
            return
        }
        if (isShowing) {
            return
        }
        super.show()
        startLoading()
    }

}

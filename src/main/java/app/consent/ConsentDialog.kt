/*
 * Shows a full-screen, transparent CSPWebView verification page and passes its outcome to a
 * ResultListener. show loads the page before the dialog appears. The web view's result string is
 * handled on a ThreadManager task, which parses it into the shared ticket and randstr fields,
 * notifies the listener and then dismisses the dialog. The listener must be set with
 * setResultListener before a result arrives, or it is not told of that result.
 */
package app.consent

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import app.thread.ThreadManager
import com.tellatec.passservice.R
import com.tellatec.passservice.login.ui.view.CSPWebView
import util.UrlParams

class ConsentDialog(context: Context) : Dialog(context, R.style.MyDialog) {
    private var webView: CSPWebView? = null
    private var listener: ResultListener? = null
    private var ticket: String? = null
    private var randstr: String? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_csp, null)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(contentView)
        window?.setBackgroundDrawable(BitmapDrawable())
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // A dim amount of zero leaves the screen behind the dialog undarkened, so only the web
        // page's own drawing shows.
        window?.setDimAmount(0.0f)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView = contentView.findViewById(R.id.web_view)
        webView?.setBackgroundColor(0)
        initCspClick()
    }

    private fun parseResult(result: String) {
        // A null parse returns early and leaves both fields as they were; keys other than ticket
        // and randstr are ignored.
        val params = UrlParams.parse(result) ?: return
        for ((key, value) in params) {
            if ("ticket" == key) {
                ticket = value
            } else if ("randstr" == key) {
                randstr = value
            }
        }
    }

    private fun initCspClick() {
        webView?.setOnCSPClick(object : CSPWebView.CSPClickListener {
            override fun onResult(result: String) {
                ThreadManager.getInstance().submitRunnable {
                    parseResult(result)
                    // The listener fires only when a ticket was parsed, while the dialog is
                    // dismissed either way.
                    if (this@ConsentDialog.listener != null && !TextUtils.isEmpty(this@ConsentDialog.ticket)) {
                        this@ConsentDialog.listener!!.onResult(this@ConsentDialog.ticket, this@ConsentDialog.randstr)
                    }
                    this@ConsentDialog.dismiss()
                }.build().execute()
            }
        })
    }

    fun setResultListener(listener: ResultListener?) {
        this.listener = listener
    }

    override fun show() {
        webView?.loadVerificationPage()
        super.show()
    }

    interface ResultListener {
        fun onResult(ticket: String?, randStr: String?);
    }
}

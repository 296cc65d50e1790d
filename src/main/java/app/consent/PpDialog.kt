/*
 * Builds its view in onCreate and wires only the confirm view; a tap calls onAgree and nothing
 * here dismisses the dialog, so closing it is up to the listener or caller.
 */
package app.consent

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.tellatec.passservice.R

/**
 * The privacy-protocol dialog of the login pages: the agreement text and a confirm button that
 * tells ppDialogListener the user agreed.
 */
class PpDialog(context: Context) : Dialog(context) {
    /**
     * Read at tap time, so it may be set after show(); if it is null a tap does nothing.
     */
    var ppDialogListener: PpDialogListener? = null

    interface PpDialogListener {
        fun onAgree()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pass_privacy_protocol)
        findViewById<View>(R.id.privacy_tv_confirm).setOnClickListener { ppDialogListener?.onAgree() }
    }

    fun findView(id: Int): View? = findViewById(id)
}

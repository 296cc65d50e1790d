/*
 * Base dialog that applies a stored gravity and window animation when the window is created, and
 * ignores show() in some cases. Subclasses call super.onCreate first, then read getGravity() and
 * isFullscreen() to size their own windows.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import component.ui.R

open class BaseDialog<T>(context: Context) : Dialog(context, R.style.d_dialog) {
    private var fullscreen = false
    private var animationRes = ANIMATION_DEFAULT
    private var gravity = GRAVITY_CENTER

    fun getGravity() : Int = gravity

    fun isFullscreen() : Boolean = fullscreen

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (gravity != GRAVITY_CENTER) window?.setGravity(gravity) else
            window?.setGravity(Gravity.CENTER)
        if (animationRes != ANIMATION_DEFAULT) window?.setWindowAnimations(animationRes)
    }

    override fun show() {
        if (context == null) return
        // show() is skipped when the dialog's Activity is finishing and when the dialog is already
        // showing, so repeated show() calls do nothing.
        if (context is Activity && (context as Activity).isFinishing) return
        if (isShowing) return
        super.show()
    }

    companion object {
        const val ANIMATION_DEFAULT = -1
        // Unset gravity; the window falls back to Gravity.CENTER
        const val GRAVITY_CENTER = -1
    }

}

/*
 * Wrappers over InputMethodManager. Showing focuses the view first, since the keyboard attaches to
 * the focused view. Hiding goes through the window token of the view given.
 */
package util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows or hides the soft keyboard. */
object KeyboardUtils {
    @JvmStatic
    fun showSoftInput(context: Context, view: View) {
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks the system, which may still leave the keyboard hidden.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideSoftInput(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard of the activity's focused view, or of its window. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) =
        hideSoftInput(activity, activity.currentFocus ?: activity.window.decorView)
}

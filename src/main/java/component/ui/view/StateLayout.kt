/*
 * Keeps a FrameLayout in which at most one of five children is visible: the wrapped content view,
 * or a spinner, empty, error or login view built in code. wrap(view) moves the view out of its
 * parent into this layout, at the same index and with the same layout params, and config(..) sets
 * the tap handlers. Every show method goes through show(state), where null stands for the content.
 * Hidden views are set to GONE, so they take no space.
 */
package component.ui.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Wraps a content view and shows it, or one of the loading, empty, error and login states in its
 * place. Tapping the error state calls retry; tapping the login state calls loginGuide.
 */
class StateLayout(context: Context) : FrameLayout(context) {
    private var contentView: View? = null
    private var loginGuide: (View) -> Unit = {}
    private var retry: (View) -> Unit = {}

    private val loadingView = ProgressBar(context)
    private val emptyView = stateText("暂无内容")
    /**
     * The listener reads the retry field at each tap, so a handler set later by config takes
     * effect; the login view works the same way.
     */
    private val errorView = stateText("加载失败，点击重试").apply { setOnClickListener { retry(it) } }
    private val loginView = stateText("登录后查看，点击登录").apply { setOnClickListener { loginGuide(it) } }

    init {
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        for (view in listOf(emptyView, errorView, loginView)) {
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        // Hides every state view; with no content view yet, nothing is visible until wrap or a
        // show call.
        show(null)
    }

    private fun stateText(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
    }

    /**
     * Both parameters default to no-ops, so passing only one of them clears the other handler.
     */
    fun config(loginGuide: (View) -> Unit = {}, retry: (View) -> Unit = {}): StateLayout {
        this.loginGuide = loginGuide
        this.retry = retry
        return this
    }

    /** Puts this layout where the view stands in its parent, and the view inside it. */
    fun wrap(view: View): StateLayout {
        val parent = view.parent as ViewGroup?
        if (parent != null) {
            val index = parent.indexOfChild(view)
            val params = view.layoutParams
            parent.removeView(view)
            parent.addView(this, index, params)
        }
        contentView = view
        // Index 0 puts the content below the state views, which FrameLayout draws over it.
        addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        showContent()
        return this
    }

    private fun show(state: View?) {
        contentView?.visibility = if (state == null) View.VISIBLE else View.GONE
        for (view in listOf(loadingView, emptyView, errorView, loginView)) {
            view.visibility = if (view == state) View.VISIBLE else View.GONE
        }
    }

    fun showContent() = show(null)

    fun showLoading() = show(loadingView)

    /** Shows the content again if loading is what is showing. */
    fun hideLoading() {
        if (loadingView.visibility == View.VISIBLE) {
            showContent()
        }
    }

    fun showEmpty() = show(emptyView)

    fun showError() = show(errorView)

    fun showLogin() = show(loginView)
}

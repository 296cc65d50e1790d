/*
 * Gives fragments a common view lifecycle. onCreateView builds the view from getLayout(), and
 * onViewCreated runs initViewBefore, initViews and initViewAfter in that fixed order. Subclasses
 * use the before and after hooks to wire state around their own view setup.
 */
package component.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {


    /**
     * Looks up the platform status_bar_height dimension. It returns -1 when the id is missing, and
     * 50 pixels when the id resolves to zero or less.
     */
    fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        var height = -1
        //根据资源ID获取响应的尺寸值
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId)
            if (height <= 0) {
                height = 50
            }
        }
        return height
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val layout = getLayout()
        // A View is returned as it is. A non-zero Int is inflated without attaching to the
        // container, and anything else falls back to the default Fragment behaviour.
        if (layout is View) {
            return layout
        } else if (layout is Int) {
            if (getLayout() != 0) {
                return inflater.inflate(layout, container, false)
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewBefore()
        initViews(view)
        initViewAfter()
    }


    abstract fun getLayout(): Any?

    abstract fun initViews(view: View)

    open fun initViewBefore() {
    }

    open fun initViewAfter() {
    }
}

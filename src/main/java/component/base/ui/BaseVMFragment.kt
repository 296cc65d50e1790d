/*
 * Adds ViewModel, StateLayout and loading-dialog wiring to BaseFragment. In initViewBefore it
 * obtains the ViewModel for getVMClass() and observes loadingState and showDialog with
 * viewLifecycleOwner, so the observers stop when the view is destroyed. initViewAfter then wraps
 * getTargetView in a StateLayout once the subclass views are built. Load states map to StateLayout
 * screens, and showDialog toggles the lazily created LoadingDialog.
 */
package component.base.ui

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import component.base.R
import component.base.vm.BaseViewModel
import component.ui.view.LoadState
import component.ui.view.StateLayout
import util.NetworkUtils
import util.ToastUtil
import loading.LoadingDialog

abstract class BaseVMFragment<VM : BaseViewModel> : BaseFragment() {
    var mViewModel: VM? = null
    var stateLayout: StateLayout? = null
    /**
     * Built from the host activity on first use, so it must not be touched before the fragment is
     * attached.
     */
    val loadingDialog by lazy {
        LoadingDialog(this@BaseVMFragment.activity as Context)
    }

    abstract fun getTargetView(): View?

    open fun goLogin(){}

    var loginGuide: (View) -> Unit = {
        goLogin()
    }



    /**
     * 手机网络问题时重新加载
     */
    abstract fun reloading()

    /**
     * Error-view action for StateLayout: without a network it shows a toast and skips reloading.
     */
    var retry: (View) -> Unit = {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.show(R.string.network_error_tips)
        } else {
            reloading()
        }
    }


    /** 创建类持有的泛型的class对象  */
    abstract fun getVMClass(): Class<VM>


    open fun refuseHandlerNext() {
    }
    private val loadingDialogObserver by lazy {
        Observer<Boolean> {
            // A true value shows the dialog and false dismisses it. Both paths check isShowing, so
            // a repeated value neither shows the dialog twice nor dismisses it twice.
            if (it) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }


    }

    private fun dismissLoadingDialog() {
        if (loadingDialog.isShowing) loadingDialog.dismiss()
    }

    private fun showLoadingDialog() {
        // Also skips showing once the host activity is finishing.
        if (!loadingDialog.isShowing && !activity?.isFinishing!!) loadingDialog.show()
    }


    private val loadingStateObserver by lazy {
        Observer<LoadState?> {
            // Null and unlisted states fall back to content, and nothing happens when
            // getTargetView returned null.
            when (it) {

                LoadState.CONTENT -> stateLayout?.showContent()
                LoadState.EMPTY -> stateLayout?.showEmpty()
                LoadState.NET_ERROR -> stateLayout?.showError()
                LoadState.LOADING -> stateLayout?.showLoading()
                LoadState.LOGIN_VIEW -> stateLayout?.showLogin()
                else -> {
                    stateLayout?.showContent()
                }
            }

        }
    }

    override fun initViewBefore() {
        // Scoped to this fragment rather than its activity, so each fragment instance gets its own
        // ViewModel.
        mViewModel = ViewModelProvider(this).get(getVMClass())
        mViewModel?.loadingState?.observe(viewLifecycleOwner, loadingStateObserver)
        mViewModel?.showDialog?.observe(viewLifecycleOwner, loadingDialogObserver)
    }

    override fun initViewAfter() {
        initStateLayout()
    }


    open fun agreeHandlerNext() {

    }


    private fun initStateLayout() {
        getTargetView()?.also {
            stateLayout = StateLayout(activity as Context)
                .config(loginGuide =loginGuide, retry =retry)
                .wrap(it)

        }
    }
}

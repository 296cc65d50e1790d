/*
 * Extends the base activity with a ViewModel and a StateLayout that switches between content,
 * empty, error, loading and login views. During onCreate, onCreateAfter first wraps the view from
 * getTargetView in a StateLayout. initViewModel then obtains the ViewModel for getVMClass() and
 * observes its loadingState, so the layout exists before any state is delivered.
 */
package component.base.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import component.base.R
import component.base.vm.BaseViewModel
import component.ui.view.LoadState
import component.ui.view.StateLayout
import util.NetworkUtils
import util.ToastUtil

abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity() {
    var mViewModel: VM? = null
    var stateLayout: StateLayout? = null


    private val loadingStateObserver by lazy {
        Observer<LoadState?> { loadState ->
            when (loadState) {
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

    var loginGuide: (View) -> Unit = {
        goLogin()
    }

    /**
     * Passed to StateLayout as the error-view action. Without a network it only shows a toast;
     * otherwise it delegates to reloading.
     */
    var retry: (View) -> Unit = {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.show(R.string.network_error_tips)
        } else {
            reloading()
        }
    }

    open fun reloading() {
    }

    open fun goLogin() {

    }


    /**
     * 获取要加入到StateLayout的view
     */
    open fun getTargetView(): View? {
        return null
    }

    override fun onCreateAfter() {
        super.onCreateAfter()
        initStateLayout()
    }

    private fun initStateLayout() {
        // Only a non-null target view gets wrapped, so screens without one keep stateLayout null.
        getTargetView()?.also {view->
            stateLayout = StateLayout(this)
                .config(loginGuide =loginGuide, retry =retry )
                .wrap(view)
        }
    }

    /** 创建类持有的泛型的class对象  */
    abstract fun getVMClass(): Class<VM>

    /**
     * 初始化ViewMode
     */
    override fun initViewModel() {
        // The provider is scoped to this activity, so the same ViewModel instance survives
        // configuration changes.
        mViewModel = ViewModelProvider(this).get(getVMClass())
        mViewModel?.loadingState?.observe(this, loadingStateObserver)
    }
}

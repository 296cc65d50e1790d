/*
 * Base view model that holds dialog-visibility and load-state LiveData, whose public mutable
 * backing fields subclasses write to, and runs its coroutines in viewModelScope so they end when
 * the view model is cleared. Subclasses must supply both exception-mapping methods. The instance
 * itself is passed to NetLaunch as the ExceptionMapper for launched work.
 */
package component.base.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import component.base.data.net.DException
import component.base.data.net.NetLaunch
import component.base.ui.ExceptionMapper
import component.ui.view.LoadState
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel(), ExceptionMapper {

    val _showDialog = MutableLiveData<Boolean>()
    val showDialog: LiveData<Boolean>
        get() = _showDialog

    val _loadingState = MutableLiveData<LoadState>()
    val loadingState: LiveData<LoadState>
        get() = _loadingState

    /**
     * Returns the Deferred so callers can await the block's result.
     */
    fun <T> async(block: suspend () -> T) = viewModelScope.async {
        block()
    }

    fun cancelJob(job: Job?) {
        job?.run {
            // Only a job that is still running gets cancelled; null or finished jobs are left
            // alone.
            if (isActive && !isCompleted && !isCancelled) {
                cancel()
            }
        }
    }

    /**
     * Runs [block] through [NetLaunch], with this view model mapping the exceptions.
     */
    fun launch(
        block: suspend () -> Unit,
        error: (suspend (Exception) -> Unit)? = null,
        cancel: (suspend (Exception) -> Unit)? = null
    ) =
        viewModelScope.launch {
            NetLaunch.launch(block, error, cancel, this@BaseViewModel)
        }

    fun start() {
        try {
            viewModelScope.launch {
            }
        } catch (e: Exception) {
        }
    }

    abstract override fun otherException(exception: Exception): Exception

    abstract override fun businessException(exception: DException): Exception

}

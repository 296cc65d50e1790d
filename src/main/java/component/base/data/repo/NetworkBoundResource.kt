package component.base.data.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import component.base.data.model.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class NetworkBoundResource<ResultType, RequestType> {

    private val result = MediatorLiveData<Resource<ResultType>>()

    suspend fun get(): LiveData<Resource<ResultType>> {

        val dbSource: LiveData<ResultType> = withContext(Dispatchers.IO) { getSourceFromDb() }

        // MediatorLiveData.addSource must run on the main thread, so the source wiring switches to
        // Main.
        withContext(Dispatchers.Main) {
            // The first value from the database starts the network fetch and then keeps the result in sync with it.
            // It arrives after this block has ended, so the fetch runs in a scope that outlives it.
            result.addSource(dbSource) { _ ->
                result.removeSource(dbSource)
                GlobalScope.launch { fetchFromNetwork(dbSource) }
                // The source was removed just above because MediatorLiveData rejects adding the
                // same source again with a different observer.
                result.addSource(dbSource) { newData ->
                    setResult(Resource.success(newData))
                }
            }
        }

        return result
    }

    /**
     * What the first database value does in get(), for NetworkBoundObserver: starts the network
     * fetch in the scope and keeps the result in sync with the database.
     */
    fun handleDbChange(dbSource: LiveData<ResultType>, scope: CoroutineScope) {
        result.removeSource(dbSource)
        scope.launch { fetchFromNetwork(dbSource) }
        result.addSource(dbSource) { newData ->
            setResult(Resource.success(newData))
        }
    }

    private fun setResult(resource: Resource<ResultType>) {
        // Equal resources are skipped so observers are not notified again for unchanged data.
        if (result.value != resource) {
            result.value = resource
        }
    }

    private suspend fun fetchFromNetwork(dbSource: LiveData<ResultType>): Job = coroutineScope {
        launch {
            withContext(Dispatchers.IO) {
                createCall { item -> saveNetworkResult(item) }
            }
        }
    }

    protected abstract fun getSourceFromDb(): LiveData<ResultType>

    protected abstract fun createCall(onResult: (ResultType) -> Unit)

    protected abstract fun saveNetworkResult(item: ResultType)
}

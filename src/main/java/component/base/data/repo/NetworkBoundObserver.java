package component.base.data.repo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlinx.coroutines.CoroutineScope;

/**
 * Forwards every value from the observed LiveData to NetworkBoundResource.handleDbChange, along
 * with that LiveData and the stored coroutine scope.
 */
public final class NetworkBoundObserver implements Observer {
    public NetworkBoundResource resource;
    public final LiveData liveData;
    public final CoroutineScope scope;

    public NetworkBoundObserver(NetworkBoundResource resource, LiveData liveData, CoroutineScope scope) {
        this.resource = resource;
        this.liveData = liveData;
        this.scope = scope;
    }

    @Override
    public final void onChanged(Object value) {
        resource.handleDbChange(liveData, scope);
    }
}

package component.base.data.repo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlinx.coroutines.h0_2;

/**
 * Forwards every value from the observed LiveData to NetworkBoundResource$get$2.handleDbChange,
 * along with the resource, that LiveData and the stored continuation.
 */
public final class NetworkBoundObserver implements Observer {
    public NetworkBoundResource resource;
    public final LiveData liveData;
    public final h0_2 continuation;

    public NetworkBoundObserver(NetworkBoundResource resource, LiveData liveData, h0_2 continuation) {
        this.resource = resource;
        this.liveData = liveData;
        this.continuation = continuation;
    }

    @Override
    public final void onChanged(Object value) {
        NetworkBoundResource$get$2.handleDbChange(resource, liveData, continuation, value);
    }
}

/*
 * onSuccess is empty by default; a subclass overrides it to use data.
 */
package callback;

/**
 * A request callback whose body HttpClient parses into the subclass's type argument T.
 */
public abstract class TypedCallback<T> extends RequestCallback {
    public void onSuccess(T data) {
    }
}

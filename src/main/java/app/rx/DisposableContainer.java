/*
 * Declares the three operations only; what each boolean result means, and how nulls or duplicates
 * are handled, is left to implementations.
 */
package app.rx;

import io.reactivex.disposables.Disposable;

/** A container of Disposables that can add them, take them out, or take them out and dispose them. */
public interface DisposableContainer {

    boolean add(Disposable d);

    boolean remove(Disposable d);

    boolean removeAndDispose(Disposable d);
}

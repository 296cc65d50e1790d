/*
 * Holds a group of RxJava Disposables that can be added, removed and disposed together from
 * several threads. A volatile flag gives a fast check without the lock, and every change to the
 * list is rechecked under the object's monitor. An add racing with dispose therefore either lands
 * in the list before it is emptied or disposes its argument at once. After dispose the container
 * stays disposed for good and its list is dropped.
 */
package app.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * An {@link Disposable} that can hold onto multiple other {@code Disposable}s.
 * <p>
 * Add and remove {@code Disposable}s from the container atomically, and cancelling the whole
 * container atomically,
 * meaning that in-flight adds end up canceled properly.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created lazily on the first add and set to null by dispose. It is a LinkedList, so the same
     * Disposable may be held twice.
     */
    public List<Disposable> disposables;
    public volatile boolean disposed;

    public CompositeDisposable() {
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            // The list is detached under the lock but disposed outside it, so the entries' dispose
            // code does not run while this monitor is held.
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Adds a disposable to this container or disposes it if the
     * container has been disposed.
     *
     * @param d the disposable to add, not null
     * @return true if successful, false if this container has been disposed
     */
    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> set = disposables;
                    if (set == null) {
                        set = new LinkedList<Disposable>();
                        disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed; the argument is disposed so that
        // nothing added late stays live.
        d.dispose();
        return false;
    }

    /**
     * Atomically removes the given Disposable from the container and
     * dispose it.
     * <p>
     * If the Disposable is not in the container, it doesn't get disposed.
     *
     * @param disposable the Disposable to remove and dispose, not null
     * @return true if the operation was successful
     */
    @Override
    public boolean removeAndDispose(Disposable disposable) {
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * Atomically removes the given Disposable from this container
     * without disposing it.
     *
     * @param d the disposable to remove, not null
     * @return true if the operation was successful
     */
    @Override
    public boolean remove(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> set = disposables;
            // List.remove drops only the first matching entry, so an item added twice stays in the
            // list once.
            if (set == null || !set.remove(d)) {
                return false;
            }
        }

        return true;
    }

    public void disposeAll(List<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // One failing entry does not stop the rest, but fatal errors are rethrown at once by
        // throwIfFatal. Ordinary failures are gathered: a single one is rethrown on its own, and
        // two or more are thrown together in a CompositeException.
        for (Disposable o : set) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}

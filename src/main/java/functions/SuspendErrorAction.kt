package functions

/**
 * A function that takes 2 arguments.
 */
interface SuspendErrorAction<T1, T2, out R> : Function<R> {
    /**
     * Both parameters are invariant; only the result R is covariant.
     */
    operator fun invoke(t1: T1, t2: T2): R
}

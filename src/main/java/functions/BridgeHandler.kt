package functions

/**
 * A function that takes 5 arguments.
 */
fun interface BridgeHandler<in T1, in T2, in T3, in T4, in T5, out R> :
    Function<R> {
    /**
     * Five inputs, each contravariant, and a covariant result, as in FunctionN.
     */
    operator fun invoke(
        t1: T1,
        t2: T2,
        t3: T3,
        t4: T4,
        t5: T5
    ): R
}

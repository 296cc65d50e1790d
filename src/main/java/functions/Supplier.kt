package functions

/**
 * A function that takes nothing and returns a result.
 */
interface Supplier<R> : Function<R> {
    /**
     * Invokes the function.
     */
    operator fun invoke(): R
}

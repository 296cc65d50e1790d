/*
 * One-argument function type whose invoke maps a value of T to an R.
 */
package functions

interface SuspendAction<T, out R> : Function<R> {

    operator fun invoke(value: T): R

}

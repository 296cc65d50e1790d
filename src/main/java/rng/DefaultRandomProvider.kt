/*
 * Keeps addSuppressed-based suppression and returns a new ThreadLocalRandomSource from every
 * createRandom call.
 */
package rng

import errors.ThrowableSuppressor
import kotlin.random.Random
import util.random.ThreadLocalRandomSource

open class DefaultRandomProvider : ThrowableSuppressor() {

    override fun createRandom(): Random {
        return ThreadLocalRandomSource()
    }

}

/*
 * Implements kotlin.random.Random on top of the calling thread's ThreadLocalRandom, so one
 * instance can be shared across threads without contention on a single seed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util.random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

class ThreadLocalRandomSource : Random() {

    val impl: java.util.Random
        get() = ThreadLocalRandom.current()

    /**
     * Keeps the top bitCount bits of a random int. The mask is all ones for positive bitCount and
     * zero for 0, since ushr(32) shifts by 0 and would otherwise return the full int. So
     * nextBits(0) is 0 and nextBits(8) lies in 0..255.
     */
    override fun nextBits(bitCount: Int): Int =
            impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextDouble(until: Double): Double =
            ThreadLocalRandom.current().nextDouble(until)



    override fun nextInt(from: Int, until: Int): Int =
            ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(until: Long): Long =
            ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long =
            ThreadLocalRandom.current().nextLong(from, until)
}

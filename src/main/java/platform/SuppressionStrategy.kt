/*
 * Provides default hooks: suppress attaches exception to cause through Throwable.addSuppressed,
 * and createRandom returns Kotlin's shared Random.Default. A subclass may override either one.
 */
package platform

import kotlin.random.Random

/**
 * Platform-specific behaviour that subclasses can replace: recording a suppressed exception and
 * making the default random source.
 */
open class SuppressionStrategy {

    open fun suppress(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

    open fun createRandom(): Random = Random.Default
}

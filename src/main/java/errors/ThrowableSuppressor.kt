package errors

import platform.SuppressionStrategy

/**
 * Records [exception] as suppressed by [cause] via [Throwable.addSuppressed].
 */
open class ThrowableSuppressor: SuppressionStrategy() {

    /**
     * Mutates cause in place; exception then appears in cause.suppressed.
     */
    override fun suppress(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

}

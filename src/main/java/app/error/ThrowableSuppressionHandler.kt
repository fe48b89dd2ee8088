/*
 * Adds the second throwable to the first one's list of suppressed exceptions.
 */
package app.error

import app.platform.ThrowableSuppressionStrategy

open class ThrowableSuppressionHandler : ThrowableSuppressionStrategy() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}

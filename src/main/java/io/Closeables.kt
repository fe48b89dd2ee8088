package io

import java.io.Closeable

/**
 * Closes [closeable] if it is not null. When [exception] is set, an exception thrown while closing
 * is added to it as suppressed instead of being thrown.
 */
fun closeAndAddSuppressed(closeable: Closeable?, exception: Throwable?) {
    if (closeable == null) return
    when {
        // With no pending exception a close failure propagates; otherwise it never replaces the
        // original exception.
        exception == null -> closeable.close()
        else -> try {
            closeable.close()
        } catch (closeException: Throwable) {
            exception.addSuppressed(closeException)
        }
    }
}

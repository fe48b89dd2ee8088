/*
 * closeAndAddSuppressed closes the resource. A failure while closing is added to the given cause
 * as suppressed, or thrown itself when the cause is null. A null resource is skipped without
 * error.
 */
package io

import org.junit.Assert.*
import org.junit.Test
import java.io.Closeable
import java.io.IOException

class CloseablesTest {
    @Test fun closeAndAddSuppressed() {
        val failing = Closeable { throw IOException("close") }
        val cause = RuntimeException("body")
        closeAndAddSuppressed(failing, cause)
        assertEquals("close", cause.suppressed.single().message)
        assertThrows(IOException::class.java) { closeAndAddSuppressed(failing, null) }
        var closed = false
        closeAndAddSuppressed({ closed = true }, null)
        assertTrue(closed)
        closeAndAddSuppressed(null, cause)
    }
}

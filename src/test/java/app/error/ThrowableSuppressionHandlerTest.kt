/*
 * The same check runs for both strategies. After addSuppressed(cause, other), cause.suppressed
 * must hold exactly that other instance and nothing else.
 */
package app.error

import app.platform.ThrowableSuppressionStrategy
import org.junit.Assert.assertSame
import org.junit.Test

class ThrowableSuppressionHandlerTest {
    @Test fun bothStrategiesAddSuppressed() {
        for (s in listOf(ThrowableSuppressionHandler(), ThrowableSuppressionStrategy())) {
            val cause = Exception(); val other = Exception()
            s.addSuppressed(cause, other)
            assertSame(other, cause.suppressed.single())
        }
    }
}

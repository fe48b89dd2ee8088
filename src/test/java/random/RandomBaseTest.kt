/*
 * Checks that both random sources keep nextInt(from, until) inside the half-open range, even when
 * the range is wider than an Int difference can hold, and that an empty range throws with a fixed
 * message.
 */
package random

import org.junit.Assert.*
import org.junit.Test

class RandomBaseTest {
    @Test fun nextIntStaysInRangeAndRejectsEmptyRange() {
        for (r in listOf(RandomBase.DefaultRandom, ThreadLocalRandomSource())) repeat(200) {
            assertTrue(r.nextInt(5, 8) in 5..7)
            assertTrue(r.nextInt(-4, 4) in -4..3)
            assertTrue(r.nextInt(-1, Int.MAX_VALUE) >= -1)
            // The range from MIN to MAX holds 2^32-1 values and excludes the upper bound, so
            // MAX_VALUE must never come back.
            assertNotEquals(Int.MAX_VALUE, r.nextInt(Int.MIN_VALUE, Int.MAX_VALUE))
        }
        assertEquals(0, ThreadLocalRandomSource().nextBits(0))
        assertEquals(6, log2(64))
        val e = assertThrows(IllegalArgumentException::class.java) { RandomBase.nextInt(3, 3) }
        assertEquals("Random range is empty: [3, 3).", e.message)
    }
}

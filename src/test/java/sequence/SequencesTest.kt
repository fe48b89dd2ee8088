/*
 * Checks that DropSequence skips its first n items, that a further drop adds to the count, that
 * too large a count yields nothing and that a negative count throws. TransformingSequence must
 * call its mapper only when next is called.
 */
package sequence

import org.junit.Assert.*
import org.junit.Test

class SequencesTest {
    @Test fun dropSequenceCountsAndRejectsNegativeCount() {
        val s = (1..5).asSequence()
        assertEquals(listOf(3, 4, 5), DropSequence(s, 2).toList())
        assertEquals(listOf(5), DropSequence(s, 2).drop(2).toList())
        assertEquals(emptyList<Int>(), DropSequence(s, 9).toList())
        // Int.MAX_VALUE plus 1 does not fit in an Int, and the test expects an empty result, not
        // an error.
        assertEquals(emptyList<Int>(), DropSequence(s, Int.MAX_VALUE).drop(1).toList())
        assertThrows(IllegalArgumentException::class.java) { DropSequence(s, -1) }
    }

    @Test fun transformingSequenceMapsLazily() {
        var calls = 0
        val it = TransformingSequence(sequenceOf(1, 2)) { calls++; it * 10 }.iterator()
        assertTrue(it.hasNext())
        // hasNext alone must not run the mapper.
        assertEquals(0, calls)
        assertEquals(10, it.next())
        assertEquals(20, it.next())
        assertFalse(it.hasNext())
    }
}

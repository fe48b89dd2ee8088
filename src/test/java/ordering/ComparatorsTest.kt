/*
 * compareNullable puts null before any value and treats two nulls as equal. Reversing naturalOrder
 * twice gives back the very same comparator instance, not just an equal one.
 */
package ordering

import org.junit.Assert.*
import org.junit.Test

class ComparatorsTest {
    @Test fun compareNullableAndNaturalOrder() {
        assertEquals(0, compareNullable<String>(null, null))
        assertEquals(-1, compareNullable(null, "a"))
        assertEquals(1, compareNullable("a", null))
        assertTrue(compareNullable("a", "b") < 0)
        assertEquals(listOf(1, 2, 3), listOf(3, 1, 2).sortedWith(naturalOrder()))
        assertEquals(listOf(3, 2, 1), listOf(3, 1, 2).sortedWith(naturalOrder<Int>().reversed()))
        assertSame(naturalOrder<Int>(), naturalOrder<Int>().reversed().reversed())
    }
}

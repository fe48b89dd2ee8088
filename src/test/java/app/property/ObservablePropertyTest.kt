/*
 * The beforeChange check here vetoes any value that is not above zero. Writing 5 goes through and
 * is reported as count:1>5. Writing -1 is refused, so the value stays 5 and afterChange is not
 * called a second time.
 */
package app.property

import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.reflect.KProperty

class ObservablePropertyTest {
    @Test fun vetoedWritesKeepTheOldValue() {
        val seen = mutableListOf<String>()
        val delegate = object : ObservableProperty<Int>(1) {
            override fun beforeChange(property: KProperty<*>, oldValue: Int, newValue: Int) = newValue > 0
            override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) { seen += "${property.name}:$oldValue>$newValue" }
        }
        var count by delegate
        count = 5
        count = -1
        assertEquals(5, count)
        assertEquals(listOf("count:1>5"), seen)
    }
}

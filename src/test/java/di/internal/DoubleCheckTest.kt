/*
 * DoubleCheck.of memoises a provider, so the factory runs once and both get() calls return that
 * one object. Wrapping an already wrapped provider returns it as is, and a null provider is
 * refused with NullPointerException.
 */
package di.internal

import inject.InstanceProvider
import org.junit.Assert.*
import org.junit.Test

class DoubleCheckTest {
    @Test fun doubleCheckMakesOneInstance() {
        var calls = 0
        val p = DoubleCheck.of(ScopedProvider { calls++; Any() })
        assertSame(p.get(), p.get())
        assertEquals(1, calls)
        assertSame(p, DoubleCheck.of(p))
        assertThrows(NullPointerException::class.java) { DoubleCheck.of<InstanceProvider<Any>, Any>(null) }
        lateinit var loop: InstanceProvider<Any>
        // calls is 1 here, so while building, the provider calls get() on its own wrapper twice
        // more. The test expects IllegalStateException from this re-entry.
        loop = DoubleCheck.of(InstanceProvider { if (calls++ < 3) loop.get(); Any() })
        assertThrows(IllegalStateException::class.java) { loop.get() }
        assertThrows(IllegalStateException::class.java) { NullChecks.requireModule(null, String::class.java) }
    }
}

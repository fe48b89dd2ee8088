/*
 * Runs a callable on each RxJava scheduler and checks the prefix of the name of the thread it ran
 * on; trampoline must run it on the calling thread. Timed equality must depend on the value, the
 * time and the unit, and a null unit throws.
 */
package rx.schedulers

import io.reactivex.Single
import org.junit.Assert.*
import org.junit.Test
import java.util.concurrent.TimeUnit

class SchedulersTest {
    /**
     * blockingGet waits on the caller, so the name returned is that of the thread the scheduler
     * supplied.
     */
    private fun threadOf(s: io.reactivex.Scheduler) =
        Single.fromCallable { Thread.currentThread().name }.subscribeOn(s).blockingGet()

    @Test fun schedulersRunWork() {
        assertTrue(threadOf(Schedulers.computation()).startsWith("RxComputationThreadPool"))
        assertTrue(threadOf(Schedulers.single()).startsWith("RxSingleScheduler"))
        assertTrue(threadOf(Schedulers.io()).startsWith("RxCachedThreadScheduler"))
        assertTrue(threadOf(Schedulers.newThread()).startsWith("RxNewThreadScheduler"))
        assertEquals(Thread.currentThread().name, threadOf(Schedulers.trampoline()))
    }

    @Test fun timedEquality() {
        val t = Timed("v", 5, TimeUnit.SECONDS)
        assertEquals(t, Timed("v", 5, TimeUnit.SECONDS))
        assertEquals(t.hashCode(), Timed("v", 5, TimeUnit.SECONDS).hashCode())
        assertNotEquals(t, Timed("v", 5, TimeUnit.MILLISECONDS))
        assertNotEquals(t, Timed("w", 5, TimeUnit.SECONDS))
        assertEquals(Timed(null, 1, TimeUnit.DAYS), Timed(null, 1, TimeUnit.DAYS))
        assertThrows(NullPointerException::class.java) { Timed("v", 5, null) }
    }
}

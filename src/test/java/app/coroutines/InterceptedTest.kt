/*
 * Checks intercepted() on two kinds of continuation. A plain Continuation used as the completion
 * comes back unchanged. The continuation captured inside a started coroutine comes back wrapped by
 * the context's interceptor, so resuming it logs the interceptor first and then completes the
 * coroutine.
 */
package app.coroutines

import org.junit.Assert.*
import org.junit.Test
import kotlin.coroutines.*
import kotlin.coroutines.intrinsics.*

class InterceptedTest {
    @Test fun onlyCoroutinesAreIntercepted() {
        val log = mutableListOf<String>()
        val interceptor = object : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
            override fun <T> interceptContinuation(continuation: Continuation<T>) =
                Continuation<T>(continuation.context) { log += "via interceptor"; continuation.resumeWith(it) }
        }
        val completion = Continuation<Unit>(interceptor) { log += "done" }
        assertSame(completion, completion.intercepted())
        lateinit var raw: Continuation<Unit>
        // Returning COROUTINE_SUSPENDED leaves the coroutine parked, with its raw continuation
        // kept for the resume below.
        suspend { suspendCoroutineUninterceptedOrReturn<Unit> { raw = it; COROUTINE_SUSPENDED } }.startCoroutine(completion)
        // Starting the coroutine already went through the interceptor once, so the log is emptied
        // to hold only what the resume causes.
        log.clear()
        val wrapped = raw.intercepted()
        assertNotSame(raw, wrapped)
        wrapped.resume(Unit)
        assertEquals(listOf("via interceptor", "done"), log)
    }
}

package ka

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

interface b_2 : CoroutineContext.Element {
    fun <T> a(source: Continuation<T>): Continuation<T>
    fun c(item: Continuation<*>)

    /**
     * The companion object is named a_2 and is the CoroutineContext.Key of b_2.
     */
    companion object a_2 : CoroutineContext.Key<b_2>
}

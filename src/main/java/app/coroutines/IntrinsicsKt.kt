/*
 * Re-exports the standard library's intercepted() continuation extension under this package.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted as interceptedByRuntime

public fun <T> Continuation<T>.intercepted(): Continuation<T> =
	this.interceptedByRuntime()

package ui.callbacks

import io.reactivex.functions.Action as a_2

/**
 * Adapts a no-argument Kotlin lambda to a_2; run just invokes it.
 */
internal class ActionRunnable(private val action: () -> Unit) : a_2 {
    override fun run() = action.invoke()
}

package ui.callbacks

import io.reactivex.functions.Action

/**
 * Adapts a no-argument Kotlin lambda to Action; run just invokes it.
 */
internal class ActionRunnable(private val action: () -> Unit) : Action {
    override fun run() = action.invoke()
}

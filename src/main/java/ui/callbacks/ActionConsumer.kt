package ui.callbacks

import io.reactivex.functions.Consumer

/**
 * Adapts a one-argument lambda to Consumer<T>; accept passes its argument straight to it.
 */
internal class ActionConsumer<T>(private val action: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = action.invoke(t)
}

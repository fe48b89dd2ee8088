package ui.callbacks

import io.reactivex.functions.Consumer as f_2

/**
 * Adapts a one-argument lambda to f_2<T>; accept passes its argument straight to it.
 */
internal class ActionConsumer<T>(private val action: (T) -> Unit) : f_2<T> {
    override fun accept(t: T) = action.invoke(t)
}

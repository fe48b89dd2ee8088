package ui.callbacks

import k9.f_2

/**
 * Adapts a one-argument lambda to f_2<T>; a passes its argument straight to it.
 */
internal class ActionConsumer<T>(private val action: (T) -> Unit) : f_2<T> {
    override fun a(t: T) = action.invoke(t)
}

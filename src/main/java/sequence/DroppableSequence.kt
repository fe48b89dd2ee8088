package sequence

/**
 * A sequence that can drop its first [n] values by returning a new sequence, without wrapping
 * itself once more for every call.
 */
internal interface DroppableSequence<T> : Sequence<T> {
    fun drop(n: Int): Sequence<T>
}

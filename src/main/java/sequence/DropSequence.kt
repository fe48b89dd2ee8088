package sequence

/**
 * A sequence that skips the first [count] values of the wrapped [sequence] and returns the rest.
 *
 * If the wrapped sequence has no more than [count] values, the resulting sequence is empty.
 */
internal class DropSequence<T>(private val sequence: Sequence<T>, private val count: Int) : Sequence<T>, DroppableSequence<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    /**
     * Merges counts: skipping 3 and then dropping 2 gives one wrapper over the same source that
     * skips 5.
     */
    override fun drop(n: Int): Sequence<T> {
        val newCount = count + n
        // If the sum overflows, wrap this sequence instead of merging the counts
        return if (newCount < 0)
            DropSequence(this, n)
        else
            DropSequence(sequence, newCount)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private val iterator = sequence.iterator()
        private var left = this@DropSequence.count

        // Runs lazily on the first hasNext or next; once left reaches zero or the source ends,
        // calls pass straight through.
        private fun drop() {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
        }

        override fun hasNext(): Boolean {
            drop()
            return iterator.hasNext()
        }

        override fun next(): T {
            drop()
            return iterator.next()
        }
    }
}

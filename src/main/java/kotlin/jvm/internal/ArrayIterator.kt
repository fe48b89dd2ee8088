package kotlin.jvm.internal

/** An [Iterator] over the elements of an array. */
internal class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
	private var index = 0

	override fun hasNext(): Boolean = index < array.size

	override fun next(): T {
		try {
			return array[index++]
		} catch (e: ArrayIndexOutOfBoundsException) {
			// Undo the increment so that a failed next() leaves index at array.size.
			index--
			throw NoSuchElementException(e.message)
		}
	}
}

package ordering

/**
 * Compare two nullable objects.
 *
 * Checks for reference identity before using the compareable instance
 */
@Suppress("UNCHECKED_CAST")
fun <T> compareNullable(a: T?, b: T?): Int where T : Comparable<*> {
    // The identity check runs first, so two nulls compare equal. Null sorts before any non-null
    // value.
    return if (a === b) 0
    else if (a == null) -1
    else if (b == null) 1
    else (a as Comparable<Any>).compareTo(b)
}
/**
 * Creates a [Comparator] instance that sorts in natural order
 */
fun <T> naturalOrder(): Comparator<T> where T : Comparable<T> =
    NaturalOrderComparator as Comparator<T>

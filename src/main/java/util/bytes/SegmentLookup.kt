/*
 * Binary search over part of an IntArray, used to turn a position into an index into the directory
 * of an okio SegmentedByteString.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package util.bytes

import okio.SegmentedByteString

object SegmentLookup {
    fun IntArray.binarySearchRange(
        element: Int,
        fromIndex: Int,
        toIndex: Int
    ): Int {
        var low = fromIndex
        var high = toIndex - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val midVal = this[mid]
            when {
                midVal < element -> low = mid + 1
                midVal > element -> high = mid - 1
                else -> return mid // key found
            }
        }
        // A miss returns -(insertion point + 1): searching for 5 in [2,4,8] ends with low=2, so
        // the result is -3.
        return -(low + 1) // key not found
    }

    fun SegmentedByteString.segmentIndex(segment: Int): Int {
        val index: Int = directory.binarySearchRange(segment + 1, 0, segments.size)
        // inv() turns the -(p + 1) of a miss back into p, so the result is the index of an entry
        // that is not below segment + 1.
        return if (index >= 0) index else index.inv()
    }
}

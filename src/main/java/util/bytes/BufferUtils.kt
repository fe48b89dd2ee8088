@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util.bytes

import okio.Buffer
import okio.Options
import okio.Segment

object BufferUtils {

    val hexDigits = "0123456789abcdef".encodeToByteArray()

    /**
     * newline is the index of a '\n' in this buffer, and a '\r' just before it is dropped too.
     * With "ab\r\n" and newline 3, the line ends at index 2 and both terminator bytes are skipped.
     * The check newline > 0 avoids reading index -1 when the buffer starts with '\n'.
     */
    fun Buffer.readUtf8Line(newline: Long): String {
        return when {
            newline > 0 && this[newline - 1] == '\r'.toByte() -> {
                // Read everything until '\r\n', then skip the '\r\n'.
                val result = readUtf8(newline - 1)
                skip(2L)
                result
            }
            else -> {
                // Read everything until '\n', then skip the '\n'.
                val result = readUtf8(newline)
                skip(1L)
                result
            }
        }
    }

    /**
     * Returns the index of the option that the buffer starts with, or the index of a shorter
     * option that was matched on the way, or -1 if none matches. When more data is needed to
     * decide, -2 is returned if [selectTruncated] is true. The buffer is not consumed.
     */
    fun Buffer.selectPrefix(options: Options, selectTruncated: Boolean = false): Int {
        // An empty buffer has no head segment, so nothing can match yet.
        val head = this.head

        if (head == null) {
            return if (selectTruncated) -2 else -1
        }

        var s = head.data
        var pos = head.pos
        var limit = head.limit

        val trie = options.trie
        var segment: Segment? = head
        var triePos = 0

        var prefixIndex = -1

        // Each node starts with two ints: a count, negative for a run of bytes and otherwise the
        // width of a switch, then the index of the option ending here, or -1.
        navigateTrie@ while (true) {
            val trieChar = trie[triePos++]

            val possiblePrefixIndex = trie[triePos++]
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex
            }

            // Out of data: prefixIndex holds the longest option matched so far.
            if (segment == null) break

            if (trieChar < 0) {
                // The match node is a run of bytes that must all match.
                val trieLimit = triePos + -trieChar
                while (true) {
                    val c = s[pos++].toInt() and 0xff
                    if (c != trie[triePos++].toInt()) return prefixIndex
                    val scanOrSelect = triePos == trieLimit
                    // Segments form a circular list, so arriving back at head means the buffer is
                    // exhausted.
                    if (pos == limit) {
                        segment = segment!!.next
                        pos = segment!!.pos
                        s = segment!!.data
                        limit = segment!!.limit
                        if (segment === head) {
                            segment = null
                            // Data ran out in the middle of a run, so the match can't be decided
                            // and the truncated result applies.
                            if (!scanOrSelect) break@navigateTrie
                        }
                    }
                    if (scanOrSelect) {
                        // A nonnegative step is an option index. A negative one is the negated
                        // trie position of the next node.
                        val nextStep = trie[triePos]
                        if (nextStep >= 0) return nextStep
                        triePos = -nextStep
                        continue@navigateTrie
                    }
                }
            } else {
                // The match node is a switch; look for the first byte that's in the trie.
                val c = s[pos++].toInt() and 0xff
                // A switch lists trieChar bytes followed by trieChar next steps. With width 3, the
                // step for the byte at rangeChar is 3 ints later.
                val rangeLimit = triePos + trieChar
                // A switch with no bytes can't match anything.
                if (triePos == rangeLimit) return prefixIndex
                rangesLoop@for (rangeChar in triePos..rangeLimit - 1) {
                    if (c == trie[rangeChar]) {
                        val nextStep = trie[rangeChar + trieChar]

                        if (pos == limit) {
                            segment = segment!!.next
                            pos = segment!!.pos
                            s = segment!!.data
                            limit = segment!!.limit
                            if (segment === head) {
                                segment = null
                            }
                        }

                        if (nextStep >= 0) return nextStep
                        triePos = -nextStep
                        break@rangesLoop
                    }
                    // The last candidate byte didn't match, so the best shorter option is
                    // returned.
                    if (rangeChar == rangeLimit - 1) {
                        return prefixIndex
                    }
                }
            }
        }

        if (selectTruncated) {
            return -2
        }

        return prefixIndex
    }
}

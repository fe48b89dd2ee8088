/*
 * Tests byte helpers over okio buffers. They cover mapping a code point index in UTF-8 bytes to a
 * char index, hex digits, partial writes of a ByteString, reading lines, matching a prefix against
 * Options, and binary search over segment offsets. The file-wide suppression lets it use
 * declarations that are not normally visible, such as okio's internal SegmentedByteString.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util.bytes

import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import okio.Options
import org.junit.Assert.*
import org.junit.Test
import util.bytes.BufferUtils.readUtf8Line
import util.bytes.BufferUtils.selectPrefix
import util.bytes.SegmentLookup.binarySearchRange
import util.bytes.SegmentLookup.segmentIndex

class BytesTest {
    @Test fun codePointIndexToCharIndexCountsCharsAndRejectsMalformedBytes() {
        val s = "aé€😀".encodeToByteArray()
        // The string takes 1+2+3+4 bytes. a, é and € each take one char, and 😀 takes two as a
        // surrogate pair, so 4 code points give 5 chars and 3 give 3.
        assertEquals(5, Utf8Codec.codePointIndexToCharIndex(s, 4))
        assertEquals(3, Utf8Codec.codePointIndexToCharIndex(s, 3))
        assertEquals(0, Utf8Codec.codePointIndexToCharIndex(s, 0))
        // 0xC3 starts a two-byte sequence with nothing after it, which makes the bytes malformed,
        // so the result is -1.
        assertEquals(-1, Utf8Codec.codePointIndexToCharIndex(byteArrayOf(0x61, 0xC3.toByte()), 2))
        // 0xC0 0x80 is an overlong encoding of zero, 0xED 0xA0 0x80 encodes a surrogate, and a
        // lone 0x80 is a continuation byte with no lead byte.
        assertEquals(-1, Utf8Codec.codePointIndexToCharIndex(byteArrayOf(0xC0.toByte(), 0x80.toByte()), 1))
        assertEquals(-1, Utf8Codec.codePointIndexToCharIndex(byteArrayOf(0xED.toByte(), 0xA0.toByte(), 0x80.toByte()), 1))
        assertEquals(-1, Utf8Codec.codePointIndexToCharIndex(byteArrayOf(0x80.toByte()), 1))
        assertEquals(15, Utf8Codec.hexToInt('F'))
        assertThrows(IllegalArgumentException::class.java) { Utf8Codec.hexToInt('g') }
        val b = Buffer()
        // Writing from offset 1 with a count of 2 gives "yz".
        with(Utf8Codec) { "xyz".encodeUtf8().commonWrite(b, 1, 2) }
        assertEquals("yz", b.readUtf8())
    }

    @Test fun readUtf8LineDropsCrLf() {
        val b = Buffer().writeUtf8("ab\r\n\ncd\n")
        // The argument is the index of the '\n': 3 in "ab\r\n", then 0, then 2. A '\r' just before
        // it is dropped with it.
        assertEquals("ab", b.readUtf8Line(3))
        assertEquals("", b.readUtf8Line(0))
        assertEquals("cd", b.readUtf8Line(2))
        // Every byte has been consumed, line terminators included.
        assertEquals(0L, b.size)
    }

    @Test fun selectPrefixMatchesWithoutConsuming() {
        val o = Options.of("abc".encodeUtf8(), "abd".encodeUtf8(), "x".encodeUtf8())
        // "abdz" matches the option at index 1, "abd", and the trailing byte does not matter.
        assertEquals(1, Buffer().writeUtf8("abdz").selectPrefix(o))
        assertEquals(2, Buffer().writeUtf8("x").selectPrefix(o))
        assertEquals(-1, Buffer().writeUtf8("aq").selectPrefix(o))
        val truncated = Buffer().writeUtf8("ab")
        // "ab" is a prefix of two options but too short to decide. With the flag set the result is
        // -2, meaning more bytes are needed; without it the result is -1.
        assertEquals(-2, truncated.selectPrefix(o, true))
        assertEquals(-1, truncated.selectPrefix(o))
        // Selecting a prefix consumes nothing, so both bytes remain.
        assertEquals(2L, truncated.size)
        assertEquals(-2, Buffer().selectPrefix(o, true))
    }

    @Test fun segmentLookup() {
        val a = intArrayOf(1, 3, 5, 7)
        assertEquals(2, a.binarySearchRange(5, 0, 4))
        // 4 is missing, and its insertion point 2 is returned as -(2)-1 = -3.
        assertEquals(-3, a.binarySearchRange(4, 0, 4))
        // Only indices 0 and 1 are searched, so 7 falls after them at insertion point 2, giving
        // -3.
        assertEquals(-3, a.binarySearchRange(7, 0, 2))
        // Okio segments hold 8192 bytes, so 8192+10 bytes span two segments, and the snapshot is
        // segmented. Offset 8191 lies in segment 0 and offset 8195 in segment 1.
        val s = Buffer().write(ByteArray(8192)).write(ByteArray(10)).snapshot() as okio.SegmentedByteString
        assertEquals(0, s.segmentIndex(0))
        assertEquals(0, s.segmentIndex(8191))
        assertEquals(1, s.segmentIndex(8195))
    }
}

/*
 * UTF-8 and hex helpers: a scan that turns a count of code points into a count of UTF-16 chars and
 * rejects bad or control input, hex digit decoding, and a write of a ByteString into a Buffer.
 */
package util.bytes

import okio.Buffer
import okio.ByteString

object Utf8Codec {
    private const val REPLACEMENT_CHARACTER = '\ufffd'

    val HEX_CHARS = "0123456789abcdef".toCharArray()

    fun codePointIndexToCharIndex(
        bs: ByteArray,
        codePoints: Int
    ): Int {
        return bs.validUtf8Size(codePoints)
    }

    fun hexToInt(char: Char): Int {
        return char.decodeHexDigit()
    }

    // Counts the UTF-16 chars of the first [codePoints] code points. Returns -1 if a malformed
    // sequence, U+FFFD or a control character other than '\n' and '\r' comes before that.
    private fun ByteArray.validUtf8Size(
        codePoints: Int
    ): Int {
        var i = 0
        var charCount = 0
        var codePointCount = 0
        val length = this.size

        // Each pass decodes one code point at i, and a short or invalid sequence leaves codePoint
        // as U+FFFD.
        while (i < length) {
            val b0 = this[i].toInt()
            val byteCount: Int
            var codePoint = REPLACEMENT_CHARACTER.code
            // A non-negative signed byte is 0x00..0x7f, which is a one-byte code point.
            if (b0 >= 0) {
                byteCount = 1
                codePoint = b0
            } else if (b0 shr 5 == -2) {
                byteCount = 2
                if (i + 1 < length) {
                    val b1 = this[i + 1].toInt()
                    if ((b1 and 0xc0) == 0x80) {
                        // For C3 A9, b0=-61 and b1=-87, and the XORs strip the marker bits, giving
                        // 0xe9.
                        val decoded = b1 xor 0xf80 xor (b0 shl 6)
                        // A value below 0x80 is an overlong form, so U+FFFD is kept.
                        if (decoded >= 0x80) {
                            codePoint = decoded
                        }
                    }
                }
            } else if (b0 shr 4 == -2) {
                byteCount = 3
                if (i + 2 < length) {
                    val b1 = this[i + 1].toInt()
                    val b2 = this[i + 2].toInt()
                    if ((b1 and 0xc0) == 0x80 && (b2 and 0xc0) == 0x80) {
                        val decoded = b2 xor 0xfffe1f80.toInt() xor (b1 shl 6) xor (b0 shl 12)
                        // Reject overlong forms and UTF-16 surrogates.
                        if (decoded >= 0x800 && decoded !in 0xd800..0xdfff) {
                            codePoint = decoded
                        }
                    }
                }
            } else if (b0 shr 3 == -2) {
                byteCount = 4
                if (i + 3 < length) {
                    val b1 = this[i + 1].toInt()
                    val b2 = this[i + 2].toInt()
                    val b3 = this[i + 3].toInt()
                    if ((b1 and 0xc0) == 0x80 && (b2 and 0xc0) == 0x80 && (b3 and 0xc0) == 0x80) {
                        val decoded =
                            b3 xor 0x381f80 xor (b2 shl 6) xor (b1 shl 12) xor (b0 shl 18)
                        // Reject code points above the Unicode maximum, surrogates and overlong forms.
                        if (decoded <= 0x10ffff && decoded !in 0xd800..0xdfff && decoded >= 0x10000) {
                            codePoint = decoded
                        }
                    }
                }
            } else {
                // Continuation bytes 0x80..0xbf and bytes 0xf8..0xff used as lead bytes take one
                // byte and keep U+FFFD.
                byteCount = 1
            }

            // This check comes before the validity check, so a bad code point right after the
            // first codePoints does not matter, and codePoints 0 returns 0 for any non-empty
            // array.
            if (codePointCount++ == codePoints) {
                return charCount
            }
            // && binds tighter than ||, so the test rejects C0 and C1 controls other than LF and
            // CR, and any U+FFFD.
            if (codePoint != '\n'.code && codePoint != '\r'.code &&
                (codePoint in 0..31 || codePoint in 127..159) ||
                codePoint == REPLACEMENT_CHARACTER.code
            ) {
                return -1
            }
            // Code points from 0x10000 upward take a surrogate pair, so F0 9F 98 80 (U+1F600) adds
            // 2.
            charCount += if (codePoint < 0x10000) 1 else 2
            i += byteCount
        }
        // The array ran out before codePoints were counted, so the char count of the whole array
        // is returned.
        return charCount
    }

    fun ByteString.commonWrite(buffer: Buffer, offset: Int, byteCount: Int) {
        buffer.write(
            this,
            offset,
            byteCount
        )
    }

    /**
     * Accepts either case, so 'b' and 'B' both give 11, and any other char throws
     * IllegalArgumentException up through hexToInt.
     */
    private fun Char.decodeHexDigit(): Int {
        return when (this) {
            in '0'..'9' -> code - '0'.code
            in 'a'..'f' -> code - 'a'.code + 10
            in 'A'..'F' -> code - 'A'.code + 10
            else -> throw IllegalArgumentException("Unexpected hex digit: $this")
        }
    }
}

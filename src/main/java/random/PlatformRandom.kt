package random

import java.util.Random

/**
 * A [RandomBase] that draws its bits from a [java.util.Random] supplied by the subclass.
 */
internal abstract class PlatformRandom : RandomBase() {
    abstract val random: Random

    // The upper bits of nextInt() are the better ones, so the top bitCount bits are kept. The mask
    // makes a bitCount of 0 give 0, since a shift by 32 is a shift by 0 on the JVM.
    override fun nextBits(bitCount: Int): Int =
        random.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextRawInt(): Int = random.nextInt()
}

/**
 * Gives every thread its own [Random], created on the thread's first read.
 */
internal class Storage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}

internal fun checkRangeBounds(from: Int, until: Int) =
    require(until > from) { "Random range is empty: [$from, $until)." }

/**
 * The index of the highest set bit, so 1 gives 0 and a power of two 2^k gives k. Int.MIN_VALUE,
 * read as the unsigned 2^31, gives 31.
 */
internal fun log2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)

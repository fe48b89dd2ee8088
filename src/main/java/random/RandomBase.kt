package random

import java.io.Serializable
import platform.RandomProvider

abstract class RandomBase {

    /**
     * Returns an `Int` number with the given number of rightmost bits being randomly generated.
     */
    abstract fun nextBits(bitCount: Int): Int

    /**
     * Returns a random `Int` number across all possible values of type `Int`.
     */
    abstract fun nextRawInt(): Int

    /**
     * Returns a random `Int` number from [from] (inclusive) until [until] (exclusive).
     */
    open fun nextInt(from: Int, until: Int): Int {
        checkRangeBounds(from, until)
        val n = until - from

        // n == Int.MIN_VALUE means until - from wrapped past Int.MAX_VALUE by exactly one, a span
        // of 2^31, which is a power of two.
        if (n > 0 || n == Int.MIN_VALUE) {
            // For a power-of-two span the low random bits are already uniform, so no rejection
            // loop is needed.
            return if (n and -n == n) { // n is a power of 2
                nextBits(log2(n)) + from
            } else {
                var v: Int
                // Rejects draws from the last partial block of n values, where rnd - v + (n - 1)
                // overflows negative, so every remainder is equally likely.
                do {
                    // ushr(1) gives a non-negative 31-bit value, so the remainder is never
                    // negative.
                    val rnd = nextRawInt().ushr(1)
                    v = rnd % n
                } while (rnd - v + (n - 1) < 0)

                v + from
            }
        } else {
            // n is negative and is not a power of 2
            while (true) {
                // The span is above Int.MAX_VALUE, so more than half of all ints land in range and
                // few draws are rejected.
                val rnd = nextRawInt()
                if (from <= rnd && rnd < until) return rnd
            }
        }
    }

    /**
     * Shared instance that delegates to the platform default implementation
     * and is serialized as a singleton.
     */
    companion object DefaultRandom : RandomBase(), Serializable {

        override fun nextBits(bitCount: Int): Int = platformImpl.nextBits(bitCount)

        override fun nextRawInt(): Int = platformImpl.nextRawInt()

        override fun nextInt(from: Int, until: Int): Int = platformImpl.nextInt(from, until)

        /**
         * Serializes as SerializedHolder, whose readResolve returns DefaultRandom, so
         * deserializing always yields this same singleton.
         */
        private fun writeReplace(): Any = SerializedHolder

        private val platformImpl: RandomBase = RandomProvider.instance.provide()

        private object SerializedHolder : Serializable {
            private fun readResolve(): Any = DefaultRandom
        }
    }
}

package platform

import random.RandomBase
import random.ThreadLocalRandomSource

/**
 * Chooses the generator behind [RandomBase.DefaultRandom].
 */
open class RandomProvider {

    /**
     * Each thread draws from its own java.util.Random, so threads never contend for one seed.
     */
    open fun provide(): RandomBase = ThreadLocalRandomSource()

    companion object {
        @JvmField
        val instance = RandomProvider()
    }
}

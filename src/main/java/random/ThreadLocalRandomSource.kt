/*
 * Backs PlatformRandom with a Random that Storage keeps separately for each thread.
 */
package random

import java.util.Random

internal class ThreadLocalRandomSource : PlatformRandom() {

    private val storage: ThreadLocal<Random> = Storage()

    override val random: Random
        get() = storage.get()
}

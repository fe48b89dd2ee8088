package functional

/**
 * A single abstract method, so a Kotlin lambda can be passed where a BiFunction is expected.
 */
fun interface BiFunction<P1, P2, R> {
    fun apply(p1: P1, p2: P2): R
}

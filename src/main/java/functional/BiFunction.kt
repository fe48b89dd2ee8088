package functional

/**
 * A Kotlin function type of two arguments, so a lambda or a function reference can be stored,
 * passed and invoked where a BiFunction is expected.
 */
typealias BiFunction<P1, P2, R> = (p1: P1, p2: P2) -> R

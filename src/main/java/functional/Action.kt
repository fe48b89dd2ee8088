package functional

/**
 * A Kotlin function type without arguments, the companion of [BiFunction].
 */
typealias Action<R> = () -> R

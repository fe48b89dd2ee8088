package app.util

object ThrottleConfig {
    // Clicks closer together than this count as one (a double tap opens a screen once).
    const val throttleDurationMs: Long = 500L
}

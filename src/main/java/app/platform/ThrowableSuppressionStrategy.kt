package app.platform

import java.lang.reflect.Method

/**
 * Adds a suppressed exception where the platform supports it. This base version looks up
 * Throwable.addSuppressed by reflection, so it does nothing on a runtime without it; subclasses
 * that know the method exists call it directly.
 */
open class ThrowableSuppressionStrategy {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        addSuppressedMethod?.invoke(cause, exception)
    }

    private companion object {
        val addSuppressedMethod: Method? =
            Throwable::class.java.methods.find { method ->
                method.name == "addSuppressed" &&
                    method.parameterTypes.singleOrNull() == Throwable::class.java
            }
    }
}

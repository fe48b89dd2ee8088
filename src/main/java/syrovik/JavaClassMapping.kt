/*
 * Maps a KClass to its boxed Java class: primitive classes such as int become wrappers such as
 * java.lang.Integer, and other classes are returned unchanged. The inline property reads the
 * underlying jClass and hands it to objectType, which is @PublishedApi so the inline getter can
 * call it from other modules.
 */
package syrovik

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

inline val <T : Any> KClass<T>.javaObjectType: Class<T>
get() = (this as ClassBasedDeclarationContainer).jClass.objectType()

/**
 * Kept apart from the KClass extension above: there `java` would name the KClass.java property
 * rather than the java package.
 */
@PublishedApi
internal fun <T> Class<*>.objectType(): Class<T> = run {
    // Non-primitive classes, wrappers included, are returned as they are.
    if (isPrimitive) {
        @Suppress("UNCHECKED_CAST")
        when (name) {
            "boolean" -> java.lang.Boolean::class.java
            "char" -> java.lang.Character::class.java
            "byte" -> java.lang.Byte::class.java
            "short" -> java.lang.Short::class.java
            "int" -> java.lang.Integer::class.java
            "float" -> java.lang.Float::class.java
            "long" -> java.lang.Long::class.java
            "double" -> java.lang.Double::class.java
            "void" -> java.lang.Void::class.java
            else -> this
        } as Class<T>
    } else this as Class<T>
}

/*
 * Identifies a package by its Java class when full Kotlin reflection is unavailable; equality and
 * hashing use only jClass, and listing members throws.
 */
package kotlin.jvm.internal

import kotlin.reflect.KCallable

class PackageReference(
	override val jClass: Class<*>,
	moduleName: String
) : ClassBasedDeclarationContainer {

	override val members: Collection<KCallable<*>>
		get() = throw KotlinReflectionNotSupportedError()

	override fun equals(other: Any?) = other is PackageReference && jClass == other.jClass

	override fun hashCode() = jClass.hashCode()

	override fun toString() = "$jClass (Kotlin reflection is not available)"
}

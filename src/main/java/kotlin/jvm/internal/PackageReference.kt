package kotlin.jvm.internal

class PackageReference(
	override val jClass: Class<*>,
	moduleName: String
) : ClassBasedDeclarationContainer {

	/**
	 * Equality and hash use only jClass. moduleName is ignored, so two references to one class are
	 * equal.
	 */
	override fun equals(other: Any?) = other is PackageReference && jClass == other.jClass

	override fun hashCode() = jClass.hashCode()

	override fun toString() = "$jClass (Kotlin reflection is not available)"
}

package kotlin.jvm.internal

import java.io.Serializable

/** An abstract superclass for lambda expressions. */
abstract class Lambda<out R>(override val arity: Int) : FunctionBase<R>, Serializable {
	/**
	 * Rendering is delegated to Reflection instead of the default Object text.
	 */
	override fun toString(): String = Reflection.renderLambdaToString(this)
}

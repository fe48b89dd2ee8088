package reflect.callable

import kotlin.reflect.KAnnotatedElement as CallableElement
import kotlin.reflect.KType as TypeDescriptor
import kotlin.reflect.KVisibility as Visibility

// Common members of everything that can be called.
interface CallableMember <out R>: CallableElement {

    fun getParameters()                 : List<Any>
    fun getReturnType()                 : TypeDescriptor
    fun getTypeParameters()             : List<Any>
    fun getVisibility()                 : Visibility
    fun isAbstract()                    : Boolean

    fun isFinal()                       : Boolean
    fun isOpen()                        : Boolean
    fun isSuspend()                     : Boolean

    /**
     * Arguments are keyed by parameter rather than by position; call below takes them in order
     * instead.
     */
    fun callBy(args: Map<Any,Any?>)     : R
    fun call(vararg args: Any)         : R
}

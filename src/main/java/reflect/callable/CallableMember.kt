/*
 * Declares what a callable reflection element reports about itself, such as its parameters, return
 * type, visibility and modifiers, along with two ways to invoke it that yield R.
 */
package reflect.callable

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KType
import kotlin.reflect.KVisibility

// Common members of everything that can be called.
interface CallableMember <out R>: KAnnotatedElement {

    fun getParameters()                 : List<Any>
    fun getReturnType()                 : KType
    fun getTypeParameters()             : List<Any>
    fun getVisibility()                 : KVisibility
    fun isAbstract()                    : Boolean

    fun isFinal()                       : Boolean
    fun isOpen()                        : Boolean
    fun isSuspend()                     : Boolean

    /**
     * Takes its arguments as a map, whereas call takes them positionally as a vararg.
     */
    fun callBy(args: Map<Any,Any?>)     : R
    fun call(vararg args: Any)         : R
}

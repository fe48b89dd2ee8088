/*
 * Adds const and lateinit flags to callables that yield V.
 */
package reflect.callable

// Common members of properties.
interface Property <out V>: CallableMember<V> {

    fun isConst()                   : Boolean
    fun isLateinit()                : Boolean

    interface PropertyAccessor <out V>: SuspendableCallable<V>
}

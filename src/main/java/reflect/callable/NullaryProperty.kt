/*
 * A property of V with no receiver, read through get, its getter, or a function call.
 */
package reflect.callable

// Property read without a receiver.
interface NullaryProperty <out V>: Property<V>, () -> V {

    fun getDelegate()               : Any?
    fun getGetter()                 : NullaryGetter<V>

    fun get()                       : V

    interface NullaryGetter <out V> : Property.PropertyAccessor<V>, () -> V
}

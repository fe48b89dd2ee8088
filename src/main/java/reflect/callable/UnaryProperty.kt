package reflect.callable

// Property read from a receiver of type T.
interface UnaryProperty<T,out V>: Property<V>, (T) -> V {

    /**
     * The getter keeps T so it can be invoked with a receiver.
     */
    fun getGetter()                 : UnaryGetter<T,V>

    interface UnaryGetter<T, out V> : Property.PropertyAccessor<V>, (T) -> V

    fun get(receiver: T)            : V
}

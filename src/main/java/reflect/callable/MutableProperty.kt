package reflect.callable

// Property without a receiver that can also be written through its setter.
interface MutableProperty<V>: NullaryProperty<V>, Property<V> {

    /**
     * V stays invariant here because the setter takes V as input.
     */
    fun getSetter()                 : PropertySetter<V>

    interface PropertySetter<V> : UnitCallable<V>, (V) -> Unit
}

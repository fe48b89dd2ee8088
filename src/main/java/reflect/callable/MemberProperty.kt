package reflect.callable

// Property read from a receiver.
interface MemberProperty<T,V>: UnaryProperty<T,V>, Property<V>

package reflect.callable

// Callable that returns Unit.
interface UnitCallable<out V> : SuspendableCallable<Unit>

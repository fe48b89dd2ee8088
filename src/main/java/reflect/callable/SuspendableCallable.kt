package reflect.callable

// Callable that states on its own whether it suspends.
interface SuspendableCallable<out R>: CallableMember<R> {
    /**
     * Restated here without a body, so implementers still have to supply it.
     */
    override fun isSuspend()    : Boolean
}

// Stand-in for the tw.geothings.rekotlin redux library, which no registry serves: a small working
// store (middleware, reducer, subscriptions with select/skipRepeats). Only the members the app calls.
package tw.geothings.rekotlin

/**
 * Actions run through the middleware chain into the reducer, which replaces the state and hands
 * the old and new state to every subscriber's chain of select and skipRepeats steps. A new
 * subscriber first replaces any earlier entry of its own and is told the current state at once.
 * With no transform, it hears only when the state is not equal to the one before.
 */
interface Action

interface StateType

typealias DispatchFunction = (Action) -> Unit
typealias Reducer<State> = (action: Action, state: State?) -> State
typealias Middleware<State> = (DispatchFunction, () -> State?) -> (DispatchFunction) -> DispatchFunction

interface StoreSubscriber<SelectedState> {
    fun newState(state: SelectedState)
}

/** A chain of transformations from the store's state to what one subscriber receives. */
class Subscription<State> internal constructor() {
    private var observer: ((old: State?, new: State) -> Unit)? = null

    internal fun newValues(old: State?, new: State) {
        observer?.invoke(old, new)
    }

    internal fun observe(block: (old: State?, new: State) -> Unit) {
        observer = block
    }

    fun <Substate> select(selector: (State) -> Substate): Subscription<Substate> {
        val next = Subscription<Substate>()
        observe { old, new -> next.newValues(old?.let(selector), selector(new)) }
        return next
    }

    fun skipRepeats(isRepeat: (old: State, new: State) -> Boolean = { old, new -> old == new }): Subscription<State> {
        val next = Subscription<State>()
        observe { old, new -> if (old == null || !isRepeat(old, new)) next.newValues(old, new) }
        return next
    }
}

class Store<State : StateType>(
    private val reducer: Reducer<State>,
    state: State?,
    middleware: List<Middleware<State>> = emptyList()
) {
    private class Entry<State>(val subscriber: StoreSubscriber<*>, val subscription: Subscription<State>)

    private val entries = mutableListOf<Entry<State>>()
    private var isDispatching = false
    private val pending = ArrayDeque<Action>()

    var state: State = state ?: reducer(InitAction, null)
        private set

    private val dispatchFunction: DispatchFunction = middleware.reversed()
        .fold({ action: Action -> reduce(action) }) { next, mw -> mw(this::dispatch, { this.state })(next) }

    /** Actions dispatched while one is reduced or its subscribers are told are queued and run after it. */
    @Synchronized
    fun dispatch(action: Action) {
        if (isDispatching) {
            pending.addLast(action)
            return
        }
        isDispatching = true
        try {
            dispatchFunction(action)
            while (pending.isNotEmpty()) dispatchFunction(pending.removeFirst())
        } finally {
            isDispatching = false
            pending.clear()
        }
    }

    private fun reduce(action: Action) {
        val old = state
        state = reducer(action, old)
        entries.toList().forEach { it.subscription.newValues(old, state) }
    }

    @Synchronized
    fun <SelectedState> subscribe(
        subscriber: StoreSubscriber<SelectedState>,
        transform: ((Subscription<State>) -> Subscription<SelectedState>)? = null
    ) {
        unsubscribe(subscriber)
        val root = Subscription<State>()
        @Suppress("UNCHECKED_CAST")
        val last = transform?.invoke(root) ?: (root.skipRepeats() as Subscription<SelectedState>)
        last.observe { _, new -> subscriber.newState(new) }
        entries.add(Entry(subscriber, root))
        root.newValues(null, state)
    }

    @Synchronized
    fun <SelectedState> unsubscribe(subscriber: StoreSubscriber<SelectedState>) {
        entries.removeAll { it.subscriber === subscriber }
    }

    private object InitAction : Action
}

package scheduling

import io.reactivex.Scheduler

/**
 * An interface to provide common Schedulers to each class that needs them.
 * @see Scheduler
 */
interface SchedulersProvider {
    /**
     * Scheduler for I/O work.
     */
    val ioScheduler: Scheduler

    /**
     * The I/O scheduler under the name most callers use.
     */
    val iOScheduler: Scheduler
        get() = ioScheduler

    /**
     * Scheduler of the main thread.
     */
    val mainThreadScheduler: Scheduler
}

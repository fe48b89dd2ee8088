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
    val iOScheduler: Scheduler

    /**
     * Scheduler of the main thread.
     */
    val mainThreadScheduler: Scheduler
}

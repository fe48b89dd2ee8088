package rx.schedulers;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import plugins.SchedulerHooks;

import scheduling.ComputationPoolScheduler;
import scheduling.CurrentThreadScheduler;
import scheduling.NewThreadWorkerScheduler;
import scheduling.SharedWorkerScheduler;
import scheduling.SingleThreadScheduler;

/**
 * Static factory methods for getting certain
 * pre-defined {@link Scheduler} implementations, such as
 * the {@linkplain #computation() computation scheduler},
 * the {@linkplain #single() single scheduler} and the
 * {@linkplain #trampoline() trampoline scheduler}.
 *
 */
public final class Schedulers {

    static final Scheduler trampolineScheduler;

    static final Scheduler computationScheduler;

    static final Scheduler singleScheduler;

    static {
        // These hook calls run once, in this order, during class initialization. Each hook gets a
        // Callable rather than a scheduler. A holder class, and so its scheduler, is created only
        // when its callable's call() runs.
        SchedulerHooks.initSharedScheduler(new TrampolineCallable());

        singleScheduler = SchedulerHooks.initSingleScheduler(new SingleCallable());

        computationScheduler = SchedulerHooks.initComputationScheduler(new ComputationCallable());

        // The trampoline scheduler is read directly and is not routed through any init hook.
        trampolineScheduler = CurrentThreadScheduler.instance();

        SchedulerHooks.initNewThreadScheduler(new NewThreadCallable());
    }

    static final class TrampolineCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return TrampolineHolder.scheduler;
        }
    }

    static final class ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.scheduler;
        }
    }

    static final class SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.scheduler;
        }
    }

    /**
     * Returns the single {@link Scheduler}, passed through the scheduler hooks.
     */
    public static Scheduler single() {
        // The hook is applied on every call, not only once at class initialization.
        return SchedulerHooks.onSingleScheduler(singleScheduler);
    }

    /**
     * Returns the {@link Scheduler} for computational work, passed through the scheduler hooks.
     */
    public static Scheduler computation() {
        return SchedulerHooks.onComputationScheduler(computationScheduler);
    }

    /**
     * Unlike single() and computation(), no hook is applied here.
     */
    public static Scheduler trampoline() {
        return trampolineScheduler;
    }

    /**
     * Holder classes defer construction until call() first touches them. JVM class initialization
     * runs each initializer once, even under concurrent callers.
     */
    static final class SingleHolder {
        static final Scheduler scheduler = new SingleThreadScheduler();
    }

    static final class ComputationHolder {
        static final Scheduler scheduler = new ComputationPoolScheduler();
    }

    static final class TrampolineHolder {
        static final Scheduler scheduler = new SharedWorkerScheduler();
    }

    static final class NewThreadHolder {
        static final Scheduler scheduler = new NewThreadWorkerScheduler();
    }

}

package rx.schedulers;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Static factory methods for getting certain
 * pre-defined {@link Scheduler} implementations, such as
 * the {@linkplain #computation() computation scheduler},
 * the {@linkplain #io() io scheduler},
 * the {@linkplain #newThread() new-thread scheduler},
 * the {@linkplain #single() single scheduler} and the
 * {@linkplain #trampoline() trampoline scheduler}.
 *
 */
public final class Schedulers {

    static final Scheduler trampolineScheduler;

    static final Scheduler computationScheduler;

    static final Scheduler singleScheduler;

    static final Scheduler ioScheduler;

    static final Scheduler newThreadScheduler;

    static {
        // These hook calls run once, in this order, during class initialization. Each hook gets a
        // Callable rather than a scheduler. A holder class, and so its scheduler, is created only
        // when its callable's call() runs.
        ioScheduler = RxJavaPlugins.initIoScheduler(new IoCallable());

        singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleCallable());

        computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationCallable());

        // The trampoline scheduler is read directly and is not routed through any init hook.
        trampolineScheduler = TrampolineScheduler.instance();

        newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new NewThreadCallable());
    }

    static final class IoCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.scheduler;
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
        return RxJavaPlugins.onSingleScheduler(singleScheduler);
    }

    /**
     * Returns the {@link Scheduler} for computational work, passed through the scheduler hooks.
     */
    public static Scheduler computation() {
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    /**
     * Returns the {@link Scheduler} for blocking IO work, passed through the scheduler hooks. Its
     * pool of worker threads grows as needed and reuses idle ones.
     */
    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    /**
     * Returns the {@link Scheduler} that starts a new thread for each worker, passed through the
     * scheduler hooks.
     */
    public static Scheduler newThread() {
        return RxJavaPlugins.onNewThreadScheduler(newThreadScheduler);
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
        static final Scheduler scheduler = new SingleScheduler();
    }

    static final class ComputationHolder {
        static final Scheduler scheduler = new ComputationScheduler();
    }

    static final class IoHolder {
        static final Scheduler scheduler = new IoScheduler();
    }

    static final class NewThreadHolder {
        static final Scheduler scheduler = new NewThreadScheduler();
    }

}

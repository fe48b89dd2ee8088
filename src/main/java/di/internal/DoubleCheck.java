package di.internal;

import inject.InstanceProvider;

/**
 * Lazily initializes and holds on to a single instance retrieved from the given
 * {@link InstanceProvider}.
 */
public final class DoubleCheck<T> implements InstanceProvider<T> {

    /**
     * Private sentinel meaning "not yet computed". It differs from null, so a provider that
     * returns null still has its result cached.
     */
    private static final Object uninitialized = new Object();

    // writes to this variable are guarded by 'this', but also read outside the lock.
    private volatile Object instance = uninitialized;
// provider is set to null after the first invocation
    private volatile InstanceProvider<T> provider;

    private DoubleCheck(InstanceProvider<T> provider) {
        this.provider = provider;
    }

    /**
     * Wrapping a DoubleCheck again would only add a second lock, so an existing DoubleCheck is
     * returned unchanged. A null provider is rejected here rather than on first get().
     */
    public static <P extends InstanceProvider<T>, T> InstanceProvider<T> of(P provider) {
        NullChecks.requireNonNull(provider);
        if (provider instanceof DoubleCheck) {
            return provider;
        }
        return new DoubleCheck<T>(provider);
    }

    /**
     * Rejects a recursive call that produced an instance different from the one already stored.
     */
    public static Object resolve(Object currentInstance, Object newInstance) {
        // A reentrant get() on the same thread can store an instance before the outer call
        // finishes. The outer result must then be that very object, or the scope would hold two
        // instances.
        if (currentInstance != uninitialized && currentInstance != newInstance) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + currentInstance
                            + " & " + newInstance + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }

    /** {@inheritDoc} */
    @Override
    public T get() {
        // Lock-free fast path. The volatile read sees an instance only after it is fully stored.
        Object result = instance;

            if (result == uninitialized) {
                synchronized (this) {
                    // Read again under the lock, because another thread may have finished
                    // initializing while this one waited.
                    result = instance;
                    if (result == uninitialized) {
                        result = provider.get();
                        // instance is read again, not assumed uninitialized, because
                        // provider.get() may have reentered get() and stored a value.
                        instance = resolve(instance, result);
                        /* Null out the reference to the provider. We are never going to need it again, so we
                         * can make it eligible for GC. */
                        provider = null;
                    }
                }
            }

        return (T) result;
    }
}

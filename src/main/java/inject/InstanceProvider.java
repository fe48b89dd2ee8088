package inject;

import javax.inject.Provider;

/**
 * Supplies instances of T. Each get() may return a new instance or a shared one, as the
 * implementation decides.
 */
public interface InstanceProvider<T> extends Provider<T> {
    @Override
    T get();
}

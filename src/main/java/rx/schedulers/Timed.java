package rx.schedulers;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

/**
 * Represents an object together with a timestamp and the time unit.
 * 
 * @param <T> the value type
 * 
 */
public final class Timed<T> {
    final T value;
    final long time;
    final TimeUnit unit;
    /**
     * Constructor taking a value, a timestamp and a time unit
     * @param value the value to store
     * @param time the time amount
     * @param unit the time unit
     */
    public Timed(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // unit must be non-null while value may be null. equals and hashCode depend on this and
        // touch unit without a null check.
        this.unit = ObjectHelper.requireNonNull(unit, "unit is null");
    }

    /**
     * Returns the timestamp.
     * @return the timestamp
     */
    public long getTime() {
        return time;
    }

    /**
     * Returns the contained value.
     * @return the value
     */
    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches any Timed regardless of type parameter. Value, time and unit must all match.
        if (obj instanceof Timed) {
            Timed<?> other = (Timed<?>)obj;
            return ObjectHelper.equals(value, other.value) && time == other.time && ObjectHelper.equals(unit, other.unit);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null value contributes 0.
        int hash = value != null ? value.hashCode() : 0;
        long time = this.time;
        // Folds the high bits of time into an int. For example, time 5 gives 5 ^ 0 = 5, so with a
        // null value the hash is 5 before the unit is mixed in.
        hash = hash * 31 + (int)(time ^ (time >>> 31));
        hash = hash * 31 + unit.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}

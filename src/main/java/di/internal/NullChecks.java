package di.internal;

/**
 * Null checks for the component and its builder.
 */
public final class NullChecks {

    private NullChecks() {
    }

    /**
     * Returns the reference unchanged, or throws a {@link NullPointerException} if it is null.
     */
    public static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Throws an {@link IllegalStateException} naming the module class if the builder was not
     * given it.
     */
    public static <T> void requireModule(T requirement, Class<T> clazz) {
        if (requirement == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }
}

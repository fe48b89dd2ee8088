/*
 * Enum with exactly one constant, INSTANCE, and no other members.
 */
package di.singleton;

public enum Singleton {
    INSTANCE
}

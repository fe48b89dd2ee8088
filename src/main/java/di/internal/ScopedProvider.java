/*
 * Marker interface adding no methods to InstanceProvider.
 */
package di.internal;

import inject.InstanceProvider;

public interface ScopedProvider<T> extends InstanceProvider<T> {}

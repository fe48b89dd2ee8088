/*
 * Supplies ChildController instances around a ChildrenRepository that its provider returns at each
 * get(). The controller and its repository are therefore paired at that call, not when the factory
 * is made.
 */
package usersession;

import child.ChildController;
import children2.ChildrenRepository;
import inject.InstanceProvider;

/**
 * Builds a new ChildController on every get().
 */
public final class ChildControllerFactory implements InstanceProvider<ChildController> {
    private final InstanceProvider<ChildrenRepository> childrenRepositoryProvider;

    public ChildControllerFactory(InstanceProvider<ChildrenRepository> childrenRepositoryProvider) {
        this.childrenRepositoryProvider = childrenRepositoryProvider;
    }

    @Override
    public ChildController get() {
        return new ChildController(childrenRepositoryProvider.get());
    }

    /**
     * Static form of the constructor; the provider is passed through unchanged.
     */
    public static ChildControllerFactory create(InstanceProvider<ChildrenRepository> childrenRepositoryProvider) {
        return new ChildControllerFactory(childrenRepositoryProvider);
    }
}

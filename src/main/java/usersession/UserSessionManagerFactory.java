package usersession;

import child.ChildController;
import children2.ChildrenRepository;
import inject.InstanceProvider;

/**
 * Builds a new ChildController on every get().
 */
public final class UserSessionManagerFactory implements InstanceProvider<ChildController> {
    private final InstanceProvider<ChildrenRepository> childrenRepositoryProvider;

    public UserSessionManagerFactory(InstanceProvider<ChildrenRepository> childrenRepositoryProvider) {
        this.childrenRepositoryProvider = childrenRepositoryProvider;
    }

    @Override
    public ChildController get() {
        return new ChildController(childrenRepositoryProvider.get());
    }

    public static UserSessionManagerFactory create(InstanceProvider<ChildrenRepository> childrenRepositoryProvider) {
        return new UserSessionManagerFactory(childrenRepositoryProvider);
    }
}

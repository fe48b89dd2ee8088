/*
 * Supplies AvatarReset objects by calling the AvatarReset constructor directly with an
 * AvatarRepository from its provider. The repository is resolved per call, so each new AvatarReset
 * gets whatever instance the provider returns at that time.
 */
package errors;

import app.avatar.AvatarRepository;
import app.avatar2.AvatarReset;
import inject.InstanceProvider;

/**
 * Builds a new AvatarReset on every get().
 */
public final class AvatarResetFactory implements InstanceProvider<AvatarReset> {
    private final InstanceProvider<AvatarRepository> avatarRepositoryProvider;

    public AvatarResetFactory(InstanceProvider<AvatarRepository> avatarRepositoryProvider) {
        this.avatarRepositoryProvider = avatarRepositoryProvider;
    }

    @Override
    public AvatarReset get() {
        return new AvatarReset(avatarRepositoryProvider.get());
    }

    public static AvatarResetFactory create(InstanceProvider<AvatarRepository> avatarRepositoryProvider) {
        return new AvatarResetFactory(avatarRepositoryProvider);
    }
}

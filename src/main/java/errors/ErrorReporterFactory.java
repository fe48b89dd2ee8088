package errors;

import app.avatar.AvatarRepository;
import app.avatar2.AvatarReset;
import inject.InstanceProvider;

/**
 * Builds a new AvatarReset on every get().
 */
public final class ErrorReporterFactory implements InstanceProvider<AvatarReset> {
    private final InstanceProvider<AvatarRepository> avatarRepositoryProvider;

    public ErrorReporterFactory(InstanceProvider<AvatarRepository> avatarRepositoryProvider) {
        this.avatarRepositoryProvider = avatarRepositoryProvider;
    }

    @Override
    public AvatarReset get() {
        return new AvatarReset(avatarRepositoryProvider.get());
    }

    public static ErrorReporterFactory create(InstanceProvider<AvatarRepository> avatarRepositoryProvider) {
        return new ErrorReporterFactory(avatarRepositoryProvider);
    }
}

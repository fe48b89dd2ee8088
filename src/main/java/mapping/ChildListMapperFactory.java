/*
 * Supplies ChildListMapper objects by constructing each one directly with AvatarPrefs from its
 * provider. AvatarPrefs is resolved only when get() runs, so creating the factory does not call
 * the prefs provider.
 */
package mapping;

import app.avatar.AvatarPrefs;
import app.childlist.ChildListMapper;
import inject.InstanceProvider;

/**
 * Builds a new ChildListMapper on every get().
 */
public final class ChildListMapperFactory implements InstanceProvider<ChildListMapper> {
    private final InstanceProvider<AvatarPrefs> avatarPrefsProvider;

    public ChildListMapperFactory(InstanceProvider<AvatarPrefs> avatarPrefsProvider) {
        this.avatarPrefsProvider = avatarPrefsProvider;
    }

    @Override
    public ChildListMapper get() {
        return new ChildListMapper(avatarPrefsProvider.get());
    }

    public static ChildListMapperFactory create(InstanceProvider<AvatarPrefs> avatarPrefsProvider) {
        return new ChildListMapperFactory(avatarPrefsProvider);
    }
}

/*
 * Builds AvatarPrefs from a Context and an ImageLoader, each taken from its own provider only when
 * get() runs. Construction only stores the two providers, so neither dependency is asked for until
 * the first get().
 */
package app.avatar;

import android.content.Context;
import app.util.ImageLoader;
import inject.InstanceProvider;

/**
 * Builds a new AvatarPrefs on every get().
 */
public final class AvatarPrefsFactory implements InstanceProvider<AvatarPrefs> {
    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<ImageLoader> imageLoaderProvider;

    public AvatarPrefsFactory(InstanceProvider<Context> contextProvider, InstanceProvider<ImageLoader> imageLoaderProvider) {
        this.contextProvider = contextProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    @Override
    public AvatarPrefs get() {
        return new AvatarPrefs(contextProvider.get(), imageLoaderProvider.get());
    }

    /**
     * Static equivalent of the constructor; it stores the providers without calling them.
     */
    public static AvatarPrefsFactory create(InstanceProvider<Context> contextProvider, InstanceProvider<ImageLoader> imageLoaderProvider) {
        return new AvatarPrefsFactory(contextProvider, imageLoaderProvider);
    }
}

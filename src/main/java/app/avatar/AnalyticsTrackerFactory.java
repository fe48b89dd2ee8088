package app.avatar;

import android.content.Context;
import app.util.ImageLoader;
import inject.InstanceProvider;

/**
 * Builds a new AvatarPrefs on every get().
 */
public final class AnalyticsTrackerFactory implements InstanceProvider<AvatarPrefs> {
    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<ImageLoader> imageLoaderProvider;

    public AnalyticsTrackerFactory(InstanceProvider<Context> contextProvider, InstanceProvider<ImageLoader> imageLoaderProvider) {
        this.contextProvider = contextProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    @Override
    public AvatarPrefs get() {
        return new AvatarPrefs(contextProvider.get(), imageLoaderProvider.get());
    }

    public static AnalyticsTrackerFactory create(InstanceProvider<Context> contextProvider, InstanceProvider<ImageLoader> imageLoaderProvider) {
        return new AnalyticsTrackerFactory(contextProvider, imageLoaderProvider);
    }
}

/*
 * Supplies the ImageLoader that AppModule.provideImageLoader builds from a Context. Each get()
 * resolves the Context through contextProvider at that moment and keeps no reference to the loader
 * it returns.
 */
package di;

import android.content.Context;
import app.util.ImageLoader;
import inject.InstanceProvider;

/**
 * Provides ImageLoader from {@link AppModule}; get() calls the module on every call.
 */
public final class ImageLoaderFactory implements InstanceProvider<ImageLoader> {
    private final AppModule module;
    private final InstanceProvider<Context> contextProvider;

    public ImageLoaderFactory(AppModule module, InstanceProvider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ImageLoader get() {
        // The module receives the resolved Context, not the provider.
        return module.provideImageLoader(contextProvider.get());
    }

    public static ImageLoaderFactory create(AppModule module, InstanceProvider<Context> contextProvider) {
        return new ImageLoaderFactory(module, contextProvider);
    }
}

package tasks;

import app.tasklist.ChildrenAdapter;
import app.util.ImageLoader;

/**
 * Sets the injected members of {@link ChildrenAdapter}, each under the name the target declares.
 */
public final class ChildrenAdapterInjector {

    private ChildrenAdapterInjector() {
    }

    public static void injectImageLoader(ChildrenAdapter instance, ImageLoader imageLoader) {
        instance.setImageLoader(imageLoader);
    }
}

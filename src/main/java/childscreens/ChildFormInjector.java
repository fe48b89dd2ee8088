/*
 * Hands three collaborators to a ChildFormViewLayout through its setters: the ChildController, the
 * ChildFormPresenter and the ImageLoader. Each static method sets one member and nothing else,
 * with no null checks.
 */
package childscreens;

import app.util.ImageLoader;
import child.ChildController;
import childpresenters.ChildFormPresenter;
import org.obbenia.kidappolis.feature.childlist.ui.ChildFormViewLayout;

/**
 * Sets the injected members of {@link ChildFormViewLayout}, each under the name the target declares.
 */
public final class ChildFormInjector {

    /**
     * Private, so the class is reached only through its static methods.
     */
    private ChildFormInjector() {
    }

    public static void injectChildFormActionDispatcher(ChildFormViewLayout instance, ChildController childFormActionDispatcher) {
        instance.setChildFormActionDispatcher(childFormActionDispatcher);
    }

    public static void injectPresenter(ChildFormViewLayout instance, ChildFormPresenter childFormPresenter) {
        instance.setChildFormPresenter(childFormPresenter);
    }

    public static void injectImageLoader(ChildFormViewLayout instance, ImageLoader imageLoader) {
        instance.setImageLoader(imageLoader);
    }
}

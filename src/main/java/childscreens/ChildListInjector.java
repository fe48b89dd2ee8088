/*
 * Hands a ChildListActivity its ChildController, ImageLoader and ChildListPresenter through the
 * matching setters, one member per static method. The values are passed on as given, with no
 * checks.
 */
package childscreens;

import app.util.ImageLoader;
import child.ChildController;
import childpresenters.ChildListPresenter;
import org.obbenia.kidappolis.feature.childlist.ui.ChildListActivity;

/**
 * Sets the injected members of {@link ChildListActivity}, each under the name the target declares.
 */
public final class ChildListInjector {

    /**
     * Private; only the static methods are meant to be used.
     */
    private ChildListInjector() {
    }

    public static void injectChildListActionDispatcher(ChildListActivity instance, ChildController childListActionDispatcher) {
        instance.setChildListActionDispatcher(childListActionDispatcher);
    }

    public static void injectImageLoader(ChildListActivity instance, ImageLoader imageLoader) {
        instance.setImageLoader(imageLoader);
    }

    public static void injectPresenter(ChildListActivity instance, ChildListPresenter childListPresenter) {
        instance.setChildListPresenter(childListPresenter);
    }
}

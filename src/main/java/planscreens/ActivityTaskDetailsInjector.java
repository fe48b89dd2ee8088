package planscreens;

import app.task.presenter.TaskPresenter;
import app.util.ImageLoader;
import org.obbenia.kidappolis.feature.developmentplan.ui.ActivityTaskDetailsActivity;

/**
 * Sets the injected members of {@link ActivityTaskDetailsActivity}, each under the name the target declares.
 */
public final class ActivityTaskDetailsInjector {

    private ActivityTaskDetailsInjector() {
    }

    public static void injectPresenter(ActivityTaskDetailsActivity instance, TaskPresenter presenter) {
        instance.setPresenter(presenter);
    }

    public static void injectImageLoader(ActivityTaskDetailsActivity instance, ImageLoader imageLoader) {
        instance.setImageLoader(imageLoader);
    }
}

package tasks;

import app.tasklist.TaskListAdapter;
import app.util.ImageLoader;

/**
 * Sets the injected members of {@link TaskListAdapter}, each under the name the target declares.
 */
public final class TaskListAdapterInjector {

    private TaskListAdapterInjector() {
    }

    public static void injectImageLoader(TaskListAdapter instance, ImageLoader imageLoader) {
        instance.setImageLoader(imageLoader);
    }
}

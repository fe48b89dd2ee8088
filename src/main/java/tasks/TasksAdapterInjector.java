package tasks;

import app.analytics2.AnalyticsTracker;
import app.tasklist.TasksAdapter;

/**
 * Sets the injected members of {@link TasksAdapter}, each under the name the target declares.
 */
public final class TasksAdapterInjector {

    private TasksAdapterInjector() {
    }

    public static void injectMarketingActionDispatcher(TasksAdapter instance, AnalyticsTracker marketingActionDispatcher) {
        instance.setMarketingActionDispatcher(marketingActionDispatcher);
    }
}

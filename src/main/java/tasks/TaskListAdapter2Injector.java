package tasks;

import app.analytics2.AnalyticsTracker;
import app.tasklist.TasksAdapter;

/**
 * Sets the injected members of {@link TasksAdapter}, each under the name the target declares.
 */
public final class TaskListAdapter2Injector {

    private TaskListAdapter2Injector() {
    }

    public static void injectPreferencesManager(TasksAdapter instance, AnalyticsTracker marketingActionDispatcher) {
        instance.setMarketingActionDispatcher(marketingActionDispatcher);
    }
}

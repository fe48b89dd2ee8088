package tasks;

import app.analytics2.AnalyticsTracker;
import app.tasklist.TaskListAdapter2;

/**
 * Sets the injected members of {@link TaskListAdapter2}, each under the name the target declares.
 */
public final class TaskListAdapter2Injector {

    private TaskListAdapter2Injector() {
    }

    public static void injectMarketingActionDispatcher(TaskListAdapter2 instance, AnalyticsTracker marketingActionDispatcher) {
        instance.setMarketingActionDispatcher(marketingActionDispatcher);
    }
}

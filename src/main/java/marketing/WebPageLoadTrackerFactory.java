/*
 * Supplies WebPageLoadTracker objects through its no-argument constructor. The factory holds no
 * state and has no dependencies to resolve, so each get() is just a constructor call.
 */
package marketing;

import inject.InstanceProvider;
import velsalia.WebPageLoadTracker;

/**
 * Builds a new WebPageLoadTracker on every get().
 */
public final class WebPageLoadTrackerFactory implements InstanceProvider<WebPageLoadTracker> {
    public WebPageLoadTrackerFactory() {
    }

    @Override
    public WebPageLoadTracker get() {
        return new WebPageLoadTracker();
    }

    public static WebPageLoadTrackerFactory create() {
        return new WebPageLoadTrackerFactory();
    }
}

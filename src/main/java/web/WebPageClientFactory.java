/*
 * The factory asks the tracker provider again for every client it builds, so clients share a
 * WebPageLoadTracker only if that provider returns one instance. The static create() is an
 * alternative to calling the constructor.
 */
package web;

import inject.InstanceProvider;
import velsalia.WebPageLoadTracker;

/**
 * Builds a new WebPageClient on every get().
 */
public final class WebPageClientFactory implements InstanceProvider<WebPageClient> {
    private final InstanceProvider<WebPageLoadTracker> marketingTrackerProvider;

    public WebPageClientFactory(InstanceProvider<WebPageLoadTracker> marketingTrackerProvider) {
        this.marketingTrackerProvider = marketingTrackerProvider;
    }

    @Override
    public WebPageClient get() {
        return new WebPageClient(marketingTrackerProvider.get());
    }

    public static WebPageClientFactory create(InstanceProvider<WebPageLoadTracker> marketingTrackerProvider) {
        return new WebPageClientFactory(marketingTrackerProvider);
    }
}

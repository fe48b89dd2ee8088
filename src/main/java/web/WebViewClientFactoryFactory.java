package web;

import inject.InstanceProvider;
import velsalia.WebPageLoadTracker;

/**
 * Builds a new WebViewClientFactory on every get().
 */
public final class WebViewClientFactoryFactory implements InstanceProvider<WebViewClientFactory> {
    private final InstanceProvider<WebPageLoadTracker> marketingTrackerProvider;

    public WebViewClientFactoryFactory(InstanceProvider<WebPageLoadTracker> marketingTrackerProvider) {
        this.marketingTrackerProvider = marketingTrackerProvider;
    }

    @Override
    public WebViewClientFactory get() {
        return new WebViewClientFactory(marketingTrackerProvider.get());
    }

    public static WebViewClientFactoryFactory create(InstanceProvider<WebPageLoadTracker> marketingTrackerProvider) {
        return new WebViewClientFactoryFactory(marketingTrackerProvider);
    }
}

package web;

import inject.InstanceProvider;
import velsalia.MarketingTracker;

/**
 * Builds a new WebViewClientFactory on every get().
 */
public final class WebViewClientFactoryFactory implements InstanceProvider<WebViewClientFactory> {
    private final InstanceProvider<MarketingTracker> marketingTrackerProvider;

    public WebViewClientFactoryFactory(InstanceProvider<MarketingTracker> marketingTrackerProvider) {
        this.marketingTrackerProvider = marketingTrackerProvider;
    }

    @Override
    public WebViewClientFactory get() {
        return new WebViewClientFactory(marketingTrackerProvider.get());
    }

    public static WebViewClientFactoryFactory create(InstanceProvider<MarketingTracker> marketingTrackerProvider) {
        return new WebViewClientFactoryFactory(marketingTrackerProvider);
    }
}

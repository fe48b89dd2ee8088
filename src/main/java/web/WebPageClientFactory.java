package web;

import inject.InstanceProvider;
import velsalia.MarketingTracker;

/**
 * Builds a new WebPageClient on every get().
 */
public final class WebPageClientFactory implements InstanceProvider<WebPageClient> {
    private final InstanceProvider<MarketingTracker> marketingTrackerProvider;

    public WebPageClientFactory(InstanceProvider<MarketingTracker> marketingTrackerProvider) {
        this.marketingTrackerProvider = marketingTrackerProvider;
    }

    @Override
    public WebPageClient get() {
        return new WebPageClient(marketingTrackerProvider.get());
    }

    public static WebPageClientFactory create(InstanceProvider<MarketingTracker> marketingTrackerProvider) {
        return new WebPageClientFactory(marketingTrackerProvider);
    }
}

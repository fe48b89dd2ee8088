package marketing;

import inject.InstanceProvider;
import velsalia.MarketingTracker;

/**
 * Builds a new MarketingTracker on every get().
 */
public final class MarketingTrackerFactory implements InstanceProvider<MarketingTracker> {
    public MarketingTrackerFactory() {
    }

    @Override
    public MarketingTracker get() {
        return new MarketingTracker();
    }

    public static MarketingTrackerFactory create() {
        return new MarketingTrackerFactory();
    }
}

package connectivity;

import avatar2.AvatarPicker;
import inject.InstanceProvider;

/**
 * Builds a new AvatarPicker on every get().
 */
public final class NetworkMonitorFactory implements InstanceProvider<AvatarPicker> {
    public NetworkMonitorFactory() {
    }

    @Override
    public AvatarPicker get() {
        return new AvatarPicker();
    }

    public static NetworkMonitorFactory create() {
        return new NetworkMonitorFactory();
    }
}

package push;

import app.devicetoken.DeviceTokenRegistrar;
import org.obbenia.kidappolis.fcm.FCMService;

/**
 * Sets the injected members of {@link FCMService}, each under the name the target declares.
 */
public final class FcmServiceInjector {

    private FcmServiceInjector() {
    }

    public static void injectFcmTokenManager(FCMService instance, DeviceTokenRegistrar fcmTokenManager) {
        instance.setFcmTokenManager(fcmTokenManager);
    }
}

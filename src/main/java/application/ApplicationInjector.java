/*
 * Hands dependencies to a KidappolisApplication instance. Each static method takes the instance
 * and one object and passes that object unchanged to the matching setter on the instance. The
 * class holds no state of its own and imposes no order on the calls.
 */
package application;

import app.analytics.OneSignalManager;
import app.state.AppState;
import child.ChildController;
import login.LoginPresenter;
import org.obbenia.kidappolis.KidappolisApplication;
import session.SessionManager;
import tw.geothings.rekotlin.Store;

/**
 * Sets the injected members of {@link KidappolisApplication}, each under the name the target declares.
 */
public final class ApplicationInjector {

    /**
     * Private and empty, so the class cannot be instantiated and exists only to hold the static
     * methods.
     */
    private ApplicationInjector() {
    }

    public static void injectAppStore(KidappolisApplication instance, Store<AppState> appStore) {
        instance.setAppStore(appStore);
    }

    public static void injectChildActionDispatcher(KidappolisApplication instance, ChildController childActionDispatcher) {
        instance.setChildActionDispatcher(childActionDispatcher);
    }

    public static void injectSessionManager(KidappolisApplication instance, SessionManager sessionManager) {
        instance.setSessionManager(sessionManager);
    }

    public static void injectAuthActionsDispatcher(KidappolisApplication instance, LoginPresenter authActionsDispatcher) {
        instance.setAuthActionsDispatcher(authActionsDispatcher);
    }

    public static void injectOneSignalManager(KidappolisApplication instance, OneSignalManager oneSignalManager) {
        instance.setOneSignalManager(oneSignalManager);
    }
}

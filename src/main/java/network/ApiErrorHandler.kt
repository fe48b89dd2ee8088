package network

import org.obbenia.kidappolis.KidappolisApplication
import org.obbenia.kidappolis.ui.activity.BaseActivity

/**
 * The app-wide answer to the two API codes every service treats alike: 667 (no network) and 2004
 * (the session is no longer valid). Callers run it on the main thread.
 */
object ApiErrorHandler {

    /**
     * 667: the screen in front tells the user that the network is not available.
     */
    fun onNetworkUnavailable() {
        (KidappolisApplication.instance.currentActivity as? BaseActivity)?.showNetworkError()
    }

    /**
     * 2004: the user is signed out, which sends the open screen to sign-in.
     */
    fun onSessionInvalid() {
        KidappolisApplication.instance.sessionManager.signOut()
    }
}

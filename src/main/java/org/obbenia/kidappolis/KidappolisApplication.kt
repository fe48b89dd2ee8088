package org.obbenia.kidappolis

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Bundle
import app.analytics.OneSignalManager
import app.di.AppComponent
import app.di.ApplicationComponent
import app.state.AppState
import child.ChildController
import di.ApiServiceFactory
import di.AppModule
import login.LoginPresenter
import org.obbenia.kidappolis.school.R
import session.SessionManager
import tw.geothings.rekotlin.Store

/**
 * Builds the object graph when the process starts and holds the app-wide members it injects.
 */
class KidappolisApplication : Application() {

    lateinit var appComponent: ApplicationComponent

    /**
     * The one app store; read everywhere through app.util.appStore.
     */
    lateinit var appStore: Store<AppState>

    lateinit var childActionDispatcher: ChildController

    lateinit var sessionManager: SessionManager

    lateinit var authActionsDispatcher: LoginPresenter

    lateinit var oneSignalManager: OneSignalManager

    /**
     * The resumed activity, or null between two screens. App-wide error handling shows its
     * messages there.
     */
    var currentActivity: Activity? = null
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(ResumedActivityTracker())

        appComponent = AppComponent.builder()
            .appModule(AppModule(this))
            .apiModule(ApiServiceFactory(apiBaseUrl(), getString(R.string.api_namespace)))
            .build()
        // The store and the session manager exist from here on; activities are injected later.
        appComponent.inject(this)

        oneSignalManager.initialize(this, applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
    }

    /**
     * The system property, when set, replaces the api_base_url resource. A trailing '/' is dropped,
     * since ApiServiceFactory adds its own.
     */
    private fun apiBaseUrl(): String {
        val override = System.getProperty(API_URL_PROPERTY)
        val baseUrl = if (override.isNullOrBlank()) getString(R.string.api_base_url) else override
        return baseUrl.trimEnd('/')
    }

    private inner class ResumedActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityPaused(activity: Activity) {
            if (currentActivity === activity) {
                currentActivity = null
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        private const val API_URL_PROPERTY = "kidappolis.api.url"

        lateinit var instance: KidappolisApplication
            private set
    }
}

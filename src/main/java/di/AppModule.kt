/*
 * Supplies app-wide objects: session preferences, the store, Gson, an image loader, Rx schedulers
 * and the SMS retriever client. The preferences feed InitialStateFactory, whose createInitialState
 * gives the store its starting state. The store then runs dispatched actions through
 * AppStateReducer.reduce, with the analytics middleware as its only middleware. The Application
 * passed to the constructor is where the context taken by the other providers comes from.
 */
package di

import android.app.Application
import android.content.Context
import app.analytics.middleware.AnalyticsMiddleware
import app.state.AppState
import app.state.AppStateReducer
import app.state.InitialStateFactory
import app.task.TaskDeserializer
import app.task.model.Task
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.util.ImageLoader
import app.util.GlideImageLoader
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import scheduling.SchedulersProvider
import session.prefs.SessionPreferences
import session.prefs.SharedPreferencesSession
import tw.geothings.rekotlin.Store

class AppModule(private val application: Application) {
    fun provideSessionPreferences(context: Context) : SessionPreferences {
        return SharedPreferencesSession(context)
    }

    fun provideAppStateInitializer(sessionPreferences: SessionPreferences): InitialStateFactory {
        return InitialStateFactory(sessionPreferences)
    }

    /**
     * createInitialState runs on each call here, so the store starts from whatever the session
     * preferences hold at the moment it is built.
     */
    fun provideAppStore(appStateInitializer: InitialStateFactory, marketingEventMiddleware: AnalyticsMiddleware): Store<AppState> {
        return Store(
            AppStateReducer::reduce,
            appStateInitializer.createInitialState(),
            listOf(marketingEventMiddleware.middleware)
        )
    }

    fun provideAppContext() : Context {
        // The application context lives as long as the process, so providers that keep it are not
        // tied to the lifetime of any screen.
        return application.applicationContext
    }

    /**
     * Any Task this Gson parses goes through TaskDeserializer instead of Gson's reflection-based
     * field mapping.
     */
    fun provideGson() : Gson
    {
        return GsonBuilder()
            .registerTypeAdapter(Task::class.java, TaskDeserializer())
            .create()
    }

    fun provideImageLoader(context: Context) : ImageLoader
    {
        return GlideImageLoader(context)
    }

    fun provideSchedulers() : SchedulersProvider
    {
        return RxSchedulers()
    }

    fun provideClient(context: Context): SmsRetrieverClient {
        return SmsRetriever.getClient(context)
    }

    /**
     * Both getters fetch the scheduler on each access rather than caching it. mainThreadScheduler
     * runs work on the Android main thread.
     */
    class RxSchedulers : SchedulersProvider {
        override val ioScheduler: Scheduler
            get() = rx.schedulers.Schedulers.io()
        override val mainThreadScheduler: Scheduler
            get() = AndroidSchedulers.mainThread()
    }

}

package ui.callbacks

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Subscribes Kotlin callbacks to RxJava sources. Threading is left to the source (callers add
 * subscribeOn/observeOn before handing it over).
 */
object RxUtils {

    fun <T> subscribe(single: Single<T>, onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): Disposable =
        single.subscribe(ActionConsumer(onSuccess), ActionConsumer(onError))

    fun subscribe(completable: Completable, onError: (Throwable) -> Unit, onSuccess: () -> Unit): Disposable =
        completable.subscribe(ActionRunnable(onSuccess), ActionConsumer(onError))

    fun <T> subscribeSingle(single: Single<T>, onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): Disposable =
        subscribe(single, onError, onSuccess)

    fun subscribeCompletable(completable: Completable, onError: (Throwable) -> Unit, onComplete: () -> Unit): Disposable =
        subscribe(completable, onError, onComplete)

    // An error is ignored here, unlike in the other forms, which leave it to onError.
    fun <T> subscribeOnSuccess(single: Single<T>, onSuccess: (T) -> Unit): Disposable =
        subscribe(single, {}, onSuccess)
}

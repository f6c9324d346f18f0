package analytics.client

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Observable
import rx.Single

/**
 * Suspends until this observable has given its one value, and returns it as a [SuccessResult]
 * (of null when it completes with none), or its error as an [ErrorResult]. Cancelling the caller
 * unsubscribes.
 */
@JvmName("awaitObservable")
suspend fun Observable<*>.await(): DomainResult = suspendCancellableCoroutine { continuation ->
    val subscription = singleOrDefault(null).subscribe(
        { value -> continuation.resume(SuccessResult(value)) },
        { error -> continuation.resume(ErrorResult(error)) },
    )
    continuation.invokeOnCancellation { subscription.unsubscribe() }
}

/** The same as [Observable.await], for a single. */
suspend fun Single<*>.await(): DomainResult = toObservable().await()

/** The same as [Observable.await], with the observable as its argument. */
suspend fun await(observable: Observable<*>): DomainResult = observable.await()

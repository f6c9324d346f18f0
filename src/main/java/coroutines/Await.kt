package coroutines

import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Observable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Suspends until the observable emits its first value, and returns it; its error is thrown. */
suspend fun <T> Observable<T>.await(): T = suspendCancellableCoroutine { continuation ->
    val subscription = first().subscribe(
        { continuation.resume(it) },
        { continuation.resumeWithException(it) },
    )
    continuation.invokeOnCancellation { subscription.unsubscribe() }
}

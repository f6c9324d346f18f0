package O7

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Stand-in for the coroutine awaits of RxJava 1 observables, which no library serves for the
 * coroutines in use: [i] waits for the one value of the observable, [h] for its first value. An
 * error of the observable is thrown, and cancelling the caller unsubscribes.
 */
object F_2 {

    @JvmStatic
    suspend fun <T> i(observable: rx.Observable<*>): T = await(observable.single())

    @JvmStatic
    suspend fun <T> h(observable: rx.Observable<*>): T = await(observable.first())

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> await(observable: rx.Observable<*>): T =
        suspendCancellableCoroutine { continuation ->
            val subscription = observable.subscribe(
                { value -> continuation.resume(value as T) },
                { error -> continuation.resumeWithException(error) },
            )
            continuation.invokeOnCancellation { subscription.unsubscribe() }
        }
}

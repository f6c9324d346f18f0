package O7

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Stands for the coroutine bridge of RxJava 1 observables that the code uses: [await] suspends
 * until the observable has given its single value (null when it completes empty) or its error;
 * cancelling the coroutine unsubscribes.
 */
object FlowAwaiter {

    @JvmStatic
    suspend fun <T> await(observable: rx.Observable<T>): T? = suspendCancellableCoroutine { continuation ->
        val subscription = observable.singleOrDefault(null).subscribe(
            { value -> continuation.resume(value) },
            { error -> continuation.resumeWithException(error) },
        )
        continuation.invokeOnCancellation { subscription.unsubscribe() }
    }
}

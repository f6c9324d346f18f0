package analytics.client

import androidx.compose.runtime.State
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Observable

/**
 * Suspends until this observable has emitted its only item and completed, and returns that item.
 * An error, or a count of items other than one, is thrown; cancelling the caller unsubscribes.
 */
suspend fun <T> Observable<T>.awaitSingle(): T = suspendCancellableCoroutine { continuation ->
    val subscription = single().subscribe(
        { value -> continuation.resume(value) },
        { error -> continuation.resumeWithException(error) }
    )
    continuation.invokeOnCancellation { subscription.unsubscribe() }
}

/**
 * Suspends until this observable emits its first item, and returns it; the rest is not waited
 * for. An error, or completing with no item, is thrown.
 */
suspend fun <T> Observable<T>.awaitValue(): T = first().awaitSingle()

/**
 * The current value of this state.
 */
fun <T> State<T>.awaitValue(): T = value

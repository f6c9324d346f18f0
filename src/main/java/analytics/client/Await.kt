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

/**
 * Compares two nullable values in their natural order; null comes before any other value.
 */
fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)

/**
 * Throws when a list that scrolls along [orientation] is measured with no bound in that direction,
 * which would give it infinite size; [constraints] are the packed measure constraints.
 */
fun checkScrollConstraints(constraints: Long, orientation: gestures.Orientation) {
    val measureConstraints = androidx.compose.ui.unit.Constraints(constraints)
    if (orientation == gestures.Orientation.Vertical) {
        check(measureConstraints.maxHeight != androidx.compose.ui.unit.Constraints.Infinity) {
            "Vertically scrollable component was measured with an infinity maximum height constraints, " +
                "which is disallowed. One of the common reasons is nesting layouts like LazyColumn and " +
                "Column(Modifier.verticalScroll())."
        }
    } else {
        check(measureConstraints.maxWidth != androidx.compose.ui.unit.Constraints.Infinity) {
            "Horizontally scrollable component was measured with an infinity maximum width constraints, " +
                "which is disallowed. One of the common reasons is nesting layouts like LazyRow and " +
                "Row(Modifier.horizontalScroll())."
        }
    }
}

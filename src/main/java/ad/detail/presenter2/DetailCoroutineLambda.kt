/*
 * Flushes the fragment's scroll tracker on the Default dispatcher, and returns at once when there
 * is none.
 */
package ad.detail.presenter2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AdDetailFragment.runDetailCoroutine() {
    val tracker = scrollTracker ?: return
    withContext(Dispatchers.Default) {
        tracker.flush()
    }
}

/*
 * Loops while the scope stays active. On a pass with a nonzero count and pending items, it drains
 * those items under the state's lock and then waits.
 */
package ad.detail.presenter2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.scheduleLoop(state: ActionButtonsUiState) {
    while (isActive) {
        if (state.getCount() != 0 && state.getItems().isNotEmpty()) {
            val lock = state.getLock()
            lock.lock()
            // The finally block releases the lock even when drainItems throws.
            try {
                val initCapacity = state.getWorkCapacity()
                val state2: ActionButtonsUiState? = state
                ActionButtonsUiState.drainItems(state2, initCapacity, state.getFlushTarget())
            } finally {
                lock.unlock()
            }

            // 100 ms
            delay(100L)
        }
    }
}

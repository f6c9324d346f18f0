package snapshots

import androidx.compose.runtime.snapshots.Snapshot

/**
 * Runs state writes made outside a composition in the snapshot that is current: [beginScope]
 * gives that snapshot, and [endScope] tells the observers of the global state of the writes when
 * they were made in it.
 */
object AdsListUiState {

    /** The snapshot current now. */
    class Handler(val snapshot: Snapshot) {
        /** The snapshot whose observers hear of the writes. */
        val observer: Snapshot
            get() = snapshot
    }

    fun currentHandler(): Handler = Handler(Snapshot.current)

    /** The snapshot that the writes of a scope run in, [handler]'s. */
    fun beginScope(handler: Handler?): Snapshot? = handler?.snapshot

    /** The writes of the scope begun with [handle] are done: their observers hear of them. */
    fun endScope(handler: Handler?, handle: Snapshot?, observer: Snapshot?) {
        if ((handle ?: observer ?: handler?.snapshot) === Snapshot.current) {
            Snapshot.sendApplyNotifications()
        }
    }
}

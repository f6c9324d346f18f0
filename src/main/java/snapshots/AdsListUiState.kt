package snapshots

import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.snapshots.Snapshot

/**
 * Runs state writes in the snapshot that is current, made current again for the time of the
 * writes: [beginScope] makes it current, [endScope] gives back the one before.
 */
@OptIn(ExperimentalComposeApi::class)
object AdsListUiState {

    /** The snapshot current now. */
    class Handler(val snapshot: Snapshot) {
        /** The snapshot the writes are observed in. */
        val observer: Snapshot
            get() = snapshot
    }

    fun currentHandler(): Handler = Handler(Snapshot.current)

    /** Makes [handler]'s snapshot current; gives the one that was. */
    fun beginScope(handler: Handler?): Snapshot? = handler?.snapshot?.makeCurrent()

    /** Makes [previous] current again, after the writes in [handler]'s snapshot. */
    fun endScope(handler: Handler?, previous: Snapshot?, observer: Snapshot?) {
        (handler?.snapshot ?: observer)?.restoreCurrent(previous)
    }
}

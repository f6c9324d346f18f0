package snapshots

/** A snapshot of the state objects: Compose's [androidx.compose.runtime.snapshots.Snapshot]. */
typealias Snapshot = androidx.compose.runtime.snapshots.Snapshot

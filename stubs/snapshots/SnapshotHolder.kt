package snapshots

/**
 * Stands in for a minified library's holder of the state snapshot that is current: [current] is
 * set to each snapshot that a collector hands it (StateCollector kind 26).
 */
class SnapshotHolder {

    @JvmField
    val current = ThreadLocal<Snapshot?>()
}

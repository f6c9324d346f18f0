package snapshots

/**
 * The observers that hear each applied state snapshot, and the lock that guards them: an observer
 * is removed by assigning a new list under [lock].
 */
object SnapshotRegistry {

    @JvmField
    val lock = Any()

    @JvmField
    var applyObservers: List<Any?> = emptyList()
}

package x

/**
 * Stands for Compose runtime's set of abandoned remember observers, under the minified name that
 * sync.ZalreTixCoordinator's copy of the remember-event dispatch uses: a mutable set.
 */
typealias H_2 = MutableSet<Any?>

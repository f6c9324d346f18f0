package sync

/**
 * Stands for Compose runtime's callback of a node that leaves the composition, as
 * sync.ZalreTixCoordinator's copy of the remember-event dispatch calls it: told whether the node
 * was marked (kept for reuse) or not when it was forgotten.
 */
interface NodeCallback {
    fun onMarkedForgotten()

    fun onUnmarkedForgotten()
}

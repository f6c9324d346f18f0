package maps

/** Hears that the map's camera started to move, [isGesture] when the user moved it. */
interface CameraMoveStartedListener {
    fun onCameraMoveStarted(isGesture: Boolean)
}

package app.distance

/**
 * Told when the user starts dragging a distance bar, with the value it shows.
 */
interface OnStartDistanceChangeListener {
    fun onStartDistanceChange(value: Int)
}

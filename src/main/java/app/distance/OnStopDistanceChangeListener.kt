package app.distance

/**
 * Told when the user lets go of a distance bar, with the value it was left at.
 */
interface OnStopDistanceChangeListener {
    fun onStopDistanceChange(value: Int)
}

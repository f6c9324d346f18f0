package app.distance

/**
 * Told of every value the user drags a distance bar to.
 */
interface OnDistanceChangeListener {
    fun onDistanceChange(value: Int)
}

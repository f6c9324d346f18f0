package touch

/**
 * Told when a touch on a wrapped view starts (true) and ends (false).
 */
interface TouchListener {
    fun onTouchStateChanged(touching: Boolean)
}

package app.selection

/**
 * Gives the current position of a selection handle, packed as an offset; Unspecified
 * ([UNSPECIFIED]) while the handle has none.
 */
fun interface OnDateCheckChangedListener {

    fun provide(): Long

    companion object {
        /** Offset.Unspecified: both coordinates NaN. */
        const val UNSPECIFIED = 0x7FC00000_7FC00000L
    }
}

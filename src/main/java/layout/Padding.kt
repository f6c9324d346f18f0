package layout

/** The space left inside a view on each of its sides, in pixels. */
data class Padding(
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val right: Int,
    @JvmField val bottom: Int,
)

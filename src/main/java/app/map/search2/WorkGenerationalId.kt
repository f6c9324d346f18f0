package app.map.search2

/**
 * A WorkSpec's id, along with its generation.
 */
data class WorkGenerationalId(
    @JvmField val workSpecId: String,
    @JvmField val generation: Int
)

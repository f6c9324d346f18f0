package app.map.search2

/**
 * Pairs a work spec id and generation with a system id.
 */
data class SystemIdInfo(
    @JvmField val workSpecId: String?,
    @JvmField val generation: Int,
    @JvmField val systemId: Int
)

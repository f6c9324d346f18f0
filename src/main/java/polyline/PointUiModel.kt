package polyline

/** One map point as the map shows it: a pin for a single result, else a cluster of [count]. */
data class PointUiModel(
    val id: String?,
    val latitude: Double,
    val longitude: Double,
    val count: Int?,
    val isPin: Boolean,
    val label: String?,
    val description: String?,
    val isActive: Boolean,
)

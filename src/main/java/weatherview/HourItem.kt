package weatherview

/** One hour of a forecast day as the weather view shows it. */
data class HourItem(
    val hour: String?,
    val value: String?,
    val label: String?,
)

package weatherview

/** The forecast of a place, day by day, ready for the weather view. */
data class WeatherResult(
    val days: List<DayItem>,
    val location: String?,
)

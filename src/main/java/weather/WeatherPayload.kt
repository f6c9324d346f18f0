package weather

/**
 * The forecast that the weather service gives for a place: its [location] and, for each day, the
 * forecast of its hours.
 */
data class WeatherPayload(
    val days: List<Day>,
    val location: String?,
) {

    /** One day of the forecast; [date] is written yyyy-MM-dd. */
    data class Day(
        val date: String,
        val hours: List<Hour>,
    )

    /** The forecast of one hour: the hour, the value forecast and its label. */
    data class Hour(
        val hour: String?,
        val value: String?,
        val label: String?,
    )
}

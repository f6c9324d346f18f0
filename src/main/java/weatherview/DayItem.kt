package weatherview

/**
 * One day of the forecast as the weather view shows it: the day's names in the device's locale,
 * its date, and the hours that have a label.
 */
data class DayItem(
    val dateInMillis: Long,
    val dayName: String,
    val dayNumber: String,
    val monthName: String,
    val isoDate: String,
    val hours: List<HourItem>,
)

// Stands for Sentry's DateUtils.getTimestamp, minified in the code: a date as an ISO-8601 UTC
// timestamp.
package dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatter {

    /** [date] as "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" in UTC. */
    @JvmStatic
    fun format(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }
}

package dates

import java.util.Date

/** The time of events in error reports. */
object DateUtils {

    /** Now, as the error reporter stamps events (UTC). */
    @JvmStatic
    fun currentDate(): Date = io.sentry.DateUtils.getCurrentDateTime()
}

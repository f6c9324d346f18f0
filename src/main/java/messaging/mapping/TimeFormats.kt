package messaging.mapping

import java.time.format.DateTimeFormatter

/** The formats of the times that message threads show. */
object TimeFormats {

    /** Hours and minutes on the 24-hour clock, as 17:09. */
    @JvmStatic
    fun hourMinute(): DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
}

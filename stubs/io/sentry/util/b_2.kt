// Stands for Sentry's serialization helpers under the minified name that the code uses: [a] the
// UTF-8 charset of the JSON it writes, and a([calendar]) the map a calendar is written as.
package io.sentry.util

import java.nio.charset.Charset
import java.util.Calendar

object b_2 {

    @JvmField
    val a: Charset = Charsets.UTF_8

    /** The fields of [calendar]: year, month, day of month, hour of day, minute and second. */
    @JvmStatic
    fun a(calendar: Calendar): Map<String, Any?> = linkedMapOf(
        "year" to calendar.get(Calendar.YEAR),
        "month" to calendar.get(Calendar.MONTH),
        "dayOfMonth" to calendar.get(Calendar.DAY_OF_MONTH),
        "hourOfDay" to calendar.get(Calendar.HOUR_OF_DAY),
        "minute" to calendar.get(Calendar.MINUTE),
        "second" to calendar.get(Calendar.SECOND),
    )
}

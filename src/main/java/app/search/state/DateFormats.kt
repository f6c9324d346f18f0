package app.search.state

import java.text.DateFormat

/** The date formats of the saved searches. */
object DateFormats {

    /**
     * The short date of the device's locale, which follows the generic title of a search saved
     * without a name. A new instance each time, since a DateFormat is not safe across threads.
     */
    @JvmStatic
    val defaultFormat: DateFormat
        get() = DateFormat.getDateInstance(DateFormat.SHORT)
}

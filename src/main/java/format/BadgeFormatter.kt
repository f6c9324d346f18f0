package format

import java.text.NumberFormat

/** The text of a count badge: the count in the digits of the device's language. */
object BadgeFormatter {

    @JvmStatic
    fun format(count: Int): String = NumberFormat.getIntegerInstance().format(count.toLong())
}

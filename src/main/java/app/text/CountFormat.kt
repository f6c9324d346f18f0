package app.text

import java.text.NumberFormat

/** [count] with the grouping of the default locale, e.g. 12345 as "12,345" or "12.345". */
fun formatCount(count: Int): String = NumberFormat.getIntegerInstance().format(count)

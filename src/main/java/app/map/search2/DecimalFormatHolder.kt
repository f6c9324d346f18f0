package app.map.search2

import java.text.DecimalFormatSymbols

/** The number format of the user's locale. */
object DecimalFormatHolder {

    /** The separators of numbers in the default locale: the decimal and the grouping one. */
    @JvmStatic
    fun decimalFormat(): DecimalFormatSymbols = DecimalFormatSymbols.getInstance()
}

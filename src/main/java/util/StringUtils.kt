package util

/** Reads the numbers that the stored ads keep as text. */
object StringUtils {

    /** The number written in [value] with any grouping or currency: "€ 291.000" gives 291000, no digit 0. */
    @JvmStatic
    fun stringToLong(value: String): Long = value.filter(Char::isDigit).toLongOrNull() ?: 0L

    /** As [stringToLong], for a whole number that fits an Int: "85 m²" gives 85. */
    @JvmStatic
    fun stringToInt(value: String): Int = value.filter(Char::isDigit).toIntOrNull() ?: 0

    /** [value] as a plain whole number, or null when it is something else, such as ">5". */
    @JvmStatic
    fun stringToInteger(value: String): Int? = value.trim().toIntOrNull()
}

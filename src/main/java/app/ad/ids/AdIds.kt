package app.ad.ids

/**
 * Checks on ad ids.
 */
object AdIds {

    /**
     * An ad id is a non-empty string of digits.
     */
    @JvmStatic
    fun isValid(id: String): Boolean = id.isNotEmpty() && id.all { it.isDigit() }
}

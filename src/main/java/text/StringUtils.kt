package text

import java.text.NumberFormat

/** Small text helpers of the sync logs, the locality search and the weather forecast. */
object StringUtils {

    /** Whether [text] has at least one character. */
    @JvmStatic
    fun isNotNullOrEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    /** Whether [query] extends [previous], ignoring case: "rom" extends "ro". */
    @JvmStatic
    fun matches(query: CharSequence, previous: CharSequence): Boolean =
        query.startsWith(previous, ignoreCase = true)

    /** A short date name without the abbreviation's dot and the spaces around it: "lun." gives "lun". */
    @JvmStatic
    fun normalizeText(text: String): String = text.replace(".", "").trim()

    /** [number] written in the device's locale. */
    @JvmStatic
    fun formatNumber(number: Int): String = NumberFormat.getIntegerInstance().format(number)

    /** [prefix] followed by [value] and [suffix], in a builder that more text can follow. */
    @JvmStatic
    fun concatBuilder(value: Any?, prefix: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    /** [prefix] followed by [value]. */
    @JvmStatic
    fun concat(prefix: String, value: Any?): String = prefix + value
}

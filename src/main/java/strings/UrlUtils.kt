package strings

/**
 * Finishes the text that a generated toString builds, "Name(field=value, ...)": the last value and
 * the closing text.
 */
object UrlUtils {

    /** Appends [value] and [suffix] to [builder] and returns the whole text. */
    @JvmStatic
    fun finishToString(builder: StringBuilder, value: Any?, suffix: String): String =
        builder.append(value).append(suffix).toString()

    /** The same as [finishToString]. */
    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Any?, suffix: String): String =
        finishToString(builder, value, suffix)
}

package app.text

/**
 * Concatenation of the text parts of labels, URLs and descriptions; a missing part adds nothing.
 */
object UrlUtils {

    /**
     * The parts one after the other, for example base URL, API path and last segment.
     */
    @JvmStatic
    fun buildUrl(vararg parts: String?): String = parts.joinToString("") { it.orEmpty() }

    @JvmStatic
    fun append(text: String?, suffix: String?): String = text.orEmpty() + suffix.orEmpty()

    @JvmStatic
    fun join(first: String?, separator: String, second: String?): String =
        first.orEmpty() + separator + second.orEmpty()

    /**
     * Finishes a description being built: appends [value] and [suffix], and returns the text.
     */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, suffix: String): String =
        builder.append(value).append(suffix).toString()
}

package url

/**
 * Joins the text parts of URLs, ids and log lines.
 */
object UrlUtils {

    /**
     * [first] directly followed by [second], for example a base URL ending in "/" and a path, or a
     * prefix and an id; null counts as "null", as in string concatenation.
     */
    @JvmStatic
    fun join(first: String?, second: String?): String = first + second

    /** A web page's URL: [baseUrl] directly followed by [path]. */
    @JvmStatic
    fun buildUrl(baseUrl: String?, path: String?): String = join(baseUrl, path)

    /** The text of [value] as it goes into a log line, "null" for null. */
    @JvmStatic
    fun describe(value: Any?): String = value.toString()
}

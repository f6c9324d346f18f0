package app.url

/**
 * Builds the URLs of the web pages that the main screen opens.
 */
object UrlUtils {

    /**
     * [base] followed by [path]: the configured base URL ends with "/" and the configured paths do
     * not start with one, for example "https://m.example/" and "publish".
     */
    @JvmStatic
    fun appendPath(base: String, path: String): String = base + path
}

package common

/** Building web URLs out of configured parts. */
object UrlUtils {

    /** [baseUrl] and [path] joined by exactly one slash, e.g. "https://a.b/" and "/c" give "https://a.b/c". */
    @JvmStatic
    fun joinPath(baseUrl: String, path: String): String = baseUrl.trimEnd('/') + "/" + path.trimStart('/')
}

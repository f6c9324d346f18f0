package http

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okio.BufferedSource

/**
 * Stands for the HTTP client's response body (minified name): [source] with its content type and
 * length. [kind] is the minifier's kind of the shared class, 1 for a response body.
 */
class HttpResponseBody(
    private val contentTypeString: String?,
    private val contentLength: Long,
    private val source: BufferedSource,
    @JvmField val kind: Int,
) : ResponseBody() {

    override fun contentType(): MediaType? = contentTypeString?.toMediaTypeOrNull()

    override fun contentLength(): Long = contentLength

    override fun source(): BufferedSource = source
}

package codec

import app.http.body.HttpResponse
import calls.PooledConnection
import http.HttpResponseBuilder
import java.io.IOException
import okio.Source

/**
 * Stands for the HTTP client's codec (minified name): writes requests and reads responses on its
 * [connection].
 */
interface HttpCodec {

    fun connection(): PooledConnection

    /** The body length that [response] announces, -1 when unknown. */
    fun reportedContentLength(response: HttpResponse): Long

    @Throws(IOException::class)
    fun openResponseBodySource(response: HttpResponse): Source

    /** The response's status line and headers; null when a 100-continue is still awaited. */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): HttpResponseBuilder?
}

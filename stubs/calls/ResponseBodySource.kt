package calls

import app.search.proximity.GeoHashProximityIterator
import java.io.IOException
import java.net.ProtocolException
import okio.Buffer
import okio.ForwardingSource
import okio.Source

/**
 * Stands for the source of a response body (minified name): reads from [delegate] and tells
 * [exchange] once the body is read to its end, closed, or failed. [contentLength] is -1 when
 * unknown.
 */
class ResponseBodySource(
    private val exchange: GeoHashProximityIterator,
    delegate: Source,
    private val contentLength: Long,
) : ForwardingSource(delegate) {

    private var bytesReceived = 0L

    private var completed = false

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            val read = delegate.read(sink, byteCount)
            if (read == -1L) {
                complete(null)
                return -1L
            }
            bytesReceived += read
            if (contentLength != -1L && bytesReceived > contentLength) {
                throw ProtocolException("expected $contentLength bytes but received $bytesReceived")
            }
            if (bytesReceived == contentLength) {
                complete(null)
            }
            return read
        } catch (e: IOException) {
            throw complete(e) ?: e
        }
    }

    @Throws(IOException::class)
    override fun close() {
        super.close()
        complete(null)
    }

    /** Reports the end of the body once; a later end hands [e] back unchanged. */
    private fun complete(e: IOException?): IOException? {
        if (completed) return e
        completed = true
        return exchange.bodyComplete(true, false, e)
    }
}

package http

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/** A request body of [byteCount] bytes of [content], starting at [offset]. */
class ByteBody(
    private val contentType: MediaType?,
    private val byteCount: Int,
    private val content: ByteArray,
    private val offset: Int,
) : RequestBody() {

    override fun contentType(): MediaType? = contentType

    override fun contentLength(): Long = byteCount.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.write(content, offset, byteCount)
    }
}

/*
 * Exposes outgoing content as readable-channel content. The body becomes a ByteReadChannel chosen
 * once by the delegate's type, while length, headers and status are read from the delegate on
 * every access. Each read of wrappedChannel passes that single channel, the call context, the
 * length and block to writableChannel.
 */
package app.http.client

import content.ByteArrayContent
import content.OutgoingContent
import content.ReadChannelContent
import context.AttachNone
import http.HttpStatus
import http.TypeFilter
import io.ktor.utils.io.ByteReadChannel
import observer.NoContent
import observer.writableChannel

class WrappedHttpClientCall(
    @JvmField val delegate: OutgoingContent,
    @JvmField val callContext: AttachNone,
    @JvmField val block: Function3<*, *, *, *>?
) : ReadChannelContent() {
    // Body source taken from the delegate content.
    @JvmField
    val channel: ByteReadChannel = when (delegate) {
        is ByteArrayContent -> ByteReadChannel(delegate.bytes())
        is NoContent -> ByteReadChannel.Empty
        is ReadChannelContent -> delegate.readFrom()
        else -> throw NoWhenBranchMatchedException()
    }

    override val contentLength: Long?
        get() = delegate.contentLength

    override val headers: io.ktor.http.Headers
        get() = delegate.headers

    override val statusCode: HttpStatus
        get() = delegate.status

    override val wrappedChannel: ByteReadChannel
        get() {
            // The length is read from the delegate each time rather than cached.
            val length = delegate.contentLength
            return writableChannel(channel, callContext, length, block)
        }
}

package content

import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteReadChannel

/**
 * A body that is read from a channel, [wrappedChannel], with the status of its response, if any:
 * a Ktor [io.ktor.http.content.OutgoingContent.ReadChannelContent].
 */
abstract class ReadChannelContent : io.ktor.http.content.OutgoingContent.ReadChannelContent() {

    /** The channel that the body is read from. */
    abstract val wrappedChannel: ByteReadChannel

    /** The status of the response this body belongs to, if it belongs to one. */
    abstract val statusCode: HttpStatusCode?

    override fun readFrom(): ByteReadChannel = wrappedChannel

    override val status: HttpStatusCode?
        get() = statusCode
}

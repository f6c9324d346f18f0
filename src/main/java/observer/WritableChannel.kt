package observer

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.writer
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext

/**
 * A channel that gives the bytes of [channel], copied in [context], and tells [listener] (a
 * `suspend (sent: Long, total: Long?) -> Unit`) how many were sent so far out of [contentLength]
 * after each piece; a failure of [channel] fails the new one.
 */
@OptIn(DelicateCoroutinesApi::class)
fun writableChannel(
    channel: ByteReadChannel,
    context: CoroutineContext,
    contentLength: Long?,
    listener: Function3<*, *, *, *>?,
): ByteReadChannel = GlobalScope.writer(context, autoFlush = true) {
    @Suppress("UNCHECKED_CAST")
    val progress = listener as (suspend (Long, Long?) -> Unit)?
    val buffer = ByteArray(8192)
    var sent = 0L
    while (true) {
        val read = channel.readAvailable(buffer, 0, buffer.size)
        if (read == -1) break
        this.channel.writeFully(buffer, 0, read)
        sent += read
        progress?.invoke(sent, contentLength)
    }
    channel.closedCause?.let { throw it }
}.channel

package flowimpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlin.coroutines.Continuation

/**
 * Hands every value of [channel] to [collector], in the scope it runs in, until the channel is
 * closed; a failure of the channel is thrown to the collector's caller. [completion] is the
 * continuation it was made for, if any.
 */
class ChannelCollectBlock(
    private val channel: ReceiveChannel<Any?>,
    private val collector: FlowCollector<Any?>,
    @JvmField val completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        collector.emitAll(channel)
        return Unit
    }
}

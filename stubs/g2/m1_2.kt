package g2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel

/**
 * Stands in for a minified library's producer scope: the channel [a] that its events go to.
 */
open class m1_2(@JvmField val a: EventChannel) : l1_2

/**
 * Stands in for the producer's channel: [send] hands an event on (suspending while the channel is
 * full), [m] closes it, or cancels it when [cancel] is set, with [cause].
 */
class EventChannel(private val channel: Channel<a0_2>) {

    suspend fun send(event: a0_2) {
        channel.send(event)
    }

    fun m(cancel: Boolean, cause: Throwable?): Boolean =
        if (cancel) {
            channel.cancel(cause as? CancellationException ?: CancellationException(null, cause))
            true
        } else {
            channel.close(cause)
        }
}

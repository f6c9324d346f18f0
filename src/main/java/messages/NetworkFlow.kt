package messages

import kotlinx.coroutines.flow.FlowCollector
import messaging.thread.SystemBlocked

/**
 * Hands each value of a flow on to [downstream], turned as [variant] says: 3 turns a messaging
 * thread's banner state into whether the service blocked the thread (the banner then asks to
 * report to support); 4 turns the messaging thread's attachments, grouped by kind, into the list of
 * every attachment in group order.
 */
class NetworkFlow(private val downstream: FlowCollector<Any?>, private val variant: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (variant) {
            3 -> downstream.emit(value is SystemBlocked)
            4 -> downstream.emit((value as Map<*, List<*>>).values.flatten())
            else -> throw IllegalArgumentException("No flow mapping of variant $variant")
        }
    }
}

package sinks

/**
 * Receives the subscriptions that event sources hand over.
 */
interface EventSink {
    fun submit(item: Any)
}

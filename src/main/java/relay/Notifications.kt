package relay

import subscribers.Subscriber

/** The signals of a source as values of a queue: a value, an error, or the end. */
object Notifications {

    private object Complete

    private object Null

    private class Error(val error: Throwable)

    /** The notification of [value]. */
    @JvmStatic
    fun next(value: Any?): Any = value ?: Null

    /** The notification of [error]. */
    @JvmStatic
    fun error(error: Throwable): Any = Error(error)

    /** The notification of the end. */
    @JvmStatic
    fun complete(): Any = Complete

    /** Hands [notification] to [subscriber]; true when it ended the source (an error or the end). */
    @JvmStatic
    fun deliver(subscriber: Subscriber, notification: Any): Boolean = when (notification) {
        Complete -> {
            subscriber.onComplete()
            true
        }
        is Error -> {
            subscriber.onError(notification.error)
            true
        }
        Null -> {
            subscriber.onNext(null)
            false
        }
        else -> {
            subscriber.onNext(notification)
            false
        }
    }
}

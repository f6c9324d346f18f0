package consumers

import relay.Notifications
import subscribers.Subscriber
import java.util.concurrent.BlockingQueue

/** Puts each value, the error and the end of a source in [queue], as notifications (see [Notifications]); [kind] tells who made it. */
class QueueSink(private val queue: BlockingQueue<Any>, val kind: Int) : Subscriber {

    override fun onNext(value: Any?) {
        queue.offer(Notifications.next(value))
    }

    override fun onError(e: Throwable) {
        queue.offer(Notifications.error(e))
    }

    override fun onComplete() {
        queue.offer(Notifications.complete())
    }
}

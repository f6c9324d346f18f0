package rximpl

import rx.ResultEmitter
import rx.SingleSubscriber
import rx.Subscription
import rx.functions.Cancellable
import rx.subscriptions.Subscriptions
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Delivers a single-value stream to its [subscriber]: the first value or error goes through, and
 * whatever comes after it is dropped, as is everything once the subscriber has unsubscribed.
 */
class ResultEmitterImpl(private val subscriber: SingleSubscriber<Any?>) : ResultEmitter {

    private val done = AtomicBoolean()

    override fun onSuccess(t: Any?) {
        if (done.compareAndSet(false, true) && !subscriber.isUnsubscribed) {
            subscriber.onSuccess(t)
        }
    }

    override fun onError(t: Throwable) {
        if (done.compareAndSet(false, true) && !subscriber.isUnsubscribed) {
            subscriber.onError(t)
        }
    }

    override fun setSubscription(s: Subscription?) {
        if (s != null) subscriber.add(s)
    }

    override fun setCancellation(c: Cancellable?) {
        if (c != null) subscriber.add(Subscriptions.create { c.cancel() })
    }
}

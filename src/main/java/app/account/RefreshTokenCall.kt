package app.account

import app.tracking.TrackingDelegate
import auth.AppBundle
import emitter.ResultEmitter
import io.sentry.RemoteConfigReader
import reactive.ResultSink
import rx.Single
import rx.SingleSubscriber

/**
 * The token refresh of [RemoteConfigReader] (its repository-and-[AppBundle] role) as an rx Single,
 * as [ProfileLoader] runs it: the refreshed login or the error goes to the subscriber.
 */
class RefreshTokenCall(
    private val repository: TrackingDelegate,
    private val bundle: AppBundle,
) : Single.OnSubscribe<Any?> {

    override fun call(subscriber: SingleSubscriber<in Any?>) {
        RemoteConfigReader(repository, bundle).call(SubscriberSink(subscriber))
    }

    /** Hands the reader's single outcome to [subscriber]; a stream that ends with no value fails. */
    private class SubscriberSink(private val subscriber: SingleSubscriber<in Any?>) : ResultSink<Any>, ResultEmitter {

        private var delivered = false

        override fun onSuccess(value: Any?) {
            delivered = true
            subscriber.onSuccess(value)
        }

        override fun onNext(value: Any) = onSuccess(value)

        override fun onComplete() {
            if (!delivered) {
                onError(NoSuchElementException("The token refresh ended without a result"))
            }
        }

        override fun onError(e: Throwable) {
            delivered = true
            subscriber.onError(e)
        }
    }
}

package reactive

import listeners.SingleSubscription
import rx.Single
import rximpl.ResultEmitterImpl

/** Single values whose work a [SingleSubscription] does, such as a callback handler of one kind. */
object Observables {

    /**
     * A source whose value [source] gives for each subscriber, on the subscriber's thread: it is
     * handed the subscriber's emitter and reports the value or the error on it.
     */
    @JvmStatic
    fun fromCallable(source: SingleSubscription): ReactiveSource<Any?> =
        ReactiveSource(Single.OnSubscribe { subscriber -> source.handleResult(ResultEmitterImpl(subscriber)) })
}

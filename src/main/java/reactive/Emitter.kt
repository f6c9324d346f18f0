package reactive

import rx.Subscriber

/**
 * An RxJava [Subscriber] of any values: the end of a use case's stream, or the side on which an
 * [ActionCallback] reports its work.
 */
abstract class Emitter : Subscriber<Any?>, ResultSink<Any?> {

    constructor() : super()

    /** Shares the subscriptions and the back-pressure of [actual]. */
    protected constructor(actual: Subscriber<*>) : super(actual)

    /** Ends the stream: the same as [onCompleted]. */
    override fun onComplete() = onCompleted()

    companion object {

        /** An emitter that hands every value, the error and the end on to [actual]. */
        @JvmStatic
        fun forwardingTo(actual: Subscriber<in Any?>): Emitter = object : Emitter(actual) {
            override fun onNext(value: Any?) = actual.onNext(value)
            override fun onError(e: Throwable) = actual.onError(e)
            override fun onCompleted() = actual.onCompleted()
        }
    }
}

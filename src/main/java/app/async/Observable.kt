package app.async

import reactive.Disposable
import reactive.Source
import subscribers.Subscriber

/**
 * A source of values built from an rx task ([create]); each [then] adds one step to it, and a
 * subscriber gets the values that come out of the task and its steps, then the end or the error.
 */
class Observable private constructor(private val upstream: rx.Observable<Any?>) : Source {

    /** This source with [step] applied to its values. */
    fun then(step: Step): Observable = Observable(step.apply(upstream))

    override fun subscribe(subscriber: Subscriber): Disposable {
        val subscription = upstream.subscribe(
            { subscriber.onNext(it) },
            { subscriber.onError(it) },
            { subscriber.onComplete() },
        )
        return Disposable { subscription.unsubscribe() }
    }

    /** One step of a chain: it turns the values before it into the values after it. */
    fun interface Step {
        fun apply(upstream: rx.Observable<Any?>): rx.Observable<Any?>
    }

    companion object {
        /** The source of the values that [task] emits, run for each subscriber. */
        @JvmStatic
        fun create(task: rx.Observable.OnSubscribe<Any?>): Observable = Observable(rx.Observable.create(task))
    }
}

package reactive

import rx.Observable
import rx.Subscriber

/**
 * The work behind an RxJava [Observable] made with Observable.create: [accept] is handed an
 * [Emitter] for each subscriber and reports the work's values on it.
 */
interface ActionCallback : Observable.OnSubscribe<Any?> {

    fun accept(t: Any?)

    override fun call(subscriber: Subscriber<in Any?>) = accept(Emitter.forwardingTo(subscriber))
}

package callbacks

import functions.IndexedFunction
import subscribers.Subscriber

/** Hands every signal on to [downstream], and stops after an error or the end; [onSubscribe] tells how many values it takes. */
class CallbackSubscriber(private val downstream: Subscriber, val onSubscribe: IndexedFunction) : Subscriber {

    private var done = false

    override fun onNext(value: Any?) {
        if (!done) downstream.onNext(value)
    }

    override fun onError(e: Throwable) {
        if (done) return
        done = true
        downstream.onError(e)
    }

    override fun onComplete() {
        if (done) return
        done = true
        downstream.onComplete()
    }
}

package operators

import reactive.StreamObserver

/** Hands each value, the error and the end of a stream on to [observer] (none when null); [kind] tells the hook that made it. */
class ObserverAdapter(private val observer: StreamObserver?, val kind: Int) : StreamObserver {

    override fun onNext(value: Any?) {
        observer?.onNext(value)
    }

    override fun onError(e: Throwable) {
        observer?.onError(e)
    }

    override fun onCompleted() {
        observer?.onCompleted()
    }
}

package reactive

/**
 * An observer that keeps [observer]'s contract: after an error or the end it hands nothing more
 * on, and a value that [observer] fails on becomes the stream's error. [kind] tells the hook that
 * made it.
 */
class WrappedObserver(private val observer: StreamObserver, val kind: Int) : StreamObserver {

    private var done = false

    override fun onNext(value: Any?) {
        if (done) return
        try {
            observer.onNext(value)
        } catch (e: Throwable) {
            onError(e)
        }
    }

    override fun onError(e: Throwable) {
        if (done) return
        done = true
        observer.onError(e)
    }

    override fun onCompleted() {
        if (done) return
        done = true
        observer.onCompleted()
    }
}

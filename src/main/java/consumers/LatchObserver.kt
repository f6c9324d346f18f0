package consumers

import subscribers.Subscriber
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * Keeps the first value of a source in [valueRef], or its error in [errorRef], and opens [latch]
 * once it has either (or the source ended); [kind] tells who made it.
 */
class LatchObserver(
    private val latch: CountDownLatch,
    private val errorRef: AtomicReference<Throwable?>,
    private val valueRef: AtomicReference<Any?>,
    val kind: Int,
) : Subscriber {

    override fun onNext(value: Any?) {
        if (latch.count > 0) {
            valueRef.set(value)
            latch.countDown()
        }
    }

    override fun onError(e: Throwable) {
        if (latch.count > 0) {
            errorRef.set(e)
            latch.countDown()
        }
    }

    override fun onComplete() {
        latch.countDown()
    }
}

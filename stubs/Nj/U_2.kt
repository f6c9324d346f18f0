package Nj

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * Stands for the subscriber with which RxJava 1 waits on a single from a blocking call: it keeps
 * the value or the error that arrives and then opens the latch.
 */
class U_2(
    private val value: AtomicReference<Any?>,
    private val latch: CountDownLatch,
    private val error: AtomicReference<Throwable?>,
) : rx.SingleSubscriber<Any?>() {

    override fun onSuccess(result: Any?) {
        value.set(result)
        latch.countDown()
    }

    override fun onError(failure: Throwable) {
        error.set(failure)
        latch.countDown()
    }
}

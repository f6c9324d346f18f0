package blocking

import reactive.Disposable
import java.util.concurrent.CountDownLatch

/** Waits for sources' results. */
object Latches {

    /** Waits until [latch] opens; an interrupted wait stops the source ([disposable]) and fails. */
    @JvmStatic
    fun await(latch: CountDownLatch, disposable: Disposable) {
        if (latch.count == 0L) return
        try {
            latch.await()
        } catch (e: InterruptedException) {
            disposable.dispose()
            Thread.currentThread().interrupt()
            throw IllegalStateException("Interrupted while waiting for the result", e)
        }
    }
}

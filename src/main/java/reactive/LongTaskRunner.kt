package reactive

import rx.Single
import rx.SingleSubscriber

/**
 * Gives its subscriber what [block] returns, or its failure; [kind] tells which work the block
 * does.
 */
class LongTaskRunner(private val block: () -> Any?, @JvmField val kind: Int) : Single.OnSubscribe<Any> {

    override fun call(subscriber: SingleSubscriber<in Any>) {
        try {
            subscriber.onSuccess(requireNotNull(block()) { "The task gave no result" })
        } catch (e: Throwable) {
            subscriber.onError(e)
        }
    }
}

package callables

import rx.Single
import rx.SingleSubscriber
import java.util.concurrent.Callable

/**
 * Gives its subscriber what [callable] returns, or its failure; [kind] tells which work the
 * callable does.
 */
class CallableSource(private val callable: Callable<Any?>, @JvmField val kind: Int) : Single.OnSubscribe<Any> {

    override fun call(subscriber: SingleSubscriber<in Any>) {
        try {
            subscriber.onSuccess(requireNotNull(callable.call()) { "The call gave no result" })
        } catch (e: Throwable) {
            subscriber.onError(e)
        }
    }
}

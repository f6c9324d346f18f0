package adapters

import java.util.concurrent.Callable
import rx.Single
import rx.SingleSubscriber

/**
 * Runs [callable] for each subscriber of a single (kind 18): its value is the single's value, and
 * what it throws is the single's error.
 */
class CallableAdapter(private val callable: Callable<*>, private val kind: Int) : Single.OnSubscribe<Any?> {

    override fun call(subscriber: SingleSubscriber<in Any?>) {
        check(kind == 18) { "Unknown callable adapter $kind" }
        val value = try {
            callable.call()
        } catch (e: Exception) {
            subscriber.onError(e)
            return
        }
        subscriber.onSuccess(value)
    }
}

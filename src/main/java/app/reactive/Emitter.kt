package app.reactive

import rx.Subscriber

/**
 * A subscriber to a use case that the main screen's presenter hands to it: [showLoading] when the
 * work starts, [onSuccess] with each result, [hideLoading] when the work is done; a failure goes
 * to onError alone.
 */
abstract class Emitter<T : Any> : Subscriber<Any?>() {

    abstract fun onSuccess(result: T)

    abstract fun showLoading()

    abstract fun hideLoading()

    final override fun onStart() = showLoading()

    @Suppress("UNCHECKED_CAST")
    final override fun onNext(value: Any?) = onSuccess(value as T)

    final override fun onCompleted() = hideLoading()
}

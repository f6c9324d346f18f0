package app.rx

import rx.Subscriber

/**
 * A subscriber to a use case, told in the form's terms: [onLoading] when the work starts,
 * [onResult] for each value, [onComplete] at the end, or onError when the work fails.
 */
abstract class Emitter<T> : Subscriber<T>() {

    abstract fun onLoading()

    abstract fun onResult(result: T)

    abstract fun onComplete()

    final override fun onStart() = onLoading()

    final override fun onNext(value: T) = onResult(value)

    final override fun onCompleted() = onComplete()
}

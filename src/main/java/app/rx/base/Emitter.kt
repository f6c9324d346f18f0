package app.rx.base

/** The subscriber of an observable, as its [ActionCallback] feeds it. */
class Emitter<T>(private val subscriber: rx.Subscriber<in T>) {

    fun onStart() = subscriber.onStart()

    fun onNext(value: T) = subscriber.onNext(value)

    fun onComplete() = subscriber.onCompleted()

    fun onError(error: Throwable) = subscriber.onError(error)
}

package reactive

/**
 * The side of a stream that the work reports on: each value ([onNext]), then its end
 * ([onComplete]) or its error ([onError]).
 */
interface ResultSink<in T> {

    fun onNext(value: T)

    fun onComplete()

    fun onError(e: Throwable)
}

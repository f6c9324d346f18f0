package rx

/** Makes the RxJava streams of the mappers: a stream that [from] runs, or one that fails. */
object ReactiveSource {

    /** A stream whose values [onSubscribe] emits for each subscriber. */
    @JvmStatic
    fun from(onSubscribe: Observable.OnSubscribe<Any?>): Observable<Any?> = Observable.create(onSubscribe)

    /** A stream that fails with [error] as soon as it is subscribed. */
    @JvmStatic
    fun error(error: Throwable): Observable<Any?> = Observable.error(error)
}

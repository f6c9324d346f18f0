package reactive

import rx.Completable
import rx.Single
import rx.schedulers.Schedulers

/** A single value for each subscriber, as [onSubscribe] makes it: an RxJava [Single]. */
class ReactiveSource<T>(onSubscribe: Single.OnSubscribe<T>) {

    /** The value, as a [Single] to subscribe to. */
    @JvmField
    val single: Single<T> = Single.create(onSubscribe)

    /** The end of the work alone: the value is dropped, its error still comes. */
    fun ignoreElement(): Completable = single.toCompletable()

    companion object {

        /** A source whose value [onSubscribe] makes on the IO threads, for work that blocks. */
        @JvmStatic
        fun <T> from(onSubscribe: Single.OnSubscribe<T>): ReactiveSource<T> =
            ReactiveSource(Single.OnSubscribe { subscriber ->
                Single.create(onSubscribe).subscribeOn(Schedulers.io()).subscribe(subscriber)
            })
    }
}

package rxutil

import O7.FlowAwaiter
import rx.Observable

/** Suspends until this stream gives its one value (null when it ends empty), as [FlowAwaiter.await] does. */
suspend fun <T> Observable<T>.awaitObservable(): T? = FlowAwaiter.await(this)

package O7

/** Stands for the coroutine bridge of RxJava 1 observables: suspends until the single value or error. */
suspend fun <T> rx.Observable<T>.i(): T? = FlowAwaiter.await(this)

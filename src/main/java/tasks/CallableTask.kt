package tasks

/** A single value computed on subscription, as RxJava's Single gives it. */
typealias CallableTask<T> = rx.Single<T>

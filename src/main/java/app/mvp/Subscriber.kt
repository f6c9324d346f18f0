package app.mvp

/** Receives the results of a use case: RxJava's [rx.Subscriber]. */
typealias Subscriber<T> = rx.Subscriber<T>

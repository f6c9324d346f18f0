package app.rx.dispatch

/** Produces the value of a single: called once for each subscriber. */
typealias Dispatcher<T> = rx.Single.OnSubscribe<T>

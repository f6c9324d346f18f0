package app.http.body

/** A single value computed on subscription, as RxJava's Single gives it. */
typealias Observables<T> = rx.Single<T>

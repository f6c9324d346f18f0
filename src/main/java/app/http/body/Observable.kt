package app.http.body

/** A stream of values, as RxJava's Observable gives them. */
typealias Observable<T> = rx.Observable<T>

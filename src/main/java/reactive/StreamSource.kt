package reactive

/** A stream of values (RxJava's Observable). */
typealias StreamSource = rx.Observable<*>

package observers

/** The observer of a stream, which gets its errors (RxJava's Observer). */
typealias ErrorObserver = rx.Observer<*>

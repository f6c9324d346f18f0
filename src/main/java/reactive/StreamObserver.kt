package reactive

/** What gets a stream's values, its error and its end (RxJava's Observer). */
typealias StreamObserver = rx.Observer<Any?>

package reactive

/** The work of a stream that runs for each subscriber (RxJava's Observable.OnSubscribe). */
typealias FilterBase = rx.Observable.OnSubscribe<*>

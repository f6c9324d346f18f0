package rx

/** The stream of a request's result. */
typealias RxSingle<T> = rx.Observable<T>

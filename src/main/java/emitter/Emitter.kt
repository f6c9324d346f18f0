package emitter

/** The side of a single-value RxJava stream that its source hands the value or the error to. */
typealias Emitter = rx.SingleEmitter<Any?>

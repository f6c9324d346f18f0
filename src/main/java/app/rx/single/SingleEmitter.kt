package app.rx.single

/** The subscriber of a single, told its value or its error. */
typealias SingleEmitter<T> = rx.SingleSubscriber<T>

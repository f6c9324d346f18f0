package reactive

/** Stands for RxJava's rx.Subscriber, under the name that the code uses. */
typealias Subscriber = rx.Subscriber<Any?>

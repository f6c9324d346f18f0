package Nj

/** Stands for RxJava 1's rx.SingleSubscriber, under the name that the code uses. */
typealias ResultEmitter = rx.SingleSubscriber<Any?>

package Ij

/** Stands for RxJava 1's rx.SingleSubscriber, under the name that the code uses. */
typealias ClickableSpanLink = rx.SingleSubscriber<Any?>

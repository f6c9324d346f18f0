package Ij

/** Stands for RxJava 1's rx.SingleSubscriber, under the minified name that the code uses. */
typealias v_2<T> = rx.SingleSubscriber<T>

package Ij

/** Stands for RxJava 1's rx.Producer, under the minified name that the code uses. */
typealias l = rx.Producer

package Ij

/** Stands for RxJava 1's rx.CompletableEmitter, under the minified name that the code uses. */
typealias f_2 = rx.CompletableEmitter

package Mj

/** Stands for RxJava 1's rx.functions.Action0, under the minified name that the code uses. */
typealias a_2 = rx.functions.Action0

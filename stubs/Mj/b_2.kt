package Mj

/** Stands for RxJava 1's rx.functions.Action1, under the minified name that the code uses. */
typealias b_2<T> = rx.functions.Action1<T>

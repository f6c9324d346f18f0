package Ij

/** Stands for RxJava 1's rx.Observable, under the minified name that the code uses. */
typealias j_2<T> = rx.Observable<T>

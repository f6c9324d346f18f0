package Ij

/** Stands for RxJava 1's rx.Single, under the minified name that the code uses. */
typealias u_2<T> = rx.Single<T>

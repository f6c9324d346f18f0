package Ij

/**
 * Stands for the subscriber that RxJava 1 puts between an observable and the completable built
 * from it: values are dropped, and [a] receives the completion or the error.
 */
class c_2(@JvmField val a: k_2)

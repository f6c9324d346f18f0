package Mj

/**
 * Stands for RxJava 1's rx.functions.Func1 as the code implements it: [c] is call, and the
 * library's name hands on to it.
 */
interface f_2<T, R> : rx.functions.Func1<T, R> {

    fun c(value: T): R

    override fun call(t: T): R = c(t)
}

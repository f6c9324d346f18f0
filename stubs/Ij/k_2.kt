package Ij

/**
 * Stands for RxJava 1's rx.Observer as the code implements it: [p] is onCompleted and [q] is
 * onNext, and the library's names hand on to them.
 */
interface k_2 : rx.Observer<Any?> {

    fun p()

    fun q(result: Any?)

    override fun onCompleted() = p()

    override fun onNext(t: Any?) = q(t)
}

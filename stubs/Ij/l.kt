package Ij

/**
 * Stands for RxJava 1's rx.Producer as the code implements it: [g] is request, and the library's
 * name hands on to it.
 */
interface l : rx.Producer {
    fun g(n: Long)

    override fun request(n: Long) = g(n)
}

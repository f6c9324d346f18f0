package Nj

import java.util.concurrent.atomic.AtomicLong

/**
 * Stands for a drain-loop subscription of RxJava 1: [j] counts the items requested downstream,
 * and [i] emits as many of them as are ready.
 */
class I_2(private val drain: Runnable) {

    @JvmField
    val j = AtomicLong()

    fun i() = drain.run()
}

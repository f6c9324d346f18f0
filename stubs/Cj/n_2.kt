package Cj

import java.io.IOException

/**
 * Stands for the task that Retrofit's executor callback call posts to its executor: kind 0 hands
 * the response in [value] to [callback], or a cancellation when [source]'s call was cancelled, and
 * kind 1 hands on the failure in [value].
 */
class n_2(
    private val source: app.common.ComponentHolder,
    private val callback: h_2<Any?>,
    private val value: Any?,
    private val kind: Int,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val call = source.secondary as o_2
        if (kind == 1) {
            callback.m(call, value as Throwable)
        } else if (call.isCanceled) {
            callback.m(call, IOException("Canceled"))
        } else {
            callback.n(call, value as retrofit2.Response<Any?>)
        }
    }
}

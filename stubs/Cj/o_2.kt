package Cj

import java.util.concurrent.Executor

/**
 * Stands for Retrofit's executor callback call: it runs as [delegate] does, and the callbacks of
 * its requests are handed to the executor [a].
 */
class o_2(
    @JvmField val a: Executor,
    private val delegate: retrofit2.Call<Any?>,
) : retrofit2.Call<Any?> by delegate

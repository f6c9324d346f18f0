package Cj

/**
 * Stands for Retrofit's retrofit2.Callback as the code implements it: [m] is onFailure and [n]
 * onResponse, and the library's names hand on to them.
 */
interface h_2<T> : retrofit2.Callback<T> {

    fun m(call: retrofit2.Call<T>, t: Throwable)

    fun n(call: retrofit2.Call<T>, response: retrofit2.Response<T>)

    override fun onFailure(call: retrofit2.Call<T>, t: Throwable) = m(call, t)

    override fun onResponse(call: retrofit2.Call<T>, response: retrofit2.Response<T>) = n(call, response)
}

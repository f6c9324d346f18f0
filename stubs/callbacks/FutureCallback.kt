// Stands for Retrofit's CompletableFutureCallAdapterFactory body callback, minified in the code:
// completes [future] with the body of a successful response, else with the failure.
package callbacks

import calls.CallFuture
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class FutureCallback(private val future: CallFuture) : Callback<Any?> {

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            future.complete(response.body())
        } else {
            future.completeExceptionally(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        future.completeExceptionally(t)
    }
}

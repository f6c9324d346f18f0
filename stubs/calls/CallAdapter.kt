// Stands for Retrofit's call adapter (CallAdapter and the CompletableFuture it adapts calls to),
// minified in the code.
package calls

import java.lang.reflect.Type
import java.util.concurrent.CompletableFuture

/** A Retrofit call of the app's services. */
typealias ApiCall = retrofit2.Call<Any?>

/** Adapts calls whose response body is of [getType] to the type [toCoroutine] returns. */
interface ResponseAdapter {

    fun toCoroutine(call: ApiCall): Any

    fun getType(): Type
}

/** The future of [call]'s body; cancelling the future cancels the call. */
class CallFuture(private val call: ApiCall) : CompletableFuture<Any?>() {

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (mayInterruptIfRunning) call.cancel()
        return super.cancel(mayInterruptIfRunning)
    }
}

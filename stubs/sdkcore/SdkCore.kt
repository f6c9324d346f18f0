// Stands in for the Facebook SDK's core (com.facebook.FacebookSdk): the executor on which the SDK
// runs its background work.
package sdkcore

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object SdkCore {
    private val executor: Executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun getExecutor(): Executor = executor
}

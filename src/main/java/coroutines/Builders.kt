package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Runs suspending blocks in another context. */
object Builders {

    /** [block]'s result, computed in [context], for example on [AppDispatchers.defaultDispatcher]. */
    suspend fun runWithContext(context: CoroutineContext, block: suspend (CoroutineScope) -> Any?): Any? =
        withContext(context) { block(this) }
}

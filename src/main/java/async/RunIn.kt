package async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** [task]'s result, computed in [context]. */
suspend fun runIn(context: CoroutineContext, task: suspend (CoroutineScope) -> Any?): Any? =
    withContext(context) { task(this) }

package zones

import app.data.adapter.ZoneListTask
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Finds, among the zones that [task] holds (a list), the ones whose text contains [path], case
 * aside; the compiled callers hand a null [completion].
 */
class SearchZonesBlock(
    private val task: ZoneListTask,
    private val path: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
        (task.source as List<*>).filter { it.toString().contains(path, ignoreCase = true) }
}

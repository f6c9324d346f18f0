package app.coroutines2

import Af.BackPressRegistry
import app.domain.paging.MetadataRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Delegates to the repository's load with the given delay. A repository of another type throws
 * ClassCastException.
 */
internal suspend fun delayedInvoke(holder: BackPressRegistry, delayMillis: Long): Any? {
    val target = holder.repository as MetadataRepository
    return target.loadAllPages(delayMillis)
}

/**
 * Runs [delayedInvoke] for [holder] and [delayMillis] in the coroutine that starts it; the
 * compiled callers hand it a null [completion].
 */
class DelayedInvokeLambda(
    private val holder: BackPressRegistry,
    private val delayMillis: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delayedInvoke(holder, delayMillis)
    }
}

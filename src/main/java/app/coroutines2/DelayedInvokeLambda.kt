package app.coroutines2

import Af.BackPressRegistry
import app.domain.paging.MetadataRepository

/**
 * Delegates to the repository's load with the given delay. A repository of another type throws
 * ClassCastException.
 */
internal suspend fun delayedInvoke(holder: BackPressRegistry, delayMillis: Long): Any? {
    val target = holder.repository as MetadataRepository
    return target.load(delayMillis)
}

package app.listing.map

import mapper.UiMapper
import kotlin.coroutines.Continuation

/**
 * For each user of the map of the saved ads, what the map shows for that user, as [mapper] gives
 * it; [continuation] is the one it was made for, if any, and [kind] its kind.
 */
internal class AdDetailFragment(
    @JvmField val continuation: Continuation<Any?>?,
    private val mapper: UiMapper,
    @JvmField val kind: Int,
) : suspend (Any?) -> Map<Any?, Any?> {

    override suspend fun invoke(user: Any?): Map<Any?, Any?> = mapper.toUiState(user)
}

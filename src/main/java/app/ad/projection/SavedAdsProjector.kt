package app.ad.projection

import ad.AdRepository
import ad.datasource.AdDetailDao
import app.util5.DispatchHolder
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import locality.FilteredListSource

/**
 * The user's ads whose status has a bit of [statusMask], the last seen first, at most [limit] of
 * them, as the ads store of [source] keeps them. [repository] is where the ads come from.
 */
class SavedAdsProjector(
    @JvmField val repository: AdRepository,
    private val statusMask: Int,
    private val limit: Int,
    private val source: DispatchHolder,
) : FilteredListSource {

    @Suppress("UNCHECKED_CAST")
    override fun adsFor(user: User?): Flow<List<Any?>> {
        val userId = user?.getId() ?: return emptyFlow()
        return (source.target as AdDetailDao).observeByStatus(statusMask, limit, userId) as Flow<List<Any?>>
    }
}

package app.ad.projection

import ad.AdRepository
import ad.datasource.AdDetailDao
import app.util5.DispatchHolder
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import locality.FilteredListSource

/**
 * The user's saved ads (status bit 4) among the states of [statusMask], the last seen first, at
 * most [limit] of them, as the ads store of [source] keeps them: the home page's saved listings.
 * [repository] is where the ads come from.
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
        return (source.target as AdDetailDao).observeByStatus(statusMask and SAVED, limit, userId) as Flow<List<Any?>>
    }

    private companion object {
        /** The status bit of a saved ad. */
        const val SAVED = 4
    }
}

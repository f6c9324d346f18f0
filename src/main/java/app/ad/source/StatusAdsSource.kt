package app.ad.source

import ad.AdRepository
import ad.datasource.AdDetailDao
import app.util5.DispatchHolder
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import locality.FilteredListSource

/**
 * The ads of the user that have one of [statuses] (status bits: 1 seen, 4 saved, 8 hidden), the
 * last seen first, at most [limit] of them, as the ads store of [source] keeps them. [repository]
 * is where the ads come from.
 */
class StatusAdsSource(
    @JvmField val repository: AdRepository,
    private val source: DispatchHolder,
    private val statuses: IntArray,
    private val limit: Int,
) : FilteredListSource {

    @Suppress("UNCHECKED_CAST")
    override fun adsFor(user: User?): Flow<List<Any?>> {
        val userId = user?.getId() ?: return emptyFlow()
        val mask = statuses.fold(0) { bits, status -> bits or status }
        return (source.target as AdDetailDao).observeByStatus(mask, limit, userId) as Flow<List<Any?>>
    }
}

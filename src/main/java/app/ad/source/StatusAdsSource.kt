package app.ad.source

import ad.AdRepository
import ad.datasource.AdDetailDao
import app.util5.DispatchHolder
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import locality.FilteredListSource

/**
 * The ads of the user that have [status] (status bits: 1 unknown, 2 viewed, 4 saved, 8 hidden)
 * and none of [statuses], the last seen first, as the ads store of [source] keeps them: the home
 * page's last seen ads are the viewed ones that are neither saved nor hidden. The device keeps at
 * most 50 viewed ads, so no limit is set. [repository] is where the ads come from.
 */
class StatusAdsSource(
    @JvmField val repository: AdRepository,
    private val source: DispatchHolder,
    private val statuses: IntArray,
    private val status: Int,
) : FilteredListSource {

    @Suppress("UNCHECKED_CAST")
    override fun adsFor(user: User?): Flow<List<Any?>> {
        val userId = user?.getId() ?: return emptyFlow()
        val excluded = statuses.fold(0) { bits, bit -> bits or bit }
        // A negative LIMIT is no limit in SQLite.
        return ((source.target as AdDetailDao).observeByStatus(status, -1, userId) as Flow<List<AdDetail>>)
            .map { ads -> ads.filter { ((it.status ?: 0) and excluded) == 0 } }
    }
}

package app.observers

import ad.AdLocalDataSource
import it.mivenia.android.model.entity.AdDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import user.resolver.Resolver

/**
 * Resolves a user's records of the ads (status, note, last view) from the local ads [cache], by
 * ad id, reading the database off the main thread.
 */
class CacheObserver(private val cache: AdLocalDataSource) : Resolver {

    override suspend fun resolve(userId: Long?): Map<String, Any?> {
        if (userId == null) return emptyMap()
        val details: List<AdDetail> = withContext(Dispatchers.IO) { cache.adDetailDao.findByUserId(userId) }
        return details.mapNotNull { detail -> detail.ad_id?.let { it to detail } }.toMap()
    }
}

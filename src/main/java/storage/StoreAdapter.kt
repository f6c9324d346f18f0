package storage

import ad.datasource.AdDetailDao
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapper.UiMapper

/**
 * Gives a user's stored ad details of [store] (the ads' details and statuses), by ad id: none for
 * no user.
 */
class StoreAdapter(private val store: AdDetailDao) : UiMapper {

    override suspend fun toUiState(user: Any?): Map<Any?, Any?> {
        val userId = (user as User?)?.getId() ?: return emptyMap()
        return withContext(Dispatchers.IO) { store.findByUserId(userId).associateBy { it.adId } }
    }
}

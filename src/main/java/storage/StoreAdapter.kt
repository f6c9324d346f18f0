package storage

import it.mivenia.android.model.entity.User
import mapper.UiMapper

/**
 * Gives a user's entries of [store], a store of entries by user id: none for no user or a user
 * the store keeps nothing for.
 */
class StoreAdapter(private val store: Any?) : UiMapper {

    @Suppress("UNCHECKED_CAST")
    override suspend fun toUiState(user: Any?): Map<Any?, Any?> {
        val userId = (user as User?)?.id ?: return emptyMap()
        return ((store as Map<Any?, Any?>?)?.get(userId) as Map<Any?, Any?>?).orEmpty()
    }
}

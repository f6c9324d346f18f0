package valuations

import it.mivenia.android.model.entity.User

/**
 * The property valuations that the user asked for.
 */
interface PropertyValuationRepository {
    /**
     * Brings the stored valuations of [user] in line with the backend.
     */
    suspend fun sync(user: User)
}

package profiles

import auth.AuthToken
import it.mivenia.android.model.entity.User

/**
 * The user's profile on the backend.
 */
interface UserProfileRepository {
    /**
     * Gets a new access token for [user] with the user's refresh token and stores it on the user;
     * null when the backend gives none.
     */
    suspend fun refreshAuthToken(user: User): AuthToken?
}

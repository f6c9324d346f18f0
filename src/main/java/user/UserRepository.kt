package user

import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.Flow

/**
 * The user that the app's session belongs to: the app's user manager is one.
 */
interface UserRepository {

    /** The signed-in user, or null when nobody is signed in. */
    fun getUser(): User?

    /** What the repository holds for [user], following its changes. */
    fun flowForUser(user: User?): Flow<Any?>
}

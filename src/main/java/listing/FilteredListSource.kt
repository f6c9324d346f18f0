package listing

import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.Flow

/**
 * A list whose items depend on the signed-in user.
 */
interface FilteredListSource {

    /** The items of [user], again each time they change. */
    fun forUser(user: User): Flow<List<Any>>
}

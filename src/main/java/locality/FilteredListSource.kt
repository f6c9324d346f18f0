package locality

import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.Flow

/**
 * A list of ads kept for the user, filtered as the source chooses, as a flow that emits the list
 * again each time it changes.
 */
interface FilteredListSource {

    /** The ads of [user]'s list; nothing for no user. */
    fun adsFor(user: User?): Flow<List<Any?>>
}

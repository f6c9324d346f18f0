package resolvers

import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.Flow

/**
 * Resolves the feature values that apply to a user.
 */
interface Resolver {

    /** The values for [user], again each time they change. */
    fun resolve(user: User): Flow<Map<Any?, Any>>
}

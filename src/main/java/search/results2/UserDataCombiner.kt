package search.results2

import it.mivenia.android.model.entity.User

internal class UserDataCombiner {

    /**
     * Bundles the four inputs unchanged into one UserState, without suspending.
     */
    suspend operator fun invoke(
        user: User?,
        filters: List<Any>,
        favoriteEntry: List<Any>,
        featureFlags: Map<Any?, Any>
    ): UserState {
        return UserState(user, filters, favoriteEntry, featureFlags)
    }
}

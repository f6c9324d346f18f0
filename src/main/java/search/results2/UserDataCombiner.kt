package search.results2

import it.mivenia.android.model.entity.User

/**
 * The transform of a user's four sources (the user, its saved ads, its blacklisted ads and its
 * contacts), as combine hands their latest values.
 */
internal class UserDataCombiner : suspend (Any?, List<Any>, Any?, Map<Any?, Any>) -> UserState {

    /**
     * Bundles the four inputs unchanged into one UserState, without suspending.
     */
    override suspend operator fun invoke(
        user: Any?,
        filters: List<Any>,
        favoriteEntry: Any?,
        featureFlags: Map<Any?, Any>
    ): UserState {
        return UserState(user as User?, filters, favoriteEntry as List<Any>, featureFlags)
    }
}

/*
 * Groups the user with saved ads, blacklisted ads and contacts, all nullable.
 */
package search.results2

import it.mivenia.android.model.entity.User

data class UserState(
    val user: User?,
    val userSavedAds: List<Any>?,
    val userBlacklistedAds: List<Any>?,
    val contacts: Map<Any?, Any>?
)

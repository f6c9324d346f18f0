package searchstore

import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search

/** Finds a saved search of a user by the hash code of its filters. */
interface SearchStore {

    /** The search of [user] whose filters hash to [hashFilter] at [version], or null. */
    fun findByHash(user: User, hashFilter: String, version: Int): Search?
}

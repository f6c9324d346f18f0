package repository

import it.mivenia.android.domain.DomainResult

/**
 * The user's contacts with advertisers: looked up one at a time, and downloaded page by page
 * into local storage.
 */
interface ContactsRepository {

    /**
     * The stored contact for ad [item] of user [location].
     */
    fun loadMetadata(item: Long, location: Long): DomainResult

    /**
     * Downloads every page of contacts and stores them, stamped with [fromTime].
     */
    suspend fun loadAllPages(fromTime: Long): DomainResult
}

package source

import it.mivenia.android.domain.DomainResult

/**
 * The network source of the ad error reports that a repository reads from: the kinds of error
 * that can be reported on an ad.
 */
interface DataSource {

    /** The error types, as a success with their list or the failure. */
    suspend fun fetchErrorTypes(): DomainResult
}

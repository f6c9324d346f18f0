/*
 * Declares one suspending load step that returns a domain result.
 */
package ads.loading

import it.mivenia.android.domain.DomainResult

interface AdsLoadStrategy {
    suspend fun load(): DomainResult
}

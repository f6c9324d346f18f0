/*
 * Passes the search result to the repository and suspends on awaitObservable of what it returns.
 */
package ad

import rxutil.awaitObservable
import ads.search.SearchAdsResult

class SearchAdsResultLoader(private val repository: AdRepository2, private val searchResult: SearchAdsResult) {
    suspend operator fun invoke(): Any? {
        return repository.handleSearchAdsResult(searchResult).awaitObservable()
    }
}

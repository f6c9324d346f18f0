package remotesearch

import app.data.adapter.MicrozoneRepository

class FetchRemoteSearchLambda(
    private val owner: MicrozoneRepository,
    private val query: String,
) {
    /**
     * Returns whatever deleteSearch yields for the query, untyped and unchecked.
     */
    suspend operator fun invoke(): Any? {
        return (owner.searchApi as app.search.api.SearchApi).deleteSearch(query)
    }
}

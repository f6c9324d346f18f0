package remotesearch

import app.data.adapter.MicrozoneRepository

class FetchRemoteSearchLambda(
    private val owner: MicrozoneRepository,
    private val query: String,
) {
    /**
     * Returns whatever deleteSearchAlert yields for the query, untyped and unchecked.
     */
    suspend operator fun invoke(): Any? {
        val api = owner.owner.deleteSearchAlert(query)
        return api
    }
}

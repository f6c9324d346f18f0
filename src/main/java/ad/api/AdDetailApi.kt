package ad.api

import ad.data.model.SearchResultsData

/** The source of the search results that an ad detail pages through. */
interface AdDetailApi {

    /** Loads the results, blocking the calling thread until they arrive. */
    fun loadSearchResults(): SearchResultsData
}

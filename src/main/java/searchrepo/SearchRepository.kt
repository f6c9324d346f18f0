package searchrepo

import it.mivenia.android.domain.DomainResult
import searchmodel.SearchRequest

/** Answers the count requests of a search: a SearchResponse on success. */
interface SearchRepository {
    suspend fun search(request: SearchRequest): DomainResult
}

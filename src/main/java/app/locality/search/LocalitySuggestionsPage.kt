package app.locality.search

import app.search.suggestions.LocalitySearchRepository
import it.mivenia.android.domain.DomainResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The page of locality suggestions: all of them, of any type, with no location to resolve. */
val LocalitySearchRepository.page: Flow<DomainResult>
    get() = flow { emit(searchLocalities(null, null)) }

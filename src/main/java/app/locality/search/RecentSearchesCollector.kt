package app.locality.search

import ad.AdRepository2
import extensions.getOrDefault
import kotlinx.coroutines.flow.FlowCollector

/**
 * Contiene la logica di recupero delle ricerche recenti effettuate dall'utente.
 */
class RecentSearchesCollector(private val repository: AdRepository2) {
    /**
     * Emits one count; a failed lookup emits 0.
     */
    suspend fun FlowCollector<Int>.collect() =
        emit(repository.getSearchedAdsCount(2).getOrDefault(0))
}

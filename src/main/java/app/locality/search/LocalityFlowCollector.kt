package app.locality.search

import app.locality2.LocalityRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emette le localita' suggerite recuperate dal repository.
 */
class LocalityFlowCollector(private val repository: LocalityRepository) {
    /**
     * Emits the repository's suggestions once, as a single value.
     */
    suspend fun FlowCollector<Any?>.collect() =
        emit(repository.readPrefs())
}

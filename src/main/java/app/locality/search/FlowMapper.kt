package app.locality.search

import app.savesearch.SaveSearchNameUiState
import app.savesearch.SaveSearchStateModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The name part of each state of the save-search form: the name entered and whether it was
 * refused. [kind] tells which of the form's mappings this is.
 */
class FlowMapper(
    private val source: Flow<SaveSearchStateModel>,
    kind: Int
) : Flow<SaveSearchNameUiState> {

    override suspend fun collect(collector: FlowCollector<SaveSearchNameUiState>) {
        source.collect { state ->
            collector.emit(SaveSearchNameUiState(state.name.orEmpty(), state.hasSearchNameError))
        }
    }
}

package app.locality.search

import app.savedsearch.SavedSearchEntity
import app.savesearch.ActiveSearch
import app.savesearch.SaveSearchStateModel
import app.savesearch.SaveSearchViewModel
import app.savesearch.SavedSearchNone
import app.savesearch.SavedSearchStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import rows.RowSearchMapper

/**
 * For each state of the save-search form, whether its search is a saved search with a location:
 * the saved row is looked up in the searches database of [owner]. [kind] tells which of the form's
 * mappings this is.
 */
class FlowTransformer(
    kind: Int,
    private val source: Flow<SaveSearchStateModel>,
    private val owner: SaveSearchViewModel
) : Flow<SavedSearchStatus> {

    override suspend fun collect(collector: FlowCollector<SavedSearchStatus>) {
        source.collect { state ->
            // The mapper is closed whether or not the lookup throws.
            val row = RowSearchMapper(owner.databaseProvider.connection(), 3).use {
                it.findRow(state.search, "saved_search")
            } as SavedSearchEntity?
            val location = row?.location
            collector.emit(if (row != null && location != null) ActiveSearch(location, row) else SavedSearchNone)
        }
    }
}

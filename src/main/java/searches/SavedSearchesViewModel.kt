package searches

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.log.AppHelpers
import app.main.events.UiEvent
import app.presentation.RouteViewModel
import app.savedsearch.SavedSearchEntity
import app.search.data.RoomSearchDataSource
import app.search.serialization.SearchRepository
import app.tracking.TrackingDelegate
import it.mivenia.android.domain.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import user.tracking.AnalyticsManager

/**
 * The state of [SavedSearchesFragment]: the current user's saved searches with one status, read
 * from the local searches of [searchRepository] and turned into list rows by the search store of
 * [rowStore]. The row clicks come back as routes through [onAction].
 */
class SavedSearchesViewModel(
    val searchRepository: SearchRepository,
    private val rowStore: TrackingDelegate,
) : RouteViewModel() {

    val tracker = AnalyticsManager

    private val searchesState = MutableStateFlow<List<SavedSearchEntity>>(emptyList())

    /** The rows of the list; empty until the first [load] ends. */
    val searches: StateFlow<List<SavedSearchEntity>> = searchesState.asStateFlow()

    /** Reads the user's searches with [status] (at most [PAGE_SIZE]); searches without a valid row are left out. */
    fun load(status: Int) {
        viewModelScope.launch {
            searchesState.value = withContext(Dispatchers.IO) {
                val found = (searchRepository.dataSource as RoomSearchDataSource)
                    .getSearchesWithStatus(status, PAGE_SIZE, 0)
                rowStore.createLoader().use { store ->
                    found.mapNotNull { store.buildSearchData(it, "saved_search") }
                }
            }
        }
    }

    /** Runs a row's [action]: a route for the screen. */
    fun onAction(action: UiEvent) {
        navigate(action)
    }

    companion object {
        const val PAGE_SIZE = 100

        /** Builds the view model over the app's search repository and search store. */
        fun factory(context: Context): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SavedSearchesViewModel(
                    AppHelpers.createSearchRepository(context, ServiceLocator.config),
                    AppHelpers.createSearchStore(context),
                ) as T
        }
    }
}

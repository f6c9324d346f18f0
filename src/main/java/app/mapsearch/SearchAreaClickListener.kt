/*
 * Handles three click targets of MapSearchFragment, chosen by caseIndex. Case 0 starts a search
 * limited to the map's visible region, case 1 opens area location selection, and any other index
 * saves the current search before opening point location selection.
 */
package app.mapsearch

import android.view.View
import androidx.lifecycle.viewModelScope
import app.coroutines.CoroutineLauncher
import app.logging.AppLogger
import app.map.search.ContinuousSearchStrategy
import app.search.results.SearchAreaJob
import app.search.state.SearchStateSaver
import extensions.toLatLngList
import mapshapes.PolygonShape
import it.mivenia.android.geo.locality.domain.model.Location

class SearchAreaClickListener(val fragment: MapSearchFragment, val caseIndex: Int) : View.OnClickListener {

    override fun onClick(view: View?) {

        val b = fragment
        when (caseIndex) {
            0 -> {
                // Nothing happens without a map. The steps then run in order: the polygon state
                // becomes the visible region, area polygons and marker search are cleared, and a
                // ContinuousSearchStrategy with the provider's page size replaces the paging
                // source. Only after that is the area search created, its job launched, and
                // markers and page 0 loaded.
                val d_ = b.map ?: return
                val c_ = b.geographicUtil
                val state = with(b) { d_.buildMapState(c_, b.isSearchInArea) }
                val m0 = b.viewModel
                val str = b.requireContext().getString(app.mapsearch.continuous.R.string.searched_area)

                AppLogger.debug("SearchResultsViewModel", "searchInCurrentVisibleRegion")

                val f1 = m0.searchPolygonState
                f1.value = PolygonShape(state.visibleRegion.toLatLngList(), 0f, null)
                m0.polygonsAreaState.value = null
                m0.clearMarkersSearch()

                val i1 = m0.pageSizeProvider.pageSize().toInt()
                val a = m0.eventTracker
                m0.pagingSource = ContinuousSearchStrategy(a, i1)
                m0.createAreaSearch(state, str)

                CoroutineLauncher.launch(
                    scope = m0.viewModelScope,
                    block = SearchAreaJob(m0, state)
                )

                m0.loadMarkers(state)
                m0.loadListPage(0)

            }
            1 -> {
                b.viewModel.navigateToLocationType(Location.Type.AREA)
            }
            else -> {
                val m0 = b.viewModel
                val search = m0.getCurrentSearch()
                val tracker = m0.searchRepository
                // The current search is saved before navigating, so the data store holds it when
                // point selection opens.
                SearchStateSaver.saveSearch(tracker.dataStore.getStore(), search)
                b.viewModel.navigateToLocationType(Location.Type.POINT)
            }

        }


    }
}

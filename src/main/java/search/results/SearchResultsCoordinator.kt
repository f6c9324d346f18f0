package search.results

import app.map.MapUtils
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.search.data.entity.Search
import polygons.SearchPolygons
import polygonsmodel.CircleArea
import polygonsmodel.PolygonArea
import repository.SearchRepository
import search.results2.Loaded

/**
 * Finds the area that a search covers, through [searchRepository]: a circle when the search has
 * one, its polygons otherwise.
 */
class SearchResultsCoordinator(private val searchRepository: SearchRepository) {

    /** A SuccessResult with the [SearchPolygons] of [search], or the ErrorResult of the request. */
    suspend fun getPolygons(search: Search): DomainResult =
        when (val result = searchRepository.fetchSearchArea(search)) {
            is SuccessResult -> {
                val area = result.data as Loaded.SearchArea
                val details = MapUtils.locationFromSearch(search, null)?.formattedName
                val circle = area.circle
                SuccessResult(
                    SearchPolygons(
                        area = circle?.let { CircleArea(it.latitude, it.longitude, it.radius, details) } ?: PolygonArea,
                        coordinates = area.coordinates,
                        circle = circle,
                        details = details,
                        framing = area.framing,
                    )
                )
            }
            is ErrorResult -> result
        }
}

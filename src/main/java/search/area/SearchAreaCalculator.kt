/*
 * Holds the repositories, helpers and config store that ComputeSearchAreaCoroutine reads through
 * its calculator reference. computeArea builds a fresh coroutine for the given search and runs it
 * on the Default dispatcher, so its parsing and geometry stay off the caller's thread.
 */
package search.area

import config.AppConfig
import app.geo.GeographicUtil
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.polygons.repository.PolygonsRepository
import searches.SearchRepository
import app.startup.EmojiCompatLoader
import app.geo.zone.ZoneSelectionHelper

class SearchAreaCalculator(
    val searchRepository: PolygonsRepository,
    val preferencesStore: EmojiCompatLoader,
    val localityService: SearchRepository,
    val polygonParser: ZoneSelectionHelper,
    val areaMapper: GeographicUtil,
    appConfig: AppConfig,
) {
    /**
     * Computes the area covered by a search.
     */
    suspend fun computeArea(search: Search): DomainResult =
        withContext(Dispatchers.Default) {
            ComputeSearchAreaCoroutine(search, this@SearchAreaCalculator).invoke()
        }
}

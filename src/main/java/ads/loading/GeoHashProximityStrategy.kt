/*
 * Loads ads page by page across the geohash cells supplied by a proximity iterator, stopping once
 * a per-call minimum of ads is reached or the cells run out. Each load call attaches the iterator
 * on first use. It then keeps building a map search request for the current cell with a running
 * offset and asks the repository for a page. The offset and the ads from the session's own cell
 * persist across calls, so the next call continues where the last one stopped. The iterator's item
 * map and current key are changed here, either to move between cells or to end the search.
 */
package ads.loading

import mapads.LoadedAds
import app.logging.AppLogger
import app.search.proximity.GeoHashProximityIterator
import app.sheet.SearchSession
import adsdata.AdsPage
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import retrofit2.HttpException
import search.map.OrderField
import search.map.SearchResultsFromMapRequest
import searchdata.SearchRepository

private const val LOG_TAG = "LoadingByGeoHashProximityStrategy"

internal class GeoHashProximityStrategy(
    private val search: SearchSession,
    private val iterator: GeoHashProximityIterator,
    private val repository: SearchRepository
) : AdsLoadStrategy {
    /**
     * Offset within the current cell; it is reset to 0 whenever the loop moves to another cell or
     * ends the search.
     */
    private var loadedCount = 0
    /**
     * Ads returned from the session's own geohash, sent along with the requests for other cells.
     */
    private val ads = mutableListOf<Any>()

    // load until 1) the limit is reached or 2) all geoHashes have been loaded
    override suspend fun load(): DomainResult {
        if (iterator.attached.not()) {
            iterator.loadAdsForSearch(
                search = search.search,
                geoHash = search.geoHash
            )
        }

        // An empty iterator means every cell was consumed, so an empty, not-in-area success is
        // returned instead of an error.
        if (iterator.items.isEmpty()) {
            logSuccessfulLoading()
            return SuccessResult(
                LoadedAds(emptyList(), inMapArea = false)
            )
        }

        val maxLimit = resolveLoadLimit()
        var loadedItemCount = 0
        val newAds = mutableListOf<Any>()
        var isCurrentAreaLoaded = false

        // The limit is a lower bound, not a cap: a whole page is added even if it overshoots. For
        // example, a limit of 5 with pages of 20 ends after one page of 20.
        while (loadedItemCount < maxLimit && iterator.items.isNotEmpty()) {
            val current = iterator.currentGeoHash?.let { iterator.items[it] }
            isCurrentAreaLoaded = current?.geoHash == search.geoHash.geoHash
            // Requests for the session's own cell send no ad list, while requests for other cells
            // carry the ads gathered from it.
            val adsList = if (isCurrentAreaLoaded) null else ads
            AppLogger.debug(
                LOG_TAG,
                "Loading from GeoHash ${current?.geoHash} with offset $loadedCount"
            )

            val map = SearchResultsFromMapRequest(
                search = search.search,
                zoomLevel = search.zoomLevel,
                offset = loadedCount,
                geoHash = current?.geoHash,
                ads = adsList,
                order = OrderField.DEFAULT
            )
            val result = repository.loadAds(map)

            if (result is SuccessResult) {
                val adsPage = result.data as AdsPage
                AppLogger.debug(LOG_TAG, "${adsPage.ads.size} successfully loaded from $current")
                loadedCount += adsPage.ads.size

                if (isCurrentAreaLoaded) {
                    ads.addAll(adsPage.ads)
                }

                // Compares the running offset with the current cell's count; if no current cell is
                // found the count is 0, so any page marks it fully loaded.
                val normalizedMaxAdsPerArea =
                    iterator.currentGeoHash?.let { iterator.items[it] }?.count ?: 0
                val isListFullyLoaded = loadedCount >= normalizedMaxAdsPerArea
                val isEmpty = adsPage.ads.isEmpty()
                val hasBeenAllLoaded = isListFullyLoaded || isEmpty

                if (isCurrentAreaLoaded) {
                    if (hasBeenAllLoaded) {
                        // Refined searches move on to the next cell. Unrefined ones end by
                        // emptying the iterator, which makes the next call return the empty result
                        // at the top.
                        if (search.refined) {
                            iterator.advance()
                        } else {
                            AppLogger.info("GeoHashProximityIterator", "clear")
                            iterator.items.clear()
                            iterator.currentGeoHash = null
                        }
                        loadedCount = 0
                    }
                } else if (hasBeenAllLoaded) {
                    iterator.advance()
                    loadedCount = 0
                }

                loadedItemCount += adsPage.ads.size
                newAds.addAll(adsPage.ads)
            } else if (result is ErrorResult) {
                val error = result.exception
                AppLogger.logError(
                    LOG_TAG,
                    message = "Error while load ads from GeoHash ${current?.geoHash}",
                    t = error
                )
                val httpError = error as? HttpException
                // A 5xx response ends the call, returning ads already gathered in it, or the
                // error if there are none. Other errors skip the geohash, or end an unrefined
                // search.
                if (httpError != null && httpError.code() in 500..599) {
                    // stop load if error type is internal server
                    if (newAds.isNotEmpty()) break
                    return ErrorResult(httpError)
                }

                if (search.refined) {
                    iterator.advance()
                } else {
                    AppLogger.info("GeoHashProximityIterator", "clear")
                    iterator.items.clear()
                    iterator.currentGeoHash = null
                }
            }
        }

        if (newAds.isNotEmpty()) {
            // Uses the same condition that gives a load limit of 1.
            val inMapArea = search.geoHash.count == 1 && !search.refined
            return SuccessResult(
                LoadedAds(newAds, inMapArea)
            )
        }

        // There are no more ads
        return ErrorResult(Exception("No ads founds in current area"))
    }

    // Log a message that indicates all ads have been successfully loaded.
    private fun logSuccessfulLoading() {
        AppLogger.info(LOG_TAG, "Search completed! All ads from GeoHashes have been loaded")
    }

    // Minimum number of ads to load: 1 for a single-count geoHash outside
    // a refined area, 5 otherwise
    private fun resolveLoadLimit(): Int {
        val zoomLevelType = search.geoHash
        return if (zoomLevelType.count == 1 && !search.refined) {
            1
        } else {
            5
        }
    }
}

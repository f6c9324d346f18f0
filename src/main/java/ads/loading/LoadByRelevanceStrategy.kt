package ads.loading

import mapads.LoadedAds
import app.logging.AppLogger
import app.sheet.SearchSession
import adsdata.AdsPage
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import search.map.SearchResultsFromMapRequest
import searchdata.SearchRepository

private const val LOG_TAG = "LoadByRelevanceStrategy"

internal class LoadByRelevanceStrategy(
    private val search: SearchSession,
    private val repository: SearchRepository,
) : AdsLoadStrategy {
    /**
     * Offset is shared across calls. It resets to 0 when switching from the search's geohash to
     * requests without one.
     */
    private var offset = 0
    private var fullyLoaded = false
    private val ads = mutableListOf<Any>()
    /**
     * Set to null once the search's geohash is exhausted. Later requests then carry no geohash and
     * include the collected ads.
     */
    private var geoHash: String? = search.geoHash.geoHash

    // load until 1) the limit is reached or 2) all pages have been loaded
    override suspend fun load(): DomainResult {
        // Once fully loaded, every call returns an empty success.
        if (fullyLoaded) {
            logSuccessfulLoading()
            return SuccessResult(
                LoadedAds(emptyList(), inMapArea = false),
            )
        }

        val maxLimit = resolveLoadLimit()
        var loadedItemCount = 0
        val newAds = mutableListOf<Any>()

        // request pages until all pages have been loaded
        // or the limit is reached
        while (loadedItemCount < maxLimit && !fullyLoaded) {
            val isCurrentAreaLoaded = geoHash == search.geoHash.geoHash
            val adsList = if (isCurrentAreaLoaded) null else ads
            val current = geoHash
            AppLogger.debug(LOG_TAG, "Loading from GeoHash $current with offset $offset")

            val map = SearchResultsFromMapRequest(
                search = search.search,
                zoomLevel = search.zoomLevel,
                offset = offset,
                geoHash = current,
                ads = adsList,
                order = null,
            )
            val result = repository.loadAds(map)

            if (result is SuccessResult) {
                val adsPage = result.data as AdsPage
                AppLogger.debug(LOG_TAG, "${adsPage.ads.size} successfully loaded from $current")
                val loadedSize = adsPage.ads.size
                offset += loadedSize
                if (isCurrentAreaLoaded) {
                    ads.addAll(adsPage.ads)
                }
                // Despite the name, this is true while more ads remain: offset is below count and
                // the page is non-empty. Example: with count 30, offset 20 continues and offset 30
                // switches.
                val isGeoHashFullyLoaded = offset < search.geoHash.count && adsPage.ads.isNotEmpty()
                // Refined searches continue without a geohash, while unrefined ones stop here.
                if (isCurrentAreaLoaded && !isGeoHashFullyLoaded) {
                    offset = 0
                    geoHash = null
                    if (!search.refined) {
                        fullyLoaded = true
                    }
                }

                // An empty page ends all loading, including pages requested without a geohash.
                if (adsPage.ads.isEmpty()) {
                    fullyLoaded = true
                }

                loadedItemCount += loadedSize
                newAds.addAll(adsPage.ads)
            } else if (result is ErrorResult) {
                // Any error stops loading. Ads already fetched in this call are returned, otherwise
                // the error is. The offset is kept, so the next call requests the same page.
                AppLogger.logError(LOG_TAG, "Error while load ads", null)
                if (newAds.isNotEmpty()) break
                return ErrorResult(result.exception)
            }
        }

        if (newAds.isNotEmpty()) {
            return SuccessResult(
                LoadedAds(newAds, search.geoHash.count == 1 && !search.refined),
            )
        }

        // There are no more ads
        return ErrorResult(Exception("No ads founds in current area"))
    }

    // Log a message that indicates all ads have been successfully loaded.
    private fun logSuccessfulLoading() {
        AppLogger.info(LOG_TAG, "Search completed! All ads from search are have been loaded")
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

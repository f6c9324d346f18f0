package ad.mapping

import ad.data.model.SearchResultsData
import ads.search.SearchAdsResult
import app.support.AppUtils
import com.google.android.gms.internal.measurement.I1_2
import storage.KeyValueStore

/**
 * A page of search results ([response], a SearchResultsData) as the app shows it, its ads read
 * with [config]; the page carries the analytics values of the searches that [store] keeps.
 */
fun mapAdsResponse(response: Any?, config: I1_2, store: KeyValueStore): SearchAdsResult =
    AppUtils.mapToAdsPage(response as SearchResultsData, config).copy(searchAnalytics = store.values())

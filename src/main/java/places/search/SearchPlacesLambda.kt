package places.search

import rx.Observable
import analytics.client.await
import app.delegating.DelegatingAdapter
import app.geocoding.GeocodingTask
import app.map.search2.WorkHelper
import it.mivenia.android.mobileservices.maps.model.LatLng

class SearchPlacesLambda(
    private val repository: DelegatingAdapter,
    private val query: String,
    private val navigator: LatLng,
    private val params: Any,
) {
    /**
     * The cast throws ClassCastException unless the adapter's target is a WorkHelper.
     */
    suspend operator fun invoke(): Any? {
        val searchService = repository.target as WorkHelper
        // task kind 1 is built from a text query
        val task = GeocodingTask(1, searchService, query)
        // The task is the subscription of the Observable, the same way ReverseGeocodeLambda wraps
        // its point task.
        return await(Observable.create(task))
    }
}

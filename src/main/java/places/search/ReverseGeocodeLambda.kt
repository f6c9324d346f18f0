package places.search

import rx.Observable
import analytics.client.await
import app.delegating.DelegatingAdapter
import app.geocoding.GeocodingTask
import app.map.search2.WorkHelper
import it.mivenia.android.mobileservices.maps.model.LatLng

class ReverseGeocodeLambda(
    private val repository: DelegatingAdapter,
    private val point: LatLng,
) {
    /**
     * The cast throws ClassCastException unless the adapter's target is a WorkHelper.
     */
    suspend operator fun invoke(): Any? {
        val service = repository.target as WorkHelper
        // task kind 0 is built from a point
        val task = GeocodingTask(0, service, point)
        // The task is the subscription of the Observable handed to await.
        return await(Observable.create(task))
    }
}

// Stands for the geocoding data source of the address search: [v] fetches the key of the session,
// [x] finds the address of a point and [y] searches addresses near a point.
package x3

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.mobileservices.maps.model.LatLng

interface b_2 {
    suspend fun v(): DomainResult
    suspend fun x(here: LatLng): DomainResult
    suspend fun y(input: String, here: LatLng, key: Any?): DomainResult
}

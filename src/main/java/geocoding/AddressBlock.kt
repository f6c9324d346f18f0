package geocoding

import app.delegating.DelegatingAdapter
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Finds the address at [latLng] with the source that [adapter] wraps; the compiled callers hand a null [completion]. */
class AddressBlock(
    private val adapter: DelegatingAdapter,
    private val latLng: LatLng,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = (adapter.target as GeocodingSource).addressFor(latLng)
}

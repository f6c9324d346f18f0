package geocoding

import app.delegating.DelegatingAdapter
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Searches the places that [tag] names near [latLng] with the source that [adapter] wraps; the compiled callers hand a null [completion]. */
class SearchBlock(
    private val adapter: DelegatingAdapter,
    private val tag: String,
    private val latLng: LatLng,
    private val style: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = (adapter.target as GeocodingSource).search(tag, latLng, style)
}

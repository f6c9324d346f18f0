package geocoding

import app.delegating.DelegatingAdapter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Fetches the places of the area from the source that [adapter] wraps; the compiled callers hand a null [completion]. */
class FetchBlock(
    private val adapter: DelegatingAdapter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = (adapter.target as GeocodingSource).fetch()
}

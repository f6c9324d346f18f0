package geocoding

import app.delegating.DelegatingAdapter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Keeps [value] among the recent searches of the source that [adapter] wraps; the compiled callers hand a null [completion]. */
class SaveBlock(
    private val adapter: DelegatingAdapter,
    private val value: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = (adapter.target as GeocodingSource).save(value)
}

package ka

import android.annotation.SuppressLint
import android.location.LocationManager
import app.delegating.DelegatingAdapter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Reads, off the main thread, the last location that [provider] knows, from the location manager
 * that [adapter] wraps; the compiled callers hand a null [completion].
 */
class LastKnownLocationReader(
    private val adapter: DelegatingAdapter,
    private val provider: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Any? {

    @SuppressLint("MissingPermission")
    override suspend fun invoke(scope: CoroutineScope): Any? =
        (adapter.target as LocationManager).getLastKnownLocation(provider)
}

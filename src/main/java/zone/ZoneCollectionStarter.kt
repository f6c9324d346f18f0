package zone

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

// Runs the collection launcher each time the fragment reaches STARTED
class ZoneCollectionStarter(
    private val fragment: SelectZoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val launcher = ZoneCollectionLauncher(fragment)
        // Observers are cancelled below STARTED and relaunched on return, so no UI updates arrive
        // while stopped.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED, launcher)
    }
}

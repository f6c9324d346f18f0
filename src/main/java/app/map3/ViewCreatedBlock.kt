package app.map3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the screen's state flows while its view is at least started, and stops when it is
 * stopped.
 */
class ViewCreatedBlock(private val fragment: DrawAroundPointFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            LaunchCollectorsLambda(fragment).invoke(this)
        }
    }
}

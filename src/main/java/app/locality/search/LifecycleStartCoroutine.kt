/*
 * A suspending block that passes StateCollectorCoroutine to repeatOnLifecycle, so its work runs
 * while the fragment is at least STARTED and is cancelled when it drops below.
 */
package app.locality.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class LifecycleStartCoroutine(private val fragment: SearchModeFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val collector = StateCollectorCoroutine(fragment)
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED, collector)
    }

}

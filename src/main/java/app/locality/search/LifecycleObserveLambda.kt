/*
 * Runs the homepage observers whenever the fragment is at least STARTED, and cancels them when it
 * falls below.
 */
package app.locality.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleObserveLambda(private val fragment: LocalitySearchFragment) {
    suspend operator fun invoke() = fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        ObserveHomepageLambda(fragment).invoke(this)
    }
}

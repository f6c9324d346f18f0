/*
 * Runs startCollectors each time the receiver's lifecycle reaches STARTED and cancels them when it
 * falls below.
 */
package search.results2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun SearchResultsFragment.repeatOnStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        startCollectors(this, this@repeatOnStarted)
    }
}

/*
 * Runs the filter observers each time the activity reaches STARTED and cancels them when it stops,
 * suspending until destruction.
 */
package app.filters.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import it.mivenia.android.filters.presentation.FiltersActivity

suspend fun FiltersActivity.CollectFiltersOnStart() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        LaunchFilterObservers()
    }
}

package app.address.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import it.mivenia.android.mapdraw.presentation.SearchLocationOnMapActivity
import kotlinx.coroutines.launch

// Collects the view model's address results and toolbar state while the
// activity is at least created.
internal class CollectWhenStartedLambda(
    private val activity: SearchLocationOnMapActivity,
) {
    /**
     * Suspends until the activity is destroyed; both collections are cancelled below CREATED and
     * restarted when it comes back.
     */
    suspend operator fun invoke() = activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
        // Each flow gets its own coroutine, so neither collection blocks the other.
        launch {
            activity.viewModel.nearbySuggestions.collect(
                SearchLocationCollector(activity, kind = 0),
            )
        }
        launch {
            activity.viewModel.addressSuggestions.collect(
                SearchLocationCollector(activity, kind = 1),
            )
        }
    }
}

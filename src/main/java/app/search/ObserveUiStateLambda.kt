package app.search

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the loading state and shows or hides the progress view of the fragment.
 */
class ObserveUiStateLambda(private val fragment: SearchesListFragment) {
    suspend operator fun invoke(value: CoroutineScope) {
        val appExist = fragment.searchesViewModel
        // Suspends until the scope is cancelled; false uses GONE, so the progress view also takes
        // no layout space.
        appExist.loadingState.collect {
            val viewId = fragment.binding.progressView
            viewId.visibility =
                if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }
}

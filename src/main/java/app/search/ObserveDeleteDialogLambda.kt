package app.search

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the delete dialog state and shows the delete dialog when requested.
 */
class ObserveDeleteDialogLambda(private val fragment: SearchesListFragment) {
    suspend operator fun invoke(value: CoroutineScope) {
        val appExist = fragment.searchesViewModel
        appExist.deleteDialogState.collect {
            // False does nothing and never dismisses an open dialog; each true adds another dialog
            // under the same tag.
            if (it) {
                SearchDeleteDialog().show(
                    fragment.childFragmentManager,
                    "delete_dialog"
                )
            }
        }
    }
}

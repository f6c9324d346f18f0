/*
 * Collects the fragment's view-model UI state and passes each emitted state to updateUi,
 * suspending as long as collection lasts.
 */
package app.rater

class ReloadSearchCoroutine(private val fragment: AppRaterAlertDialogFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.uiState.collect { state ->
            fragment.updateUi(state)
        }
    }
}

/*
 * Collects the view model's UI state flow with a listener of kind 2, which shows progress, field
 * errors and result dialogs.
 */
package app.login.recover

import kotlinx.coroutines.CoroutineScope

class RecoverPasswordStateLoader(
    private val fragment: RecoverPasswordFragment
) {
    suspend fun observeStates(scope: CoroutineScope) {
        val viewModel = fragment.getViewModel()
        val listener = RecoverPasswordListener(fragment, 2)
        viewModel.uiState.flow.collect(listener)
    }
}

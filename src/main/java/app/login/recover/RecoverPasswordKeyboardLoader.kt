/*
 * Collects the view model's keyboard event flow with a listener of kind 1, which hides the soft
 * keyboard on every event.
 */
package app.login.recover

import kotlinx.coroutines.CoroutineScope

class RecoverPasswordKeyboardLoader(
    private val fragment: RecoverPasswordFragment
) {
    suspend fun observeKeyboardEvents(scope: CoroutineScope) {
        val viewModel = fragment.getViewModel()
        val listener = RecoverPasswordListener(fragment, 1)
        viewModel.keyboardEvents.flow.collect(listener)
    }
}

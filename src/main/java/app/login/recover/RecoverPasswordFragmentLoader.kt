/*
 * Collects the view model's route flow with a listener of kind 0, and suspends for as long as the
 * flow keeps emitting.
 */
package app.login.recover

import kotlinx.coroutines.CoroutineScope

class RecoverPasswordFragmentLoader(
    private val fragment: RecoverPasswordFragment
) {
    suspend fun observeRoutes(scope: CoroutineScope) {
        val viewModel = fragment.getViewModel()
        val listener = RecoverPasswordListener(fragment, 0)
        viewModel.routeFlow.collect(listener)
    }
}

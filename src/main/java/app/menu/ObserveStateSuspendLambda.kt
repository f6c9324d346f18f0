package app.menu

import ad.detail.action.StateCollector

/**
 * Suspend Lambda for observing the viewmodel state
 */
class ObserveStateSuspendLambda(
    private val owner: ProfileFragment
) {
    suspend operator fun invoke() {
        // collect suspends until the collecting coroutine is cancelled, so this call does not
        // return on its own.
        owner.viewModel.uiState.collect(StateCollector(owner, 5))
    }
}

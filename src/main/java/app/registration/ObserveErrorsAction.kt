package app.registration

/**
 * Coroutine task that collects the "uiState" stream.
 */
class ObserveErrorsAction(val fragment: RegistrationFragment) {
    suspend operator fun invoke() {
        // Kind 1 makes the sink treat every uiState value as a screen state.
        fragment.viewModel.uiState.collect(EventSink(fragment, 1))
    }
}

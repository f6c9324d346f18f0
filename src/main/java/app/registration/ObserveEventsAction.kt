package app.registration

/**
 * Coroutine task that collects `routeFlow`.
 */
class ObserveEventsAction(val fragment: RegistrationFragment) {
    suspend operator fun invoke() {
        // Kind 0 makes the sink treat every routeFlow value as a UiEvent.
        fragment.viewModel.routeFlow.collect(EventSink(fragment, 0))
    }
}

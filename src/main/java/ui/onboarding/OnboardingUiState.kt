package ui.onboarding

/**
 * What the onboarding screen shows: nothing yet, or its pages and progress; its steps may be asked
 * to act as well (app.dispatch3.UiEvent: the country step opens its picker).
 */
interface OnboardingUiState {

    /** Whether the pages' buttons let the user move on: the pager's navigation, once there is content. */
    val enableButtons: Boolean
        get() = this is Content && pager.isNavigationEnabled

    /** Nothing has been collected yet. */
    data object Initial : OnboardingUiState

    /**
     * The [pager] with its pages, where the app goes once done ([destination]), and whether the
     * onboarding is loading, completed or failed.
     */
    data class Content(
        val pager: PagerUiState,
        val destination: Any,
        val isLoading: Boolean,
        val isCompleted: Boolean,
        val hasError: Boolean,
    ) : OnboardingUiState {

        /** The pager's state, as the onboarding's pages read it: [pager]. */
        val state: PagerUiState
            get() = pager
    }
}

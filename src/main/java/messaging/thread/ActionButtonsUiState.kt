package messaging.thread

/**
 * What the ad banner above a thread shows: nothing ([Default]) or the ad the thread is about
 * ([Visible], dimmed when the thread is no longer active).
 */
interface ActionButtonsUiState {
    companion object {
        /** No ad: the banner is hidden. */
        val Default: ActionButtonsUiState get() = DefaultInstance.instance
    }
}

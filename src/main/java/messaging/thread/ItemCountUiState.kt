package messaging.thread

/** The ad banner's state, as [Visible] names its type. */
typealias ItemCountUiState = ActionButtonsUiState

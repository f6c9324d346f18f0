package messaging.thread

/** The visibility of the thread menu's actions, as the presenter starts it (all hidden). */
typealias FlowTimeout = MenuUiState

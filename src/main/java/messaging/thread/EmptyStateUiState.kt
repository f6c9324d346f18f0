package messaging.thread

/** The attachments of the next message, as the presenter starts them (none). */
typealias EmptyStateUiState = ClickListener.VisibleAttachments

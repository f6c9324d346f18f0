package messaging.thread

/** An attachment of a message that the user opened: the screen downloads it, or opens the copy it has. */
typealias ThreadsViewEvent = app.chat.message.AttachmentMessageUiModel

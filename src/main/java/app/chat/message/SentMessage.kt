package app.chat.message

/** A message being sent, known by its temporary id until the send completes. */
typealias SentMessage = ChatMessage

package app.chat.message

/**
 * A message the user sends, known by the temporary id it is shown under until the send completes.
 */
data class ChatMessage(val id: Long)

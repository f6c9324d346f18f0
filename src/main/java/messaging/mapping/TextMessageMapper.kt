package messaging.mapping

import app.chat.message.TextMessageUiModel
import app.messaging.model.Message

/** Turns the text of a message into its text row. */
object TextMessageMapper {

    /**
     * The text row of [message]. Long.MIN_VALUE is the id of a message shown before its send
     * completed, which makes the row temporary.
     */
    @JvmStatic
    fun map(message: Message): TextMessageUiModel = TextMessageUiModel(
        id = message.id,
        estateRef = message.data?.estate?.ref,
        timestamp = message.timestamp,
        isRead = message.isRead,
        direction = message.direction,
        text = message.text,
        isTemporary = message.id == Long.MIN_VALUE,
    )
}

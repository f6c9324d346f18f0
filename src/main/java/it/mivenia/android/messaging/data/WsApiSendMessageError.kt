/*
 * Exception that carries the chat message whose sending failed.
 */
package it.mivenia.android.messaging.data

import app.chat.message.ChatMessage

class WsApiSendMessageError(
    val messageId: ChatMessage
): Exception()

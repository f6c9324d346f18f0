/*
 * UI event that wraps one ImageMessageUiModel and compares by it.
 */
package app.main.events

import app.chat.message.ImageMessageUiModel

internal data class ImageGallery(val imageMessage: ImageMessageUiModel) : UiEvent

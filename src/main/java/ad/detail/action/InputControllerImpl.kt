package ad.detail.action

import androidx.compose.ui.platform.SoftwareKeyboardController

/** Starts the text input of a focused field: shows the software keyboard through [keyboard]. */
class InputControllerImpl(private val keyboard: SoftwareKeyboardController) {

    fun activate() = keyboard.show()
}

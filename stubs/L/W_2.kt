@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package L

import ad.detail.action.InputControllerImpl
import androidx.compose.foundation.text.LegacyTextFieldState

/**
 * Stands for the state of Compose's legacy core text field, which the library keeps internal; it
 * hands on to the library's own [state]: [b] whether the field has focus, [c] the controller that
 * shows its software keyboard (null where the field has no keyboard controller).
 */
class W_2(private val state: LegacyTextFieldState) {

    fun b(): Boolean = state.hasFocus

    val c: InputControllerImpl?
        get() = state.keyboardController?.let(::InputControllerImpl)
}

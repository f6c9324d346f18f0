/*
 * Wraps Compose's Popup, turning the app's PopupOptions into the PopupProperties it takes.
 */
package app.window

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider

/** Shows [content] in a popup window placed by [popupPositionProvider]. */
@Composable
fun Analytics2(
    popupPositionProvider: PopupPositionProvider,
    properties: PopupOptions,
    content: @Composable () -> Unit,
) {
    // toProperties picks SecureFlagPolicy by the options' policy number, so that number must be 0,
    // 1 or 2, or the array lookup throws.
    Popup(popupPositionProvider = popupPositionProvider, properties = properties.toProperties(), content = content)
}

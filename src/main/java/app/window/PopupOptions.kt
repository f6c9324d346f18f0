package app.window

import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.SecureFlagPolicy

/**
 * How a popup behaves: focus, dismissal, secure flag (0 inherit, 1 secure on, 2 secure off),
 * system gesture exclusion and clipping to the screen.
 */
class PopupOptions(
    private val focusable: Boolean,
    private val dismissOnBackPress: Boolean,
    private val dismissOnClickOutside: Boolean,
    private val securePolicy: Int,
    private val excludeFromSystemGesture: Boolean,
    private val clippingEnabled: Boolean,
) {

    fun toProperties(): PopupProperties = PopupProperties(
        focusable = focusable,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        securePolicy = SecureFlagPolicy.values()[securePolicy],
        excludeFromSystemGesture = excludeFromSystemGesture,
        clippingEnabled = clippingEnabled,
    )
}
